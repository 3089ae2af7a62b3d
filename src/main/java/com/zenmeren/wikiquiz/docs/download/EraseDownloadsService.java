/*
 * Deletes a downloaded document's files, or every downloaded file, in a background IntentService
 * and reports progress through local broadcasts. The static start method saves the context, clears
 * the stop flag, then binds and starts the service with the expected erase size and an optional
 * document. onHandleIntent reads those extras on the worker thread and calls startToErase, which
 * either removes one document's files by type or recursively empties both download directories.
 * Deletion progress and completion are posted through a Handler as broadcasts, and the static stop
 * flag lets stop() halt a recursive erase between files.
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
import android.support.v4.content.LocalBroadcastManager;

import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.downloader.FileDownloadManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.model.DocAsset;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.GalleryImage;
import com.zenmeren.wikiquiz.utils.RoundDownloadQuantities;

import java.io.File;
import java.util.List;

public class EraseDownloadsService extends IntentService {

    /**
     * Action string shared by the progress broadcasts from updateProgress and the final 100%
     * broadcast in processFinished.
     */
    public static String SEND_ERASE_PROGRESS = "SEND_ERASE_PROGRESS";

    public final static String ERASE_PROGRESS = "ERASE_PROGRESS";
    private final static String PROGRESS = "PROGRESS";
    private final static String ERROR = "ERROR";
    private static final String DOCUMENT = "DOCUMENT";

    public final static String FOLDER_PARENT = "FOLDER_PARENT";

    private final static String ERASE_SIZE = "ERASE_SIZE";
    private static final String DOWNLOAD_TEMP_SUFFIX = "_downloadtmp";

    private static final String EXTRA_DOCS = "EXTRA_DOCS";
    private static final String DOWNLOAD_DOC = "DOWNLOAD_DOC";
    private static final String BROADCASTPROGRESS = "BROADCASTPROGRESS";
    /**
     * Static so stop() and start(), called from other components, reach the running instance;
     * deleteRecursive checks it before each file.
     */
    private static boolean stop = false;
    /**
     * Set by start() and used by every posted runnable to get the LocalBroadcastManager, so
     * start() must run before any broadcast is sent.
     */
    private static Context globalContext;

    /**
     * Expected total bytes, used as the percentage denominator and sent as TOTAL.
     */
    private float eraseSize;
    private float totalErased;
    private float percentage;
    private boolean broadcastProgress = true;
    private List<FileDownloadItem> listFileEraseItems;
    private Folder folderParent;
    private long totalBytesErased;
    private long mLastErasedBytes;
    private Document document;

    private List<DocAsset> imagesToDownload;

    /**
     * The service instance is created on the main thread, so this Handler posts broadcasts to the
     * main looper rather than the worker thread.
     */
    private Handler mHandler = new Handler();

    private FileDownloadManager mFileDownloadManager;

    public EraseDownloadsService(){
        super("EraseDownloaderService");
    }

    public static void start(Context context, float eraseSize, Document document){
        globalContext = context;
        EraseDownloadsService.stop = false;//al empezar de nuevo indicar que sea false stop

        Intent i = new Intent(context, EraseDownloadsService.class);
        i.putExtra(ERASE_SIZE,eraseSize);
        i.putExtra(DOCUMENT, document);


        // Binding with BIND_AUTO_CREATE uses the shared static connection, the same instance
        // stop() later passes to unbindService.
        context.bindService(i, mServerConn,
                Context.BIND_AUTO_CREATE);
        context.startService(i);
    }


    /**
     * Setting the flag first makes an in-progress deleteRecursive skip every remaining file; files
     * already deleted stay deleted.
     */
    public static void stop(Context context) {
        EraseDownloadsService.stop = true;
        context.stopService(new Intent(context, EraseDownloadsService.class));
        context.unbindService(mServerConn);
    }

    public void startToErase() {
        if (document != null) {

            // Each document type keeps its files in a different layout, so the path to delete is
            // built per type; the icon is removed afterwards in every case.
            if (document.getDocsType().equals(DocsType.HTML)){
                String folderPath = WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + FileManagerUtils.getNameFolderHtml(document.getUrl());
            File a = new File(folderPath + File.separator + FileManagerUtils.getNameHtml(document.getHtmlZip()));
            a.delete();
        }else if (document.getDocsType().equals(DocsType.GALLERY)){
                // Gallery images are looked up on the document found in the root folder tree by
                // id, not on the parcelled copy received in the intent.
                Document doc = Folder.getRootFolder().searchDocument(document.getDocId());
                for (GalleryImage s : doc.getHasGallery()){
                    File a = new File(WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + FileManagerUtils.getName(s.getFile()));
                    a.delete();
                }
        }else{
                String folderName = WikiQuizApplication.getCurrent().getDownloadDocDir().getPath();
                File a = new File(folderName + File.separator + FileManagerUtils.getName(document.getUrl()));
                a.delete();
        }
            String folderNameIcons = WikiQuizApplication.getCurrent().getDownloadDocDirImages().getPath();
            File b = new File(folderNameIcons + File.separator + FileManagerUtils.getNameImages(document.getIcon()));
            b.delete();

            processFinished(true);
        } else {
            // With no document, the two download directories are emptied but kept, and the end is
            // still reported as a success.
            deleteChildren(WikiQuizApplication.getCurrent().getDownloadDocDir());
            deleteChildren(WikiQuizApplication.getCurrent().getDownloadDocDirImages());
            processFinished(true);
        }
    }

    private void deleteChildren(File directory) {
        // listFiles returns null for a path that is not a directory or cannot be read, in which
        // case nothing is deleted.
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
    }


    /**
     * Children are deleted first because File.delete cannot remove a non-empty directory.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (!stop) {
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursive(child);
                }
            }
            // The length is read before deleting, since a deleted file reports length 0.
            long length = fileOrDirectory.length();
            fileOrDirectory.delete();
            updateProgress(length);
        }
    }

    private void updateProgress(long fileSize) {
        if (fileSize == 0) {
            this.percentage = 0.0f;
        } else if (fileSize == 100) {
            this.percentage = 100.0f;
        } else {
            // Uses the total before this file is added, so the file just deleted is not counted
            // yet; for example 1,000,000 bytes erased of an eraseSize of 4,000,000 gives 25%.
            this.percentage = totalBytesErased * 1.0f / eraseSize * 1.0f * 100.0f;
        }

        // Broadcast progress at most once per MB erased
        if (mLastErasedBytes == 0 || totalBytesErased - mLastErasedBytes > 1024 * 1024){
            mLastErasedBytes = totalBytesErased;
            // Copied into a final local so the runnable sends the byte count from when it was
            // posted, while percentage is read later, when the runnable runs.
            final float bytesDownloadedHandler = mLastErasedBytes;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(SEND_ERASE_PROGRESS);
                    Bundle bundle = new Bundle();
                    bundle.putFloat(ERASE_PROGRESS, percentage);
                    bundle.putFloat("ERASED", RoundDownloadQuantities.round(bytesDownloadedHandler,2));
                    bundle.putFloat("TOTAL", RoundDownloadQuantities.round(eraseSize,2));
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(globalContext).sendBroadcast(intent);
                }
            });
        }
        mLastErasedBytes = fileSize;
        totalBytesErased += fileSize;

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Defaults to 0 when the extra is absent.
        this.eraseSize = intent.getFloatExtra(ERASE_SIZE, 0);
        // Null here selects the erase-everything branch of startToErase.
        this.document = intent.getParcelableExtra(DOCUMENT);
        startToErase();
    }

    /**
     * Called with true from startToErase. The cached downloaded entry for the document, when there
     * is one, is removed whatever success is.
     */
    private void processFinished(final boolean success){
        if (success) {
            LogUtils.d("[EraseDownloadsService] Success download");
        } else {
            LogUtils.d("[EraseDownloadsService] error download");
        }
        if (document != null) {
            WikiQuizApplicationCache.getInstance().removeDownloaded(document.getDocId());
        }
        // When broadcastProgress holds, the final progress broadcast reports 100% with ERASED
        // equal to TOTAL, so listeners see a complete bar whatever the intermediate updates sent.
        if (broadcastProgress) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(SEND_ERASE_PROGRESS);
                    Bundle bundle = new Bundle();
                    bundle.putFloat(ERASE_PROGRESS, 100.0f);
                    bundle.putFloat("ERASED", RoundDownloadQuantities.round(eraseSize,2));
                    bundle.putFloat("TOTAL", RoundDownloadQuantities.round(eraseSize,2));
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(globalContext).sendBroadcast(intent);
                }
            });

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("SEND_FINISHED");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(ERROR, !success);
                    bundle.putParcelable(FOLDER_PARENT, folderParent);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(globalContext).sendBroadcast(intent);
                }
            });
        }
        // Sent in every case, after either of the broadcasts above, with ERROR carrying the
        // negation of success.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("finished_br");
                Bundle bundle = new Bundle();
                bundle.putBoolean(ERROR, !success);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(globalContext).sendBroadcast(intent);
            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {

        // Only logs; the binder returned is whatever IntentService provides.
        LogUtils.d("[EraseDownloadsService] onBind");
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is only stopped when one was set.
        if(mFileDownloadManager !=null){
            mFileDownloadManager.stopDownloads();
        }
    }



    /**
     * Static so start() and stop() share one connection object; its callbacks only log connection
     * changes.
     */
    protected static ServiceConnection mServerConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            LogUtils.d(LogUtils.LOG_TAG, "EraseDownloadsService onServiceConnected");
        }

        public void onServiceDisconnected(ComponentName className) {
            LogUtils.d(LogUtils.LOG_TAG, "EraseDownloadsService onServiceDisconnected");
        }
    };

}
