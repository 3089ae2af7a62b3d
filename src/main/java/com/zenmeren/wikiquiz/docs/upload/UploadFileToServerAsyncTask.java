/*
 * Uploads a document in the background and then registers it with the server. If the extension is
 * non-empty, doInBackground posts the file at filePath as a multipart form carrying the world
 * token, and UploadFileParser turns the first reply line into a URL. onPostExecute then builds an
 * UploadDocumentRequest from that URL, the stored metadata and the Base64 icon, and passes it to
 * the callback's launchService. One of the setDocParameters overloads must run before execute,
 * because the background work reads the fields they set.
 */
package com.zenmeren.wikiquiz.docs.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.utils.Base64Utils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.services.upload_documents.UploadDocumentParser;
import com.zenmeren.wikiquiz.webservices.services.upload_documents.UploadDocumentRequest;
import com.zenmeren.wikiquiz.webservices.services.upload_documents.UploadFileParser;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class UploadFileToServerAsyncTask extends AsyncTask<String, String, String> {

    private OutputStream output;
    private Context mContext;
    private UploadFileCallback callback;
    private Handler mHandler;

    private long totalSize;

    /**
     * This task calls updateGraphicElements on each progress update and launchService after the
     * upload. It also hands the same instance to MultipartUtility.
     */
    public interface UploadFileCallback {
    	void setProgressHeight(int totalSize);
    	void finishUpload(int id, boolean success, String name);
    	void updateGraphicElements();
		void launchService(BaseRequest request, BaseParser parser);
	}

    private HttpsURLConnection conn;
	private File videoFile;
	private String iconPath;
	private String filePath;
	private String fileName;
	private String fileComment;


	/**
	 * Set to true when the extension is empty. doInBackground then skips the upload and returns
	 * filePath itself as the document URL.
	 */
	private boolean isDocUrl;
	private boolean isVideo;
	private UploadDocumentRequest request;
	private long parentFolderId;
	private int difficultyTimeId;
	private int difficultyPointsId;
	private String docExtension;

	/**
	 * Stores the metadata that sendFileData later sends and marks the upload as not a video.
	 * documentExtension must not be null, since equals is called on it. An empty extension, for
	 * example "", switches the task to URL mode.
	 */
	public void setDocParameters(long parentFolderId, int difficultyTimeId, int difficultyPointsId,
								 String iconPath, String documentExtension, String filePath,
								 String fileName, String fileComment)
	{
		this.parentFolderId = parentFolderId;
		this.difficultyTimeId = difficultyTimeId;
		this.difficultyPointsId = difficultyPointsId;
		this.iconPath = iconPath;
		this.docExtension = documentExtension;
		this.filePath = filePath;
		this.fileName = fileName;
		this.fileComment = fileComment;
		isVideo = false;
		if(documentExtension.equals("")){
			isDocUrl = true;
		}
	}

	/**
	 * Same as the other overload, but it also keeps the video file and marks the upload as a
	 * video. The same non-null rule for documentExtension applies.
	 */
	public void setDocParameters(long parentFolderId, int difficultyTimeId, int difficultyPointsId,
								 String iconPath, String documentExtension, String filePath,
								 File videoFile,
								 String fileName, String fileComment)
	{
		this.parentFolderId = parentFolderId;
		this.difficultyTimeId = difficultyTimeId;
		this.difficultyPointsId = difficultyPointsId;
		this.iconPath = iconPath;
		this.docExtension = documentExtension;
		this.filePath = filePath;
		this.fileName = fileName;
		this.fileComment = fileComment;
		if(documentExtension.equals("")){
			isDocUrl = true;
		}
		this.videoFile = videoFile;
		isVideo = true;
	}

    public UploadFileToServerAsyncTask(Context context, UploadFileCallback callback, Handler mHandler) {
        this.mContext = context;
        this.callback = callback;
        this.mHandler = mHandler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the UI thread for each publishProgress call. progress[0] must be an integer string,
     * or parseInt throws here.
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        // updating progress bar value
    	callback.updateGraphicElements();
        LogUtils.d("progress0 :" + Integer.parseInt(progress[0]));
    }

    /**
     * params is ignored. The returned URL, or filePath in URL mode, becomes the argument of
     * onPostExecute.
     */
    @Override
    protected String doInBackground(String... params) {
    	// A document given as URL needs no upload
    	if(isDocUrl) return filePath;

    	String response = sendDocumentFile();
        String url = new UploadFileParser().parse(response).getUrl();
        return url;
    }

	/**
	 * Sends one multipart request and returns the first line of the reply, which doInBackground
	 * passes to UploadFileParser. On an IOException it logs the trace and returns null.
	 */
	private String sendDocumentFile(){
        try {
            MultipartUtility multipart = new MultipartUtility(mContext, mHandler);
            multipart.addFormField("world_token", LoginUtils.getInstance().getWorldToken());
            multipart.addCallback(callback);
            multipart.addFilePart(new File(filePath));
            List<String> response = multipart.finish();

            LogUtils.d("SERVER REPLIED:");

            for (String line : response) {
                LogUtils.d(line);
            }
            return response.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the UI thread. response is the URL produced by doInBackground, not the raw server
     * reply.
     */
    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        LogUtils.d("Response from server: " + response);
        sendFileData(response);
    }

    /**
     * If iconPath is null or cannot be read, the icon is sent as an empty string. The request is
     * built locally and handed to the callback together with a new UploadDocumentParser.
     */
    private void sendFileData(String url) {

        String encodedIcon = "";

        if(iconPath != null) {
            try {
                encodedIcon = Base64Utils.fileToBase64String(iconPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        UploadDocumentRequest request = new UploadDocumentRequest(LoginUtils.getInstance().getWorldToken(),
                parentFolderId,
                difficultyTimeId,
                difficultyPointsId,
                docExtension,
                fileName,
                fileComment,
                url,
                encodedIcon

        );
        callback.launchService(request, new UploadDocumentParser());
    }

}
