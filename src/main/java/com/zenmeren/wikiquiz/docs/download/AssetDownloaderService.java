/*
 * Downloads the document image assets that are not yet on disk and announces the result with a
 * local broadcast. start binds to the service and starts it, and onHandleIntent then runs on the
 * IntentService worker thread. That method parses the cached documents structure, keeps the assets
 * whose final file is missing, and if a network is available builds one download item per asset
 * for a FileDownloadManager. The manager reports back through the listener methods, and the
 * finish, stop and error callbacks all go through processFinished, which posts a broadcast
 * carrying an ERROR flag. stop stops the service and unbinds the shared static connection.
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
import com.zenmeren.commons.downloader.IFileDownloadManagerListener;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.model.DocAsset;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetDownloaderService extends IntentService implements IFileDownloadManagerListener {

    private final static String DOWNLOADSIZE="DOWNLOADSIZE";
    private final static String BROADCASTPROGRESS="BROADCASTPROGRESS";
    /**
     * The temporary path is the final path with this suffix added; getAssetsToDownload checks only
     * the final path.
     */
    private final static String DOWNLOAD_TEMP_SUFFIX = "_downloadtmp";
    /**
     * Action of the result broadcast that receivers register for; its ERROR extra is true on
     * failure.
     */
    public static final String SEND_FINISHED_IMAGES = "finished_br";
    private final static String ERROR = "ERROR";

    /**
     * Rebuilt from imagesToDownload on each startDownload call.
     */
    private List<FileDownloadItem> listFileDownloadItems;
    private static Context mContext;
    private ArrayList<DocAsset> imagesToDownload;
    /**
     * Created together with the service object, and used only to post the result broadcast.
     */
    private Handler mHandler = new Handler();
    private FileDownloadManager mFileDownloadManager;

    public AssetDownloaderService() {
        super("AssetDownloaderService");
        LogUtils.d("[AssetDownloadService]", "clear list of files");
        listFileDownloadItems = new ArrayList<>();
    }

    /**
     * Binds with BIND_AUTO_CREATE and also calls startService, so the intent reaches
     * onHandleIntent; the binding uses the single static mServerConn that stop later unbinds.
     */
    public static void start(Context context,List<Document> documents,ArrayList<DocAsset> assets,float downloadSize, boolean broadcastProgress){
        mContext = context;
        final Intent intent = new Intent(context, AssetDownloaderService.class);
        intent.putExtra(DOWNLOADSIZE, downloadSize);
        intent.putExtra(BROADCASTPROGRESS,broadcastProgress);
        context.bindService(intent, mServerConn, Context.BIND_AUTO_CREATE);
        context.startService(intent);
    }

    public static void stop(Context context){
        context.stopService(new Intent(context, AssetDownloaderService.class));
        context.unbindService(mServerConn);
    }

    /**
     * Clears the list first, so a repeated call does not queue the same assets twice, and creates
     * a new manager with this service as its listener; any exception while queueing or starting is
     * reported as a failed run.
     */
    public void startDownload() {
        listFileDownloadItems.clear();
        prepareItemToDownload();

        mFileDownloadManager = new FileDownloadManager(this);
        try {
            if (listFileDownloadItems != null) {
                for (int i = 0; i < listFileDownloadItems.size(); i++) {
                    mFileDownloadManager.addDownloadItem(listFileDownloadItems.get(i));
                }
                mFileDownloadManager.startDownload();
            }
        } catch (Exception e) {
            e.printStackTrace();
            processFinished(false);
        }
    }

    /**
     * For each asset it makes an item with the final file in the download image directory and the
     * same name plus the temp suffix; a null list is reported as failure at once.
     */
    private void prepareItemToDownload() {
        if (imagesToDownload != null) {
            for (DocAsset asset: imagesToDownload) {

                // Fichero final. En el manual
                File f = new File(WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator +
                        FileManagerUtils.getNameImages(asset.getUrl()));
                // Fichero temporal. Mientras no se descarga a 100%
                File fTmp = new File(WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator +
                        FileManagerUtils.getNameImages(asset.getUrl()).concat(DOWNLOAD_TEMP_SUFFIX));
                FileDownloadItem item = new FileDownloadItem(asset.getUrl(), f, fTmp);
                item.setSize(0);
                listFileDownloadItems.add(item);
            }
        } else {
            processFinished(false);
        }
    }

    /**
     * processFinished(true) is called only from downloadFinished; every other end state passes
     * false.
     */
    private void processFinished(final boolean success) {
        if(success)
            LogUtils.d("[AssetDownloadService] Success download");
        else
            LogUtils.d("[AssetDownloadService] error download");

        // Builds the result intent and sends it to local receivers on the Handler's thread. ERROR
        // is the inverse of success: true means the run failed.
        mHandler.post(new Runnable() {

            @Override
            public void run() {

                Intent intent = new Intent();
                intent.setAction(SEND_FINISHED_IMAGES);
                Bundle bundle = new Bundle();
                bundle.putBoolean(ERROR, !success);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(AssetDownloaderService.this).sendBroadcast(intent);
            }
        });
    }

    @Override
    public void downloadStarted(int numinProgress) {
    }

    @Override
    public void downloadProgressChanged(long bytesDownloaded, long bytesToDownload) {
    }

    @Override
    public void downloadItemSuccess(FileDownloadItem fileDownloadItem) {
    }

    /**
     * A failed item is only logged, and the overall result comes from the finish callbacks.
     */
    @Override
    public void downloadItemError(FileDownloadItem fileDownloadItem) {
        LogUtils.d("[AssetDownloadService] downloadItemError: "+fileDownloadItem.getRemotePath());
        // If image download error, try download next
    }

    @Override
    public void downloadFinished() {
        LogUtils.d("[AssetDownloadService] downloadFinished");
        processFinished(true);
    }

    /**
     * Any reported error count, even one, turns the whole run into a failure broadcast.
     */
    @Override
    public void downloadFinishedWithNumErrors(int i) {
        LogUtils.d("[AssetDownloadService] downloadFinishedWithErrors");
        processFinished(false);
    }

    @Override
    public void downloadProcessChanged(int process) {
    }

    @Override
    public void downloadStopped() {
        LogUtils.d("[AssetDownloadService] downloadStopped");
        processFinished(false);
    }

    @Override
    public void downloadError(String message) {
        LogUtils.d("[AssetDownloadService] downloadError: "+message);
        processFinished(false);
    }

    /**
     * If the cached JSON fails to parse, the exception is printed and the default Folder built by
     * new Folder() is used instead.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.d("[AssetDownloaderService] onHandleIntent");
        Folder folder = new Folder();
        try {
            folder = new Folder(new JSONObject(WikiQuizApplicationCache.getInstance().getDownloadDocumentsStructure()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        imagesToDownload = getAssetsToDownload(folder.getAssets());
        // With no network it skips the download and broadcasts failure right away.
        if (imagesToDownload != null && NetworkUtils.isNetworkAvailable(this)) {
            startDownload();
        } else {
            LogUtils.d("[AssetDownloadService] Error en OnHandleIntent");
            processFinished(false);
        }
    }

    /**
     * Keeps only assets with a non-empty URL whose final file is absent; for example, with three
     * assets where one has an empty URL, one's file exists and one's does not, only the last is
     * returned.
     */
    public static ArrayList<DocAsset> getAssetsToDownload(ArrayList<DocAsset> images) {
        ArrayList<DocAsset> imagesToDownload = new ArrayList<>();

        for (DocAsset asset : images) {
            if (asset.getUrl() != null && !asset.getUrl().isEmpty()) {
                File f = new File(WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator +
                        FileManagerUtils.getNameImages(asset.getUrl()));
                if (!f.exists()) {
                    // Path del fichero relativo dentro de la estructura del docs img del store
                    imagesToDownload.add(asset);
                }
            }
        }

        return imagesToDownload;
    }


    /**
     * Only logs connect and disconnect; the binding serves to tie the service to the caller until
     * stop unbinds it.
     */
    protected static ServiceConnection mServerConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtils.d("onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("onServiceDisconnected");
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("[AssetDownloadService] onBind");
        return super.onBind(intent);
    }

    /**
     * Stops downloads in the manager made by startDownload, if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFileDownloadManager != null)
            mFileDownloadManager.stopDownloads();
    }

    @Override
    public boolean stopService(Intent name) {
        LogUtils.d("[AssetDownloadService] stop service");
        return super.stopService(name);
    }

}
