/*
 * Runs a batch of downloads on a fixed pool of five threads. It first totals the expected bytes
 * with FileDownloadSizeCallable, then submits one DownloadFileCallable per item with itself as the
 * item listener. Item callbacks arrive on pool threads and are synchronized; they sort items into
 * success and error lists, sum progress across items, and report to the
 * IFileDownloadManagerListener, sending one finish event once every item is accounted for.
 */
package com.zenmeren.mdf.sync.files;

import com.zenmeren.commons.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FileDownloadManager extends AbstractFileDownloadItemListener {

	private ArrayList<FileDownloadItem> fileDownloadItems;
	private Long totalDownloadSize;
	private ArrayList<FileDownloadItem> successDownloadedItems = new ArrayList<FileDownloadItem>();
	private ArrayList<FileDownloadItem> errorDownloadedItems = new ArrayList<FileDownloadItem>();
	private ExecutorService pool;
	private int numConcurrentDownloads = 5;
		
	private IFileDownloadManagerListener listener;
	/**
	 * Latest byte count per item, keyed by identity, since FileDownloadItem does not override
	 * equals.
	 */
	private HashMap<FileDownloadItem, Long> bytesDownloadedPerFileDownloadItem = new HashMap<FileDownloadItem, Long>();
	
	public FileDownloadManager(IFileDownloadManagerListener listener) {
		this.listener = listener;
	}
	
	public void downloadItems(ArrayList<FileDownloadItem> fileDownloadItems) {
		this.successDownloadedItems.clear();
		this.errorDownloadedItems.clear();
		
		this.fileDownloadItems = fileDownloadItems;				
		// A new pool is created on every call; it is shut down once its downloads are submitted.
		this.pool = Executors.newFixedThreadPool(this.numConcurrentDownloads);
		
		calculateDownloadSize();		
	}
	
	private void calculateDownloadSize() {
		// The size task holds one pool thread while a plain thread waits for its result, so
		// downloadItems returns without blocking. shutdown only refuses new tasks, so the
		// downloads already queued still run.
		Callable<Long> downloadSizeCallable = new FileDownloadSizeCallable(fileDownloadItems);
		final Future<Long> downloadSizeFuture = pool.submit(downloadSizeCallable);
		final ExecutorService sizePool = pool;
		
		Thread calculateSizeThread = new Thread() {          			
			public void run() {
				try {
					totalDownloadSize = downloadSizeFuture.get();
		        	doStartDownloadItems();
				}
				catch (Exception e) {
					LogUtils.e(e);
					// If sizing or submission fails, the listener gets only downloadError and no
					// finish event.
					listener.downloadError(e.getMessage());
				}
				finally {
					sizePool.shutdown();
				}
		   	}
		};
		
		calculateSizeThread.start();
	}
	
	private void doStartDownloadItems() {				
		// Each item is seeded with 0 before any download starts, so the progress sum never reads a
		// missing entry.
		for (FileDownloadItem fdi : fileDownloadItems) {
			bytesDownloadedPerFileDownloadItem.put(fdi, 0L);
		}
		
		for (FileDownloadItem fdi : fileDownloadItems) {	
			Callable<Long> downloadFileCallable = new DownloadFileCallable(fdi, this);			
			pool.submit(downloadFileCallable);
		}
	}
	
	@Override
	public synchronized void downloadItemFinished(FileDownloadItem item) {
		successDownloadedItems.add(item);
		manageFinishedDownload(item, true);
	}
		
	@Override
	public synchronized void downloadItemFinishedWithError(FileDownloadItem item, String error) {
		errorDownloadedItems.add(item);
		manageFinishedDownload(item, false);
	}
	
	@Override
	public synchronized void downloadItemFinishedWithChecksumError(FileDownloadItem item) {
		errorDownloadedItems.add(item);
		manageFinishedDownload(item, false);
	}
	
	@Override
	public synchronized void downloadItemProcessChanged(FileDownloadItem item, Long bytesDownloaded, Long totalItemsBytes) {
		bytesDownloadedPerFileDownloadItem.put(item, bytesDownloaded);
		// Totals the latest count of each item, e.g. 300, 0 and 1024 give 1324, reported against
		// the total from the size pass.
		long allBytesDownloaded = 0;
		for (FileDownloadItem fdi : fileDownloadItems) {
			allBytesDownloaded = allBytesDownloaded + bytesDownloadedPerFileDownloadItem.get(fdi);
		}
		
		listener.downloadProcessChanged(allBytesDownloaded, totalDownloadSize);
	}
	
	private synchronized void manageFinishedDownload(FileDownloadItem item, boolean isSuccess) {
		// The item that completes the batch triggers only the finish event, not
		// downloadItemSuccess or downloadItemError; earlier items get those, plus the running
		// success count on success.
		if (this.hasFinished()) {
			if (listener != null) {				
				if (errorDownloadedItems.size() == 0)	
					listener.downloadFinished();
				else
					listener.downloadFinishedWithNumErrors(errorDownloadedItems.size());
			}
		}
		else {
			if (listener != null) {
				if (isSuccess) {
					listener.downloadItemSuccess(item);
					listener.downloadProcessChanged(successDownloadedItems.size());
				}
				else
					listener.downloadItemError(item);
			}
		}
	}
	
	public boolean hasFinished() {
		// Counts as finished before any batch has been given, which lets DatabaseSyncFilesManager
		// check it even when no download ran.
		if (fileDownloadItems == null)
			return true;
		else
			return (successDownloadedItems.size() + errorDownloadedItems.size() == fileDownloadItems.size());
	}
	
	public ArrayList<FileDownloadItem> getFileDownloadItems() {
		return fileDownloadItems;
	}
	
	public ArrayList<FileDownloadItem> getErrorDownloadedItems() {
		return errorDownloadedItems;
	}
	
}
