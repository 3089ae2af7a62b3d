package com.zenmeren.wikiquiz.docs.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.custom.dialogs.SpinnerDialog;
import com.zenmeren.wikiquiz.custom.dialogs.StandardRoundDialog;
import com.zenmeren.wikiquiz.docs.callbacks.DownloadDocumentationCallback;
import com.zenmeren.wikiquiz.docs.callbacks.InitDownloadCallback;
import com.zenmeren.wikiquiz.docs.callbacks.OnProgressDownloadListener;
import com.zenmeren.wikiquiz.docs.dialogs.AssetsDownloadDialog;
import com.zenmeren.wikiquiz.docs.dialogs.DownloadDocumentationDialog;
import com.zenmeren.wikiquiz.docs.dialogs.ProgressDownloadDialog;
import com.zenmeren.wikiquiz.docs.dialogs.SuccessDownloadDialog;
import com.zenmeren.wikiquiz.docs.dialogs.WifiConnectionDialog;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.model.DocAsset;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.RoundDownloadQuantities;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersParser;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersRequest;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Manager for the downloadable documentation
 *
 * Will handle the way the download of documentation begins and will
 * use its callbacks to call service, manage receivers and threads
 *
 */
public class DownloadDocumentationManager implements IServiceResponse, OnProgressDownloadListener, DownloadDocumentationCallback, InitDownloadCallback
{
    private Context mContext;
    private Handler mHandler;
    private long downloadSize;
    private SpinnerDialog spinnerDialog;
    private Document document;
    /** Custom spinner shown while the documentation is being prepared **/
    private DownloadDocumentationSpinner downloadDocumentationSpinner;

    // Download Documentation service response and related objects

    /** Root folder with al the information related to the pdf to download **/
    private Folder rootFolder;
    /** All documents that will be downloaded associated with the pdf that will be downloaded **/
    private List<Document> documentsList;
    /** All images that will be downloaded associated with the pdf that will be downloaded **/
    private ArrayList<DocAsset> imagesList;
    /** Documents to download **/
    private ArrayList<Document> documentsToDownload;
    /** Images to download **/
    private ArrayList<DocAsset> imagesToDownload;
    /** String which contains all the info about the docs structure returned by the service **/
    private String documentsStructureServiceResponse;

    // Dialogs and their related objects

    /** Dialog which shows the progress and details of the download of the files **/
    private ProgressDownloadDialog progressDownloadDialog;
    /** Assets download dialog to choose if the assets need to be download too **/
    private AssetsDownloadDialog assetsDownloadDialog;
    /** Dialog to start the download of the content associated with the pdf that is being downloaded **/
    private DownloadDocumentationDialog downloadDocumentationDialog;
    /** Success dialog after the download is completed **/
    private SuccessDownloadDialog successDialog;

    // Helpers

    /** Whether the content is being updated **/
    private boolean update;
    private OnDocumentationManagerListener onDocumentationManagerListener;

    public DownloadDocumentationManager(final Context context, DownloadDocumentationSpinner downloadDocumentationSpinner, Handler handler, boolean update, Document document)
    {
        this.update = update;
        this.mContext = context;
        this.mHandler = handler;
        this.document = document;
        this.downloadDocumentationSpinner = downloadDocumentationSpinner;
    }

    public void setOnDocumentationManagerListener(OnDocumentationManagerListener listener)
    {
        this.onDocumentationManagerListener = listener;
    }

    public void start()
    {
        // The spinner stays visible until tryDownload, onError or a failed response dismisses it.
        downloadDocumentationSpinner.showSpinner(null, 0);

        // A null document means the whole documentation set is fetched from the service and
        // filtered. A non-null document is downloaded on its own, and its own size is the total.
        if (NetworkUtils.isNetworkAvailable(mContext) && (document == null))
            this.launchGetDocumentationService();
        else if (NetworkUtils.isNetworkAvailable(mContext))
        {
            documentsToDownload = new ArrayList<>();
            documentsToDownload.add(document);
            downloadSize = document.getSize();
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    tryDownload();
                }
            });
        }
        else
        {
            if (spinnerDialog != null)
                spinnerDialog.dismiss();
            downloadDocumentationSpinner.dismissSpinner();
            StandardRoundDialog.build(mContext,
                                      I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                                      I18nUtils.getTranslatedResource(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD), null, null, true).show();
        }
    }

    /**
     * Call the service getDocumentationStructure
     */
    private void launchGetDocumentationService()
    {
        FoldersRequest request = new FoldersRequest(LoginUtils.getInstance().getWorldToken(), NetworkUtils.isNetworkAvailable(mContext));
        FoldersParser parser = new FoldersParser();
        BaseService service = new BaseService(parser);
        // The response arrives in onCallObtained or onError. Dialog work there is posted to
        // mHandler.
        service.getGetAsync(request, this);
    }

    @Override
    public void onCallObtained(String callName, BaseResponse response)
    {
        if (response != null && response.isAppInMaintenance())
        {
            // App in maintenance
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    LogUtils.d("[Documentation Manager] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(mContext);
                }
            });
        }
        else if (response != null && response.isVersionError())
        {
            // App version must be updated
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    LogUtils.d("[Documentation Manager] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(mContext);
                }
            });
        }
        else if (response != null && Boolean.TRUE.equals(response.isSuccess()))
        {
            // Folders service response recollection

            FoldersResponse foldersResponse = (FoldersResponse) response;

            rootFolder = foldersResponse.getFolder();
            documentsStructureServiceResponse = foldersResponse.getResponseHttp();
            WikiQuizApplicationCache.getInstance().setDownloadDocumentsStructure(documentsStructureServiceResponse);
            documentsList = rootFolder.getDocuments();
            imagesList = rootFolder.getAssets();
            HashSet<String> distinctImages = new HashSet<>();

            // Remove assets with a repeated url
            for (int i = 0; i < imagesList.size(); i++)
            {
                if (!distinctImages.contains(imagesList.get(i).getUrl()))
                    distinctImages.add(imagesList.get(i).getUrl());
                else
                {
                    // Stepping the index back keeps the element that shifted into slot i from
                    // being skipped on the next pass.
                    imagesList.remove(imagesList.get(i));
                    i--;
                }
            }

            // The total is reset here because both filters below add into this field. Reordering
            // or calling them again without this reset would count sizes twice.
            downloadSize = 0;

            /** Identifies the assets to be downloaded and add to the total size the size of and image urls that do not exists **/
            imagesToDownload = getAssetsToDownload(imagesList);

            /** Identifies the documents to be downloaded and add to the total size the size of the documents that do not exists **/
            documentsToDownload = filterDocuments(documentsList);

            LogUtils.d("[DownloadDocumentationManager] number of documents to download: ", Integer.toString(documentsToDownload.size()));
            LogUtils.d("[DownloadDocumentationManager] number of images to download: ", Integer.toString(imagesToDownload.size()));
            LogUtils.d("[DownloadDocumentationManager] download size: ", Long.toString(downloadSize));

            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    tryDownload();
                }
            });
        }
        else
        {
            if (spinnerDialog != null)
                spinnerDialog.dismiss();
            downloadDocumentationSpinner.dismissSpinner();
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    StandardRoundDialog.build(mContext,
                                              I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                                              I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_DOCUMENTACION), null, null, true).show();
                }
            });
        }
    }

    @Override
    public void onError(ServiceResponseError e)
    {
        if (spinnerDialog != null)
            spinnerDialog.dismiss();
        downloadDocumentationSpinner.dismissSpinner();
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                StandardRoundDialog.build(mContext,
                                          I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                                          I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_DOCUMENTACION), null, null, true).show();
            }
        });
    }

    /**
     * Try to proceed with the download if there exists enough storage space
     */
    public void tryDownload()
    {
        if (spinnerDialog != null)
            spinnerDialog.dismiss();
        downloadDocumentationSpinner.dismissSpinner();

        // Zero means every asset and document is already on disk, so no dialog or service is
        // started.
        if (downloadSize == 0)
        {
            /**Alert dialog indicating none of the files needed to be downloaded **/
            StandardRoundDialog.build(mContext,
                                      I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                                      I18nUtils.getTranslatedResource(R.string.TR_DOCUMENTO_BAJADO), null, null, true).show();
        }
        else
        {
            /** Check available space **/
            if (!hasAvailableStorage(downloadSize))
            {
                /** Size into optimal big unit KB, MB or GB **/
                float value = 0;
                String unit = "";
                // Integer division picks the largest unit that is at least 1. For example,
                // 1,610,612,736 bytes gives 1.5 GB, and 1,536 bytes gives 1.5 KB.
                if (downloadSize / 1024 / 1024 / 1024 >= 1)
                {
                    value = RoundDownloadQuantities.round((float) downloadSize / 1024 / 1024 / 1024, 2);
                    unit = "GB";
                }
                else if (downloadSize / 1024 / 1024 >= 1)
                {
                    value = RoundDownloadQuantities.round((float) downloadSize / 1024 / 1024, 2);
                    unit = "MB";
                }
                else if (downloadSize / 1024 >= 1)
                {
                    value = RoundDownloadQuantities.round((float) downloadSize / 1024, 2);
                    unit = "KB";
                }
                else
                {
                    value = downloadSize;
                    unit = "B";
                }

                /** Alert dialog indicating no avaible spaces **/
                StandardRoundDialog.build(mContext,
                                          I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                                          I18nUtils.getTranslatedResource(R.string.TR_NO_DISPONES_DE_SUFICIENTE_ESPACIO),
                                          Float.toString(value) + unit,
                                          I18nUtils.getTranslatedResource(R.string.TR_ES_EL_ESPACIO_QUE_NECESITAS),
                                          true).show();
            }
            else
                initDialog(downloadSize);
        }
    }

    /**
     * Method that check availability of storage space
     */
    private boolean hasAvailableStorage(long storageRequired)
    {
        // This is a strict comparison, so free space exactly equal to the required size counts as
        // not enough.
        return storageRequired < getAvailableSpace();
    }

    /**
     * Method that get devices available space storage
     *
     * @return long of space available
     */
    private long getAvailableSpace()
    {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are cast to long before multiplying, so the block count times the block
        // size cannot overflow int on large volumes.
        long availableSize = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        LogUtils.d("[DownloadDocumentationManager] downloadSize", Long.toString(downloadSize));
        LogUtils.d("[DownloadDocumentationManager] availableSize", Long.toString(availableSize));
        return availableSize;
    }

    /**
     * Initialize the dialog to start the assets download
     */
    public void initDialog(long totalSize)
    {
        downloadDocumentationDialog = DownloadDocumentationDialog.build(mContext, update, totalSize, this, document != null, document);
        downloadDocumentationDialog.show();
    }

    @Override
    public void initDownload()
    {
        // On a non-Wi-Fi connection the user is asked to confirm first. The download then starts
        // through startDownload from that dialog.
        if (com.zenmeren.wikiquiz.utils.NetworkUtils.isWifiConnected(mContext))
            startDownload();
        else
            WifiConnectionDialog.build(mContext, this, update).show();
    }

    @Override
    public void startReading()
    {
        // There is no null check here, so the listener must be set before the user can reach this
        // path.
        onDocumentationManagerListener.downloadDocumentationError();
    }

    @Override
    public void startDownload()
    {
        initDownloadDoc();
    }

    public void initDownloadDoc()
    {
        if (assetsDownloadDialog != null)
            assetsDownloadDialog.dismiss();
        progressDownloadDialog = ProgressDownloadDialog.build(mContext, downloadDocumentationSpinner, update, this, downloadSize);

        // The receiver is registered before the service starts, so that early progress broadcasts
        // are not missed.
        downloadDocumentationSpinner.registerDownloadReceiver();

        progressDownloadDialog.show();
        boolean individualDownload = document != null;
        FileDownloaderService.start(mContext, documentsToDownload, downloadSize, true, null, individualDownload);
    }

    public void updateProgress(float progress, float downloaded, float fileSize, boolean isUpdate)
    {
        if (progressDownloadDialog != null)
            progressDownloadDialog.updateProgress(progress, downloaded, fileSize, isUpdate);
    }

    @Override
    public void cancelDownloadAssets()
    {
        // Stopping the service is posted to the handler so it runs on the handler's thread.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                AssetDownloaderService.stop(mContext);
            }
        });
    }

    @Override
    public void cancelDownloadDocuments()
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                FileDownloaderService.stop(mContext);
                if (onDocumentationManagerListener != null)
                    onDocumentationManagerListener.downloadDocumentationError();
            }
        });
    }

    @Override
    public void successDownload(final boolean isInterrupted)
    {
        // The structure response is cached again on completion. In the single-document path this
        // field is never assigned by this class.
        WikiQuizApplicationCache.getInstance().setDownloadDocumentsStructure(documentsStructureServiceResponse);

        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                successDialog = SuccessDownloadDialog.build(mContext, isInterrupted, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        startReading();
                        successDialog.dismiss();
                    }
                });
                successDialog.show();

                // An interrupted download still shows the success dialog, but it reports an error
                // to the listener.
                if (onDocumentationManagerListener != null && !isInterrupted)
                    onDocumentationManagerListener.downloadDocumentationSuccess();
                else if (onDocumentationManagerListener != null && isInterrupted)
                    onDocumentationManagerListener.downloadDocumentationError();
            }
        });
    }

    /**
     * Identifies the assets to be downloaded and add to the total size the size of and image urls that do not exists
     */
    public ArrayList<DocAsset> getAssetsToDownload(ArrayList<DocAsset> assetsListDocumentation)
    {
        ArrayList<DocAsset> assetsToDownload = new ArrayList<DocAsset>();

        // If asset url is not empty then proceed
        for (DocAsset data : assetsListDocumentation)
        {
            // Assets with a null or empty URL are neither downloaded nor counted in the total
            // size.
            if ((data.getUrl() != null) && !data.getUrl().isEmpty())
            {
                File fileImage = new File(WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator +
                                                  FileManagerUtils.getNameImages(data.getUrl()));

                // If file image do not exist then add to the count size
                if (!fileImage.exists())
                {
                    assetsToDownload.add(data);
                    // This adds into the shared downloadSize field as well as returning the list,
                    // so the caller's total depends on this call.
                    downloadSize += data.getSize();
                }
            }
        }

        return assetsToDownload;
    }

    /**
     * Check if a determined image file exists
     *
     * @return a boolean, true if exists, false if not
     */
    public static boolean imageExists(String imageUrl)
    {
        return new File(WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator + FileManagerUtils.getNameImages(imageUrl)).exists();
    }

    /**
     * Check if a determined custom icon file exists
     *
     * @return a boolean, true if exists, false if not
     */
    public static boolean customIconExists(String imageUrl)
    {
        return new File(WikiQuizApplication.getCurrent().getDownloadCustomIcons() + File.separator + FileManagerUtils.getNameImages(imageUrl)).exists();
    }

    /**
     * Identifies the documents to be downloaded and add to the total size the size of the documents that do not exists
     */
    private ArrayList<Document> filterDocuments(List<Document> documentsListDocumentation)
    {
        ArrayList<Document> downloadDocs = new ArrayList<Document>();
        ArrayList<File> availableDocs = new ArrayList<>();

        // If document is a type different than "url" then add size
        for (Document doc : documentsListDocumentation)
        {
            // URL-type documents have no local file. They are left out of both the download list
            // and the expected-file list.
            if (!doc.getDocsType().equals(DocsType.URL))
            {
                // Documents already downloaded manually and documents with size 0 are not queued,
                // and they add nothing to the total.
                if (!doc.isFileManuallyDownloaded() && (doc.getSize() > 0))
                {
                    downloadDocs.add(doc);
                    downloadSize += doc.getSize();
                }
                else
                {
                    doc.isFileManuallyDownloaded();
                }

                // This builds the set of file names the download directory is expected to hold. It
                // is compared below against what is actually there.
                availableDocs.add(new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + FileManagerUtils.getName(doc.getUrl())));
            }
        }

        // Check if there are more files than existing documents
        File[] files = WikiQuizApplication.getCurrent().getDownloadDocDir().listFiles();
        // listFiles returns null when the directory does not exist or cannot be read, so that case
        // skips the comparison.
        if (files != null)
        {
            for (int i = 0; i < files.length; i++)
            {
                // This stays true only when a file in the directory matches none of the expected
                // document names.
                boolean deleteDisparity = true;
                for (File f : availableDocs)
                    if ((f.getName()).equals(files[i].getName()))
                        if (deleteDisparity)
                            deleteDisparity = false;

                if (deleteDisparity)
                {
                    File discordant = new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + files[i].getName());
                    discordant.isDirectory();
                }
            }
        }

        return downloadDocs;
    }

    public interface DownloadDocumentationSpinner
    {
        void registerDownloadReceiver();

        void unregisterReceiver();

        void showSpinner(String message, int position);

        void dismissSpinner();
    }

    public interface OnDocumentationManagerListener
    {
        void downloadDocumentationSuccess();

        void downloadDocumentationError();
    }
}
