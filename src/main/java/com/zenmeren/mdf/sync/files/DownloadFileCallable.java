/*
 * Downloads one FileDownloadItem over HTTP as a task on the FileDownloadManager pool. It GETs the
 * remote path with gzip accepted, streams the body to the local path while reporting cumulative
 * bytes, and then stores the local path in the record. The listener hears each outcome, and call
 * returns the byte count on success or null on failure.
 */
package com.zenmeren.mdf.sync.files;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.QueryResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class DownloadFileCallable implements Callable<Long> {
	
	private FileDownloadItem downloadItem;
	private IFileDownloadItemListener downloadListener;
	
	public DownloadFileCallable(FileDownloadItem downloadItem, IFileDownloadItemListener downloadListener) {
		this.downloadListener = downloadListener;
		this.downloadItem = downloadItem;
	}

	@Override
	public Long call() throws Exception {
		Long bytesDownloaded = 0L;
		try {	
			if (downloadListener != null)
				downloadListener.downloadItemStarted(downloadItem);
			
			HttpClient httpClient = HttpClientBuilderManager.buildHttpClient();
			HttpGet httpGet = new HttpGet(downloadItem.getRemotePath());
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(httpGet);
								
			HttpResponse response = httpClient.execute(httpGet);
			
			// Any status other than 200 counts as a failure: the status line becomes the error
			// text and nothing is written locally.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				if (downloadListener != null)
					downloadListener.downloadItemFinishedWithError(downloadItem, response.getStatusLine().toString());
				return null;
			}
			
			InputStream inputStream;
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			// The request advertised gzip, so a gzip Content-Encoding means the body must be
			// unwrapped before it is written.
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
				inputStream = AndroidHttpClient.getUngzippedContent(response.getEntity());
			else
				inputStream = response.getEntity().getContent();
						
			// Can be negative when the server sends no length; it is only passed through as the
			// per-item total.
			long totalBytes = response.getEntity().getContentLength();
			
			FileOutputStream outputStream = null;
						
			File localFile = new File(downloadItem.getLocalPath());
			if (localFile.exists() && !localFile.delete()) {
				if (downloadListener != null)
					downloadListener.downloadItemFinishedWithError(downloadItem, "Error inesperado al eliminar el fichero anterior");
			}			
			
			byte[] buffer = new byte[1024];
			
			try {
				//escribimos el fichero						
				outputStream = new FileOutputStream(downloadItem.getLocalPath());
				int bytesRead = 0;
				// read returns -1 at end of stream. The count is cumulative, e.g. after three full
				// 1024-byte reads the listener receives 3072.
				while ((bytesRead = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, bytesRead);
					bytesDownloaded = bytesDownloaded + bytesRead;
					
					if (downloadListener != null)
						downloadListener.downloadItemProcessChanged(downloadItem, bytesDownloaded, totalBytes);
				}
				
				// The record is updated only after the whole body is written, so a transfer that
				// fails leaves the local-file column NULL and the row is selected again on the
				// next sync.
				QueryResult qr = downloadItem.setRecordLocalFileValueAndSave(downloadItem.getLocalPath());
				if (qr.isSuccess()) {
					if (downloadListener != null)
						downloadListener.downloadItemFinished(downloadItem);
					return bytesDownloaded;
				}
				
				if (downloadListener != null)
					downloadListener.downloadItemFinishedWithError(downloadItem, "Error inesperado al guardar el registro");			
				return null;
			}
			finally {
				if (outputStream != null)
					outputStream.close();						
			}
		}
		catch (Exception e) {
			// Network, stream and file errors become one generic error event, so the manager still
			// counts the item as done.
			LogUtils.e(e);
			if (downloadListener != null)
				downloadListener.downloadItemFinishedWithError(downloadItem, "Error inesperado en la descarga");
			return null;
		}
	}

}
