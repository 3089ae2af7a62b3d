/*
 * Runs as an IntentService that builds a queue of document, gallery and image files, hands it to a
 * FileDownloadManager, and reports progress and the result through local broadcasts. start() packs
 * the documents, expected total size and mode flags into an intent, binds with the shared
 * connection and starts the service. onHandleIntent reads them back on the worker thread, either
 * using the passed documents or rebuilding the list from the cached download structure, then drops
 * duplicate and already-present images before startDownload fills the queue through
 * prepareItemToDownload. The manager's listener callbacks throttle progress broadcasts, unpack
 * HTML zips on success and funnel every outcome into processFinished. The static mContext set in
 * start() is the context every broadcast is sent with, so start() must run before any broadcast.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.downloader.FileDownloadManager;
import com.zenmeren.commons.downloader.IFileDownloadManagerListener;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.model.DocAsset;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.GalleryImage;
import com.zenmeren.wikiquiz.utils.BroadcastUtils;
import com.zenmeren.wikiquiz.utils.RoundDownloadQuantities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloaderService extends IntentService implements IFileDownloadManagerListener {

    public static final String FOLDER_PARENT = "FOLDER_PARENT";
    /**
     * Action of the per-document result broadcast, sent only when broadcastProgress is false.
     */
    public static final String SEND_FINISHED = "SEND_FINISHED";
    public static final String SEND_PROGRESS = "countdown_broadcast";   //Es empleado por el Broadcast Sender y el Receiver para saber cual es es mensaje de progreso.

    /**
     * Intent and bundle keys shared by start(), onHandleIntent and the broadcasts below.
     */
    private static final String EXTRA_DOCS = "EXTRA_DOCS";
    private static final String ERROR = "ERROR";
    private static final String DOWNLOAD_DOC = "DOWNLOAD_DOC";
    private static final String PROGRESS = "PROGRESS";
    private static final String B_DOWNLOADED = "B_DOWNLOADED";
    private static final String B_TOTAL = "B_TOTAL";
    private static final String INDIVIDUAL_DOWNLOAD = "INDIVIDUAL_DOWNLOAD";
    private static final String DOWNLOADSIZE = "DOWNLOADSIZE";
    /**
     * Appended to a target file name to give the temporary file each FileDownloadItem is created
     * with.
     */
    private static final String DOWNLOAD_TEMP_SUFFIX = "_downloadtmp";
    private static final String BROADCASTPROGRESS = "BROADCASTPROGRESS";
    /**
     * Static, so it is shared by every instance and overwritten on each start() call; all
     * LocalBroadcastManager sends use it.
     */
    private static Context mContext;
    private List<Document> documentsToDownload;
    private List<DocAsset> imagesToDownload;
    /**
     * Raw asset list after duplicate URLs are removed; imagesToDownload is this list minus the
     * images already on disk.
     */
    private ArrayList<DocAsset> images;
    private List<FileDownloadItem> listFileDownloadItems; //Stores the items of each file to download
    private boolean individualDownload;
    /**
     * Expected total bytes of the whole run, given by the caller; it is the denominator of every
     * progress percentage.
     */
    private float downloadsize;
    private FileDownloadManager mFileDownloadManager;
    private Folder folderParent;
    private boolean broadcastProgress = true; // variable that differentiates whether the download is sent by broadcast or not.
    /**
     * Built when the service object is constructed, which Android does on the main thread, so
     * posted runnables run there rather than on the IntentService worker thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Byte count of the last progress broadcast; used to throttle broadcasts to roughly one per
     * MiB.
     */
    private float mLastDownloadedBytes = 0;


    /**
     * The name labels the IntentService worker thread; the list is created once per instance and
     * cleared at the start of each run.
     */
    public FileDownloaderService() {
        super("FileDownloaderService");
        LogUtils.d("[FileDownloadService]", "clear list of files");
        listFileDownloadItems = new ArrayList<FileDownloadItem>();
    }

    /**
     * documentList must be non-null, since its size is logged, and must really be an ArrayList of
     * Parcelable documents for the cast to succeed.
     */
    public static void start(Context context, List<Document> documentList, float downloadsize, boolean broadcastProgress, Folder folderParent, final boolean isItemSelected) {
        final Intent serviceIntent = new Intent(context, FileDownloaderService.class);
        mContext = context;

        if ((broadcastProgress == false) || (isItemSelected == true))
            serviceIntent.putParcelableArrayListExtra(FileDownloaderService.EXTRA_DOCS, (ArrayList<? extends Parcelable>) documentList);

        if (folderParent != null)
            serviceIntent.putExtra(FOLDER_PARENT, folderParent);
        serviceIntent.putExtra(INDIVIDUAL_DOWNLOAD, isItemSelected);
        serviceIntent.putExtra(DOWNLOADSIZE, downloadsize);
        serviceIntent.putExtra(BROADCASTPROGRESS, broadcastProgress);
        LogUtils.d("FileDownloaderService - number of documents", Integer.toString(documentList.size()));
        // Binds with the static mServerConn before starting, which is the connection stop() later
        // unbinds.
        context.bindService(serviceIntent, mServerConn, BIND_AUTO_CREATE);
        context.startService(serviceIntent);
    }


    /**
     * Android's unbindService throws IllegalArgumentException for a connection that is not bound,
     * so this should only follow a start() call.
     */
    public static void stop(Context context) {
        final Intent serviceIntent = new Intent(context, FileDownloaderService.class);
        context.stopService(serviceIntent);
        context.unbindService(mServerConn);
    }


    /**
     * Class for interacting with the main interface of the service.
     */
    protected static ServiceConnection mServerConn = new ServiceConnection() {
        // The binder is not used; both callbacks only log.
        public void onServiceConnected(ComponentName className, IBinder binder) {
            LogUtils.d(LogUtils.LOG_TAG, "onServiceConnected");
        }

        public void onServiceDisconnected(ComponentName className) {
            LogUtils.d(LogUtils.LOG_TAG, "onServiceDisconnected");
        }
    };


    /**
     * Start downloading documents and gallery images from a docs list.
     */
    public void startDownload() {

        // Clearing matters because the same instance can handle several intents, and items from an
        // earlier run would otherwise be queued again.
        listFileDownloadItems.clear();

        // Fills listFileDownloadItems from filtered documentsToDownload and imagesToDownload
        prepareItemToDownload();

        // A new manager is made per run with this service as its listener, so the callbacks below
        // report on this run's items.
        mFileDownloadManager = new FileDownloadManager(this);

        // Resetting to 0 makes the first progress report of the run always broadcast.
        mLastDownloadedBytes = 0;

        try {

            if (listFileDownloadItems != null) {
                //Download files in sequence
                for (int i = 0; i < listFileDownloadItems.size(); i++) {
                    mFileDownloadManager.addDownloadItem(listFileDownloadItems.get(i));                                    //Adds the files to download
                    LogUtils.d("[FileDownloadService] ", listFileDownloadItems.get(i).toString());
                }
                mFileDownloadManager.startDownload();
            }
        } catch (Exception e) {
            e.printStackTrace();
            processFinished(false);
        }
    }

    /**
     * IntentService runs this on its worker thread, one intent at a time, so fields left from an
     * earlier intent are still set here.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.d("[FileDownloadService] onHandleIntent");
        if (documentsToDownload != null)
            documentsToDownload.clear();
        if (imagesToDownload != null)
            imagesToDownload.clear();
        // folderParent is only overwritten when the intent carries one; otherwise the previous
        // value stays.
        if (intent.getParcelableExtra(FOLDER_PARENT) != null)
            folderParent = (Folder) intent.getParcelableExtra(FOLDER_PARENT);
        individualDownload = intent.getBooleanExtra(INDIVIDUAL_DOWNLOAD, false);
        downloadsize = intent.getFloatExtra(DOWNLOADSIZE, 0);
        broadcastProgress = intent.getBooleanExtra(BROADCASTPROGRESS, true);
        if ((broadcastProgress == false) || (individualDownload == true))
            documentsToDownload = intent.getParcelableArrayListExtra(EXTRA_DOCS);

        // For a single gallery item, the passed document is swapped for the copy in the root
        // folder structure, and its size becomes the sum of its gallery image sizes, e.g. images
        // of 100, 200 and 300 bytes give 600; an empty gallery gives 0.
        if ((individualDownload == true) && (documentsToDownload.get(0).getDocsType().equals(DocsType.GALLERY))) {
            //In this case we have to have the gallery info to update the folder, so we take it from the Folder Structure.
            Document tempDoc = Folder.getRootFolder().searchDocument(documentsToDownload.get(0).getDocId());
            int size = 0;
            if (tempDoc.getHasGallery().size() > 0) {
                for (GalleryImage gal : tempDoc.getHasGallery()) {
                    size += gal.getSize();
                }
                tempDoc.setSize(size);
            } else {
                tempDoc.setSize(0);
            }
            documentsToDownload.set(0, tempDoc);
        }

        // Falls back to a default-constructed Folder when the cache has no structure or its JSON
        // fails to parse.
        Folder savedRootFolder = new Folder();
        try {
            if (WikiQuizApplicationCache.getInstance().getDownloadDocumentsStructure() != null)
                savedRootFolder = new Folder(new JSONObject(WikiQuizApplicationCache.getInstance().getDownloadDocumentsStructure()));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // In broadcast mode both documents and images come from the cached structure, and
        // documents are filtered to those still missing; otherwise images come from the first
        // passed document's assets.
        if ((broadcastProgress == true) && (individualDownload == false)) {
            documentsToDownload = filterDocuments(savedRootFolder.getDocuments());
            images = savedRootFolder.getAssets();
        } else {
            images = documentsToDownload.get(0).getAssets();
        }

        //Quitamos de la lista las imagenes con URL repetida.
        HashSet<String> mSet = new HashSet<String>();
        // On a repeated URL the element is removed and i is decremented, so the element that
        // shifted into slot i is checked next; URLs a, b, a, c become a, b, c. The list is changed
        // in place.
        for (int i = 0; i < images.size(); i++) {
            if (!mSet.contains(images.get(i).getUrl()))
                mSet.add(images.get(i).getUrl());
            else {
                images.remove(images.get(i));
                i--;
            }
        }
        // Drops assets with a null or empty URL and those whose final file already exists.
        imagesToDownload = getAssetsToDownload(images);


        if (((documentsToDownload == null) && (imagesToDownload == null)) || //if there is nothing to download
                (!NetworkUtils.isNetworkAvailable(this)))                        //or there is no network connectivity
        {
            // Nothing is queued in this case; the failure is reported straight away.
            LogUtils.d("[FileDownloadService] Error en OnHandleIntent");
            processFinished(false);
        } else {
            //Start the download.
            startDownload();
        }
    }

    //Fill listFileDownloadItems from filtered documentsToDownload and imagesToDownload
    private void prepareItemToDownload() {

        if ((imagesToDownload == null) && (documentsToDownload == null)) {
            processFinished(false);
        }

        if (imagesToDownload != null) {
            for (DocAsset asset : imagesToDownload) {
                // Images go to the images directory under a name derived from the URL; the
                // temporary file sits next to it with the suffix added.
                File file = new File(WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator + FileManagerUtils.getNameImages(asset.getUrl()));
                File fileTmp = new File(WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator + FileManagerUtils.getNameImages(asset.getUrl()).concat(DOWNLOAD_TEMP_SUFFIX));
                FileDownloadItem item = new FileDownloadItem(asset.getUrl(), file, fileTmp);
                item.setSize(asset.getSize());
                listFileDownloadItems.add(item);
            }
        }

        if (documentsToDownload != null) {
            for (Document doc : documentsToDownload) {
                // URL-type documents never produce a download item.
                if (doc.getDocsType().equals(DocsType.URL)) {
                    continue;
                } else if (doc.getDocsType().equals(DocsType.HTML)) {
                    // The HTML zip is saved in a folder derived from the document URL, under the
                    // name taken from the zip path; downloadFinished rebuilds this same path to
                    // unpack it.
                    File file = new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator +
                            FileManagerUtils.getNameFolderHtml(doc.getUrl()) + File.separator +
                            FileManagerUtils.getNameHtml(doc.getHtmlZip()));
                    File fileTmp = new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator +
                            FileManagerUtils.getNameFolderHtml(doc.getUrl()) + File.separator +
                            FileManagerUtils.getNameHtml(doc.getHtmlZip()).concat(DOWNLOAD_TEMP_SUFFIX));
                    FileDownloadItem item = new FileDownloadItem(doc.getHtmlZip() + "?download=true", file, fileTmp);
                    item.setSize(doc.getSize().longValue());
                    LogUtils.d("FileDownloaderService, filemanager doc_url ", doc.getUrl());
                    listFileDownloadItems.add(item);
                    continue;
                } else if (doc.getDocsType().equals(DocsType.GALLERY) && (doc.getHasGallery() != null) && (doc.getHasGallery().size() != 0)) {
                    // Each gallery image becomes its own item in the main document directory.
                    for (GalleryImage image : doc.getHasGallery()) {
                        File file = new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + FileManagerUtils.getName(image.getFile()));
                        File fileTmp = new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + FileManagerUtils.getName(image.getFile()).concat(DOWNLOAD_TEMP_SUFFIX));
                        FileDownloadItem item = new FileDownloadItem(image.getFile() + "?download=true", file, fileTmp);
                        item.setSize(image.getSize());
                        listFileDownloadItems.add(item);
                        LogUtils.d("FileDownloaderService, filemanager im_gallery_url: ", image.getFile());
                        // The false argument grants read permission to all users, not only the
                        // owner.
                        file.setReadable(true, false);

                    }
                    continue;
                }

                File file, fileTmp;
                // Broadcast mode saves into the general document directory, the other mode into
                // the PDF directory.
                if (broadcastProgress == true) {
                    file = new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + FileManagerUtils.getName(doc.getUrl()));
                    fileTmp = new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + FileManagerUtils.getName(doc.getUrl()).concat(DOWNLOAD_TEMP_SUFFIX));
                } else {
                    file = new File(WikiQuizApplication.getCurrent().getDownloadDocDirPDF() + File.separator + FileManagerUtils.getName(doc.getUrl()));
                    fileTmp = new File(WikiQuizApplication.getCurrent().getDownloadDocDirPDF() + File.separator + FileManagerUtils.getName(doc.getUrl()).concat(DOWNLOAD_TEMP_SUFFIX));
                }

                //Create FileDownloadItem with URL file to download and with local temporary file
                FileDownloadItem item = new FileDownloadItem(doc.getUrl() + "?download=true", file, fileTmp);
                item.setSize(doc.getSize().longValue());
                listFileDownloadItems.add(item);
                LogUtils.d("FileDownloaderService, filemanager doc_url: ", doc.getUrl());
                file.setReadable(true, false);
            }
        }
    }


    /**
     * Process the onDownloadFinished event results:
     * sets if the document has been downloaded successufully or not.
     * Sends the download results to whom may be concerned.
     *
     * @param downloadSuccess true if the download is completed without errors, otherwise false.
     */
    private void processFinished(boolean downloadSuccess) {

        if (downloadSuccess) {
            LogUtils.d("[FileDownloadService] Success download");
        } else {
            LogUtils.d("[FileDownloadService] error download");
        }


        // Marks the files as downloaded and downloaded successfully.
        boolean finishDownload = true;
        //Comprueba que cada fichero se ha bajado y en caso positivo lo señala como tal.
        if (documentsToDownload != null) {
            // Example: a downloaded document of 500 bytes and an undownloaded one of 0 bytes leave
            // finishDownload true, and only the first is recorded in the cache.
            for (Document doc : documentsToDownload) {
                //Regards html as well as non-html documents
                if (!doc.isFileManuallyDownloaded() && doc.getSize().intValue() > 0) {
                    LogUtils.d("[FileDownloadService]  doc_no_bajado: " + doc.getUrl());
                    finishDownload = false;
                } else if (doc.isFileManuallyDownloaded()) {
                    // Records the document id in the application cache as downloaded.
                    WikiQuizApplicationCache.getInstance().addDownloadedDocument(doc.getDocId());
                }
                if (!doc.isFileManuallyDownloaded() && doc.getSize().intValue() == 0)
                    LogUtils.d("[FileDownloadService]  doc_no_bajado, peso 0 " + doc.getUrl());
            }
        }

        if (imagesToDownload != null) {
            for (DocAsset asset : imagesToDownload) {
                if (!asset.isAssetExists() && asset.getSize() > 0) {
                    LogUtils.d("[FileDownloadService]  imagen_no_bajada: " + asset.getUrl());
                    finishDownload = false;
                }
                if (!asset.isAssetExists()) {
                    LogUtils.d("[FileDownloadService]  imagen_no_bajada, peso 0: ");
                }
            }
        }

        if (this.broadcastProgress == true) {
            // The local copy is needed because the anonymous Runnable can only capture effectively
            // final variables.
            final boolean finishDownloadier = finishDownload;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    BroadcastUtils.sendDownloadProgress(FileDownloaderService.this, finishDownloadier);
                }
            });
        } else {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This broadcast carries the error flag from downloadSuccess, the first
                    // document and folderParent; the runnable reads those fields when it runs, not
                    // when it is posted.
                    Intent sendLevel = new Intent();
                    sendLevel.setAction(SEND_FINISHED);

                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean(ERROR, !downloadSuccess);
                    if (documentsToDownload != null)
                        bundle2.putParcelable(DOWNLOAD_DOC, documentsToDownload.get(0));

                    bundle2.putParcelable(FOLDER_PARENT, folderParent);
                    sendLevel.putExtras(bundle2);

                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(sendLevel);
                }
            });
        }
        // Sent in every mode; it is posted after the mode-specific runnable, so the handler runs
        // it second.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent sendLevel = new Intent();
                sendLevel.setAction("finished_br");

                Bundle bundle2 = new Bundle();
                bundle2.putBoolean(ERROR, !downloadSuccess);
                sendLevel.putExtras(bundle2);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(sendLevel);
            }
        });
    }


    //region downloadManagerListener Methods implementation
    @Override
    public void downloadStarted(int numFiles) {

    }

    @Override
    public void downloadProcessChanged(int progress) {
    }

    @Override
    public void downloadProgressChanged(long bytesDownloaded, long totalBytes) {
        // The percentage is computed from the bytes this report carries. For example, with
        // 5000000 bytes downloaded and downloadsize 10000000, the percentage is 50. Division by a
        // downloadsize of 0 gives Infinity or NaN as a float, not an exception.
        final float percentage = (bytesDownloaded * 1f / downloadsize * 1f) * 100f;

        // Broadcasts on the first report, once the last broadcast count has reached the total, or
        // after more than 1048576 new bytes; with a last count of 2000000, a report of 3000000 is
        // skipped and one of 3100000 is sent.
        if ((mLastDownloadedBytes == 0) || (mLastDownloadedBytes >= downloadsize) || (bytesDownloaded - mLastDownloadedBytes > 1024 * 1024)) {
            mLastDownloadedBytes = bytesDownloaded;
            // A final copy is captured because the field can change again before the posted
            // runnable runs.
            final float bytesDownloadedHandler = mLastDownloadedBytes;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[FileDownloadService] Complete: " + bytesDownloaded + "/" + downloadsize + " (" + percentage + ")");
                    Intent sendLevel = new Intent();
                    // The same string as SEND_PROGRESS.
                    sendLevel.setAction("countdown_broadcast");
                    Bundle bundle2 = new Bundle();
                    // Receivers get the percentage under PROGRESS, the downloaded count under
                    // B_DOWNLOADED and the total under B_TOTAL.
                    bundle2.putFloat(PROGRESS, percentage);
                    bundle2.putFloat(B_DOWNLOADED, RoundDownloadQuantities.round(bytesDownloadedHandler, 2));
                    bundle2.putFloat(B_TOTAL, RoundDownloadQuantities.round(downloadsize, 2));
                    sendLevel.putExtras(bundle2);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(sendLevel);
                }
            });
        }
    }

    @Override
    public void downloadItemSuccess(FileDownloadItem fileDownloadItem) {
        LogUtils.d("[FileDownloadService] downloadItemSuccess: " + fileDownloadItem.getLocalFile());
    }

    @Override
    public void downloadItemError(FileDownloadItem fileDownloadItem) {
        LogUtils.d("[FileDownloadService] downloadItemError: " + fileDownloadItem.getRemotePath());
    }

    @Override
    public void downloadFinished() {
        // Only a successful finish unpacks zips; the other outcomes go straight to
        // processFinished(false).
        LogUtils.d("[FileDownloadService] downloadFinished");
        // Unzip the files that have to be unzipped. Now only html documents
        for (Document doc : documentsToDownload) {
            // Only documents whose HTML zip path ends in ".zip" are unpacked.
            if (!StringUtils.isEmpty(doc.getHtmlZip()) && doc.getHtmlZip().endsWith(".zip")) {
                // The path ends in a separator because unpackZip joins it to the zip name and
                // entry names by plain concatenation.
                unpackZip(new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator
                        + FileManagerUtils.getNameFolderHtml(doc.getUrl())).getAbsolutePath() + File.separator
                        , FileManagerUtils.getNameHtml(doc.getHtmlZip()));
            }
        }
        // Reported as success even if unpacking failed, since unpackZip's result is not checked.
        processFinished(true);
    }

    @Override
    public void downloadFinishedWithNumErrors(int errors) {
        LogUtils.d("[FileDownloadService] downloadFinishedWithErrors");
        //The download has completed, but with files that have not been downloaded
        LogUtils.d("number of errors: ", Integer.toString(errors));
        // Every file was tried but some failed, so the run counts as failed whatever the number.
        processFinished(false);
    }

    @Override
    public void downloadStopped() {
        LogUtils.d("[FileDownloadService] downloadStopped");
        processFinished(false);
    }

    @Override
    public void downloadError(String error) {
        LogUtils.d("[FileDownloadService] downloadError: " + error);
        processFinished(false);
    }
    //endregion

    @Override
    public IBinder onBind(Intent arg0) {
        LogUtils.d("[FileDownloadService] onBind");

        return super.onBind(arg0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops whatever the manager is still downloading when Android destroys the service.
        if (mFileDownloadManager != null)
            mFileDownloadManager.stopDownloads();
    }

    /**
     * Reads path + zipname and writes each entry relative to path, so path must end in a
     * separator; returns false on any IOException and true otherwise.
     */
    private boolean unpackZip(String path, String zipname) {
        FileInputStream is;
        ZipInputStream zis;
        try {
            String filename;
            is = new FileInputStream(path + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            // The trailing separator keeps the prefix test from accepting a sibling such as html2
            // when the target is html.
            String targetDir = new File(path).getCanonicalPath() + File.separator;

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();
                LogUtils.d("[FileDownloadService]  [UNZIP] " + ze.getName());

                // Skip entries that would be written outside the target folder
                if (!new File(path + filename).getCanonicalPath().startsWith(targetDir)) {
                    continue;
                }

                // Need to create directories if not exists, or it willi throw an exception.
                if (ze.isDirectory()) {
                    File fmd = new File(path + filename);
                    fmd.mkdirs();
                    continue;
                }

                // Opening fails with an IOException, ending the whole unpack, if the entry's
                // parent folder has not been created by an earlier directory entry.
                FileOutputStream fout = new FileOutputStream(path + filename);


                // Copies in 1024-byte chunks until read returns -1 at the end of the current
                // entry.
                while ((count = zis.read(buffer)) != -1)
                    fout.write(buffer, 0, count);
                fout.close();
                zis.closeEntry();
            }
            zis.close();

        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.d("FileDownloaderService [UNZIP] ERROR");
            return false;
        }
        LogUtils.d("FileDownloaderService [UNZIP] SUCCESS");
        return true;
    }


    @Override
    public boolean stopService(Intent name) {
        LogUtils.d("[FileDownloadService] stop service");
        return super.stopService(name);
    }


    /**
     * Reading the list of all docs, only add those who really have a file to download
     *
     * @param documentsToDownload
     * @return the documentsToDownload without downloaded documents
     */
    private ArrayList<Document> filterDocuments(List<Document> documentsToDownload) {
        ArrayList<Document> filteredDocuments = new ArrayList<Document>();
        ArrayList<File> files = new ArrayList<File>();
        long numberFiles = 0;

        for (Document doc : documentsToDownload) {
            numberFiles++;
            if (!(doc.getDocsType().equals(DocsType.URL))) { //comprobamos que no sea de tipo URL, sino no.
                //Regards html as well as non-html documents
                if (!doc.isFileManuallyDownloaded() && (doc.getSize().intValue() > 0))
                    filteredDocuments.add(doc);
                else if (doc.getSize().intValue() == 0)
                    LogUtils.d(doc.getName() + "size 0");

                File file = new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + FileManagerUtils.getName(doc.getUrl()));
                files.add((file));
            }
        }
        LogUtils.d("FileDownloaderService, n\u00famero de documentos: ", Long.toString(numberFiles));
        return filteredDocuments;
    }


    /**
     * Reads the list of all images, only add those who do not really have a file to download
     *
     * @param listofImages
     * @return the listofImages without downloaded images
     */
    public static ArrayList<DocAsset> getAssetsToDownload(ArrayList<DocAsset> listofImages) {
        ArrayList<DocAsset> filteredImages = new ArrayList<>();

        for (DocAsset asset : listofImages) {
            if ((asset.getUrl() != null) && (!asset.getUrl().isEmpty()) && (!new File(WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator + FileManagerUtils.getNameImages(asset.getUrl())).exists())) {
                filteredImages.add(asset);
            }
        }
        return filteredImages;
    }
}
