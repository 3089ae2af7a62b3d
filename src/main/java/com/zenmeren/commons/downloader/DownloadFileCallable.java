/*
 * Performs one HTTP GET per call with a client from HttpClientBuilderManager, asking for gzip and
 * unwrapping the body only when the reply is gzipped, then streams it into the item's temporary
 * file before swapping that in for the local file. The finally block runs after the request on
 * every exit and consumes the response entity. Failure paths report to the listener and return
 * null.
 */
package com.zenmeren.commons.downloader;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads one item into its temporary file and then moves it to its local file, telling the
 * listener about the start, the progress and the outcome. Returns the bytes written, or null on
 * any failure.
 */
public class DownloadFileCallable implements Callable<Long> {

	private static final int BUFFER_SIZE = 8192;

	private FileDownloadItem downloadItem;
	private IFileDownloadItemListener downloadListener;

	public DownloadFileCallable(FileDownloadItem downloadItem, IFileDownloadItemListener downloadListener) {
		this.downloadItem = downloadItem;
		this.downloadListener = downloadListener;
	}

	@Override
	public Long call() throws Exception {
		HttpResponse response = null;
		try {
			if (downloadListener != null)
				downloadListener.downloadItemStarted(downloadItem);

			HttpClient httpClient = HttpClientBuilderManager.buildHttpClient();
			HttpGet httpGet = new HttpGet(downloadItem.getRemotePath());
			// Adds the gzip Accept-Encoding header; the body is only decompressed below when the
			// reply's Content-Encoding actually says gzip.
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(httpGet);

			response = httpClient.execute(httpGet);

			// Any status other than 200, including other 2xx codes such as 204 or 206, ends here
			// without touching the temporary or local file.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				if (downloadListener != null)
					downloadListener.downloadItemFinishedWithError(downloadItem, response.getStatusLine().toString());
				return null;
			}

			InputStream inputStream;
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
				inputStream = AndroidHttpClient.getUngzippedContent(response.getEntity());
			else
				inputStream = response.getEntity().getContent();

			// -1 when the server sends no length
			long totalBytes = response.getEntity().getContentLength();

			File tempFile = downloadItem.getTempFile();
			File localFile = downloadItem.getLocalFile();
			if (tempFile.getParentFile() != null)
				tempFile.getParentFile().mkdirs();

			long bytesDownloaded = 0;
			byte[] buffer = new byte[BUFFER_SIZE];
			// Opening truncates any temporary file left from an earlier run, so the file and the
			// byte count both start at zero.
			FileOutputStream outputStream = new FileOutputStream(tempFile);
			try {
				int bytesRead;
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					// stopDownloads interrupts the pool threads
					if (Thread.currentThread().isInterrupted()) {
						// Thrown inside the outer try, so an interrupted download goes through the
						// generic catch: the partial temporary file is deleted and the listener
						// gets the generic error. The flag is checked after each read returns, not
						// during a blocked read.
						throw new InterruptedException("Descarga detenida");
					}
					outputStream.write(buffer, 0, bytesRead);
					bytesDownloaded += bytesRead;

					// Called after every chunk with the running total, e.g. 20000 bytes read in
					// full 8192-byte chunks report 8192, 16384 and 20000.
					if (downloadListener != null)
						downloadListener.downloadItemProcessChanged(downloadItem, bytesDownloaded, totalBytes);
				}
			} finally {
				outputStream.close();
				inputStream.close();
			}

			// The complete file replaces the previous local one
			if (localFile.getParentFile() != null)
				localFile.getParentFile().mkdirs();
			// The old local file is removed before renaming; if it cannot be removed, the old file
			// stays and the new download is discarded.
			if (localFile.exists() && !localFile.delete()) {
				tempFile.delete();
				if (downloadListener != null)
					downloadListener.downloadItemFinishedWithError(downloadItem, "Error inesperado al eliminar el fichero anterior");
				return null;
			}
			if (!tempFile.renameTo(localFile)) {
				tempFile.delete();
				if (downloadListener != null)
					downloadListener.downloadItemFinishedWithError(downloadItem, "Error inesperado al mover el fichero descargado");
				return null;
			}

			if (downloadListener != null)
				downloadListener.downloadItemFinished(downloadItem);
			return bytesDownloaded;
		} catch (Exception e) {
			LogUtils.e(e);
			// Deletes whatever was written; if the failure came before the temporary file was
			// opened, the delete simply finds nothing.
			downloadItem.getTempFile().delete();
			if (downloadListener != null)
				downloadListener.downloadItemFinishedWithError(downloadItem, "Error inesperado en la descarga");
			return null;
		} finally {
			// Runs on success, on the non-200 return and after errors, so the response is consumed
			// even when its body was never read.
			if (response != null)
				NetworkUtils.consumeEntity(response.getEntity());
		}
	}
}
