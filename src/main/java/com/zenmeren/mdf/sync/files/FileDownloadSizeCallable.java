/*
 * Estimates the total size of a download batch. For each item it sends a HEAD request and reads
 * Content-Length, falling back to a URLConnection when that header is missing. The sizes are
 * summed; an item whose size cannot be found is skipped, so the result can be below the real
 * total.
 */
package com.zenmeren.mdf.sync.files;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.LogUtils;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;

public class FileDownloadSizeCallable implements Callable<Long> {
	
	private ArrayList<FileDownloadItem> fileDownloadItems;
	
	public FileDownloadSizeCallable(ArrayList<FileDownloadItem> fileDownloadItems) {
		this.fileDownloadItems = fileDownloadItems;
	}

	@Override
	public Long call() throws Exception {		
		Long totalSize = 0L;
		
		HttpClient httpClient = HttpClientBuilderManager.buildHttpClient();
		
		for (FileDownloadItem fdi : fileDownloadItems) {
			try {
				Long contentLength = getContentLengthWithHeader(httpClient, fdi);
				if (contentLength != null)
					totalSize = totalSize + contentLength;
				else {				
					Long contentLengthWithConn = getContentLengthWithConnection(fdi);
					if (contentLengthWithConn != null)
						totalSize = totalSize + contentLengthWithConn;
				}
			}
			catch (Exception e) {
				LogUtils.e(e);
			}
		}
		
		return totalSize;
	}
	
	private Long getContentLengthWithHeader(HttpClient httpClient, FileDownloadItem fdi) throws Exception {		
		// Only this header is read; the status and body of the HEAD response are not inspected.
		Header contentLengthHeader = httpClient.execute(new HttpHead(fdi.getRemotePath())).getFirstHeader("Content-Length");
		if (contentLengthHeader == null)
			return null;
		else
			return Long.parseLong(contentLengthHeader.getValue());
	}
	
	private Long getContentLengthWithConnection(FileDownloadItem fdi) throws Exception {
		URL url = new URL(fdi.getRemotePath());        	
        try {
        	URLConnection connection = url.openConnection();
        	connection.connect();
        	return (long)connection.getContentLength();
        }
        catch(Exception e) {
        	LogUtils.e(e);
        	return null;
        }
	}

}
