package com.zenmeren.commons.downloader;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.LogUtils;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;

/**
 * Sums sizes across items; items whose size cannot be found add nothing, so the total can be too
 * low.
 */
public class FileDownloadSizeCallable implements Callable<Long> {
  
  private ArrayList<FileDownloadItem> fileDownloadItems;

  public FileDownloadSizeCallable(ArrayList<FileDownloadItem> fileDownloadItems) {
    this.fileDownloadItems = fileDownloadItems;
  }


  @Override
  public Long call() throws Exception {
    HttpClient httpClient = HttpClientBuilderManager.buildHttpClient();
    long currentTotalDownloadSize = 0;
    for (FileDownloadItem fileDownloadItem : fileDownloadItems) {
      // Try to obtain the size of the item by some options...
      try {
        
        // Option 1: the size of the item is already defined.
        if (fileDownloadItem.getSize() != null) {
          // A preset size skips any network request.
          currentTotalDownloadSize += fileDownloadItem.getSize();
        } else {
          Long size = getContentLengthWithHeader(httpClient, fileDownloadItem);
          if (size != null)
            currentTotalDownloadSize += size;
          else {
            // This fallback runs only when the HEAD response has no Content-Length; an exception
            // from HEAD skips it and the item adds nothing.
            size = getContentLengthWithConnection(fileDownloadItem);
            if (size != null)
              currentTotalDownloadSize += size;
          }
        }
      } catch (Exception e) {
        // log the error and go on with the next item
        LogUtils.e(e);
      }
    }
    // Returns 0 for an empty list.
    return currentTotalDownloadSize;
  }

  private Long getContentLengthWithHeader(HttpClient httpClient, FileDownloadItem fileDownloadItem) throws Exception {
    // Option 2: calculate the size with an HTTP HEAD request.
    HttpHead headRequest = new HttpHead(fileDownloadItem.getRemotePath());
    HttpResponse headResponse = httpClient.execute(headRequest);
    Header contentLengthHeader = headResponse
        .getFirstHeader("Content-Length");
    if (contentLengthHeader != null) {
      // A non-numeric header throws, which makes the caller skip this item.
      return Long.parseLong(contentLengthHeader.getValue());
    }
    return null;
  }

  private Long getContentLengthWithConnection(FileDownloadItem fileDownloadItem) throws Exception {
    URL u = new URL(fileDownloadItem.getRemotePath());

    // Option 3: get the size calculating a connection to the item.
    try {
      URLConnection connection = u.openConnection();
      connection.connect();
      // getContentLength gives -1 when the length is unknown, and that -1 is added to the total as
      // it is.
      return (long) connection.getContentLength();
    } catch (Exception e) {
      LogUtils.e(e);
      return null;
    }
  }
}
