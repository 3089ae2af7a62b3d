/*
 * Lets the user erase downloaded documentation, either the whole download folders or a single
 * document. start() works out the byte size to erase, keeps it in eraseSize and shows a
 * confirmation dialog with that size in readable form. Confirming calls back into
 * eraseDocumentation(), which shows a progress dialog, registers the erase receiver and starts
 * EraseDownloadsService with the same eraseSize, so start() must run first. Progress, cancel and
 * success callbacks then update the dialogs and tell the listener, mostly through posts to the
 * shared Handler.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.content.Context;
import android.os.Handler;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.dialogs.StandardRoundDialog;
import com.zenmeren.wikiquiz.docs.callbacks.EraseDocumentationCallback;
import com.zenmeren.wikiquiz.docs.callbacks.OnProgressEraseListener;
import com.zenmeren.wikiquiz.docs.dialogs.EraseDocumentationDialog;
import com.zenmeren.wikiquiz.docs.dialogs.ProgressEraseDialog;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.GalleryImage;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.RoundDownloadQuantities;

import java.io.File;

public class EraseDocumentationManager implements EraseDocumentationCallback, OnProgressEraseListener {

    public static final String SEND_ERASE_PROGRESS = "SEND_ERASE_PROGRESS";

    private Context mContext;
    private final Handler mHandler;
    private Document document;
    private EraseDocumentationSpinner eraseDocumentationSpinner;

    /**
     * Set once in start() and reused by eraseDocumentation() for both the progress dialog and the
     * service, so the confirmed size and the tracked size match.
     */
    private long eraseSize;
    /** Dialog asking to confirm the erase of the documentation **/
    private EraseDocumentationDialog eraseDocumentationDialog;
    private ProgressEraseDialog progressEraseDialog;
    private OnEraseDocumentationManagerListener onEraseDocumentationManagerListener;

    public EraseDocumentationManager(final Context context, EraseDocumentationSpinner eraseDocumentationSpinner, final Handler handler, Document document)
    {
        this.mContext = context;
        this.mHandler = handler;
        this.document = document;
        this.eraseDocumentationSpinner = eraseDocumentationSpinner;
    }

    public void setOnEraseDocumentationManagerListener(OnEraseDocumentationManagerListener listener)
    {
        this.onEraseDocumentationManagerListener = listener;
    }

    public void start()
    {
        eraseSize = calculateEraseSize();

        eraseDocumentationDialog = EraseDocumentationDialog.build(mContext, this, calculateEraseSizeString((float) eraseSize), document);
        eraseDocumentationDialog.show();
    }

    /**
     * Despite the parameter name, the input is a plain byte count; the first division gives KB.
     * For example, 3145728 bytes gives 3072 KB, 3 MB and about 0.003 GB, so the MB branch is
     * taken. Inputs under 1024 fall to the last branch, so 500 bytes prints as "500.0B".
     */
    private String calculateEraseSizeString(float kBunitByteSize)
    {
        float unitByteSize = kBunitByteSize / 1024;
        float MBunitByteSize = unitByteSize / 1024;
        float GBunitByteSize = MBunitByteSize / 1024;

        String unitString;
        float formattedSize;
        if (GBunitByteSize >=1) {
            formattedSize = RoundDownloadQuantities.round(GBunitByteSize,2);
            unitString = "GB";
        } else if (MBunitByteSize >=1) {
            formattedSize = RoundDownloadQuantities.round(MBunitByteSize,2);
            unitString = "MB";
        } else if (unitByteSize >= 1) {
            formattedSize = RoundDownloadQuantities.round(unitByteSize,2);
            unitString = "KB";
        } else {
            formattedSize = kBunitByteSize;
            unitString = "B";
        }

        return Float.toString(formattedSize) + unitString;
    }

    /**
     * A null document means the whole download area, so this sums the general download folder and
     * the PDF folder.
     */
    private long calculateEraseSize() {

        long totalSize = 0;

        if (document == null) {
            // We calculate the size of the entire folder.
            File folder = WikiQuizApplication.getCurrent().getDownloadDocDir();
            File folderPDF = WikiQuizApplication.getCurrent().getDownloadDocDirPDF();
            totalSize = folderSize(folder) + folderSize(folderPDF);
        }else{
            int documentSize = 0;
            // Adds the on-disk length of each file the document reports. For gallery documents the
            // gallery image sizes and the icon size are added on every pass of this loop, not once
            // per document.
            for(File file: document.getFile()){
                documentSize += file.length();
                // In case we are dealing with a gallery we add the size of all the included images
                if (document.getDocsType().equals(DocsType.GALLERY)){
                    for(GalleryImage galleryImage : document.getHasGallery()){
                        documentSize += galleryImage.getSize();
                    }
                    // We add the size of the icon too.
                    documentSize += document.getIconSize();
                }

            }
            totalSize = documentSize;
        }

        return totalSize;
    }

    /**
     * Walks the tree recursively. listFiles() returns null for a non-directory or when the listing
     * fails, so such a path counts as zero.
     */
    public static long folderSize(File directory) {
        long length = 0;
        if (directory.listFiles() != null) {
            for (File file : directory.listFiles()) {
                if (file.isFile())
                    length += file.length();
                else
                    length += folderSize(file);
            }
        }
        return length;
    }

    @Override
    public void eraseDocumentation(Document document)
    {
        // Only the general download folder is checked here. When it is missing, the user is told
        // there is no documentation, and the listener still gets eraseDocumentationSuccess, so
        // callers handle both outcomes the same way.
        if (WikiQuizApplication.getCurrent().getDownloadDocDir().exists())
        {
            progressEraseDialog = ProgressEraseDialog.build(mContext, this, eraseSize, eraseDocumentationSpinner);

            // The receiver is registered before the service starts, so early progress broadcasts
            // are not missed.
            eraseDocumentationSpinner.registerEraseReceiver();

            progressEraseDialog.show();
            EraseDownloadsService.start(mContext, eraseSize, document);
        }
        else
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    StandardRoundDialog.build(mContext,
                                              I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                                              I18nUtils.getTranslatedResource(R.string.TR_NO_DISPONES_DE_DOCUMENTACION),
                                              null, null, true).show();
                    if (onEraseDocumentationManagerListener != null)
                        onEraseDocumentationManagerListener.eraseDocumentationSuccess();
                }
            });
        }
    }

    @Override
    public void startReading()
    {
        // Unlike the other listener calls, this one has no null check, so a listener must be set
        // before the dialog can trigger it.
        onEraseDocumentationManagerListener.keepReading();
    }

    @Override
    public void cancelEraseDocuments()
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Stops the service from the Handler's thread. The progress dialog is not
                // dismissed and the listener is not told here.
                EraseDownloadsService.stop(mContext);
            }
        });
    }

    @Override
    public void successEraseDocumentation()
    {
        // The progress dialog is dismissed on the calling thread; only the result dialog and the
        // listener call are posted.
        if (progressEraseDialog != null)
            progressEraseDialog.dismiss();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                StandardRoundDialog.build(mContext,
                        I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                        I18nUtils.getTranslatedResource(R.string.TR_LA_DOCUMENTACION_HA_SIDO_BORRADA),
                        null, null, true).show();

                if (onEraseDocumentationManagerListener != null) {
                    onEraseDocumentationManagerListener.eraseDocumentationSuccess();
                }
            }
        });
    }

    /**
     * Posts the update to the Handler, so it can be called from a non-UI thread.
     */
    public void updateProgress(float progress, final float downloaded, float fileSize){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressEraseDialog != null)
                    progressEraseDialog.updateProgress(progress, downloaded, fileSize);
            }
        });
    }

    /**
     * Unlike the three-argument form, this runs on the calling thread and ignores isUpdate.
     */
    public void updateProgress(float progress, float downloaded, float fileSize, boolean isUpdate){
        if (progressEraseDialog != null)
            progressEraseDialog.updateProgress(progress, downloaded, fileSize);
    }

    /**
     * Hooks for the erase broadcast receiver. This class calls only registerEraseReceiver, and
     * only just before the service starts.
     */
    public interface EraseDocumentationSpinner
    {
        void registerEraseReceiver();

        void unregisterEraseReceiver();
    }

    public interface OnEraseDocumentationManagerListener
    {
        void eraseDocumentationSuccess();
        void keepReading();
    }

}
