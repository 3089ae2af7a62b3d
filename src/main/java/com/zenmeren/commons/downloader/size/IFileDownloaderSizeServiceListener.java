/*
 * Callback contract for FileDownloaderSizeService: one method receives the total and per-item
 * sizes, the other an error message and the requested items.
 */
package com.zenmeren.commons.downloader.size;

import com.zenmeren.commons.downloader.FileDownloadItem;

import java.util.ArrayList;
import java.util.HashMap;

public interface IFileDownloaderSizeServiceListener {

	void successCalculatingSizes(FileDownloaderSizeService service, long totalSize, HashMap<FileDownloadItem, Long> sizesHashMap);
	
	void errorCalculatingSizes(FileDownloaderSizeService service, String message, ArrayList<FileDownloadItem> downloadItems);
	
}
