/*
 * Uploads a batch of files at the same time and turns per-file events into batch-level events for
 * an IFileUploadManagerListener. uploadItems totals the batch size and zeroes each item's byte
 * counter. It then submits one UploadFileCallable per item to a fixed pool, passing itself as the
 * item listener. Worker threads call back into the uploadItem* methods, which record each item as
 * succeeded or failed and forward progress until hasFinished sees every item accounted for.
 */
package com.zenmeren.mdf.sync.files;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUploadManager extends AbstractFileUploadItemListener {
	private String uploadServiceUrl;
	private IFileUploadManagerListener listener;

	/**
	 * The current batch stays null until the first uploadItems call, and hasFinished treats null
	 * as finished.
	 */
	private ArrayList<FileUploadItem> fileUploadedItems;
	
	private ArrayList<FileUploadItem> successUploadedItems = new ArrayList<FileUploadItem>();
	private ArrayList<FileUploadItem> errorUploadedItems = new ArrayList<FileUploadItem>();
	
	private ExecutorService pool;
	private int numConcurrentUploads = 5;
	private int numRetries = 3;

	private Long totalBytesToUpload = 0l;
	/**
	 * Holds the last reported byte count per item; every progress callback sums these to get the
	 * batch total.
	 */
	private HashMap<FileUploadItem, Long> bytesUploadedPerFileUploadItem = new HashMap<FileUploadItem, Long>();
	
	private boolean checkRecordExistence = true;

	public FileUploadManager(String uploadServiceUrl, IFileUploadManagerListener listener) {
		this.uploadServiceUrl = uploadServiceUrl;
		this.listener = listener;
	}

	public void uploadItems(ArrayList<FileUploadItem> fileUploadedItems) {
		// Results of an earlier batch are dropped so that hasFinished counts only this batch.
		successUploadedItems.clear();
		errorUploadedItems.clear();

		this.fileUploadedItems = fileUploadedItems;
		// Each call creates a new pool, so at most numConcurrentUploads uploads of this batch run
		// at once.
		this.pool = Executors.newFixedThreadPool(numConcurrentUploads);

		calculateBytesToUpload();
		
		// Every item needs an entry before any task starts, because the progress sum unboxes each
		// entry and a missing one would be null.
		for (FileUploadItem fileUploadItem : this.fileUploadedItems) {
			bytesUploadedPerFileUploadItem.put(fileUploadItem, 0l);
		}
		
		for (FileUploadItem fileUploadItem : this.fileUploadedItems) {
			UploadFileCallable task = new UploadFileCallable(uploadServiceUrl, fileUploadItem, this, checkRecordExistence);
			pool.submit(task);
		}
		// This only blocks new submissions; uploads already queued still run to completion.
		pool.shutdown();
	}
	
	/**
	 * Totals this batch afresh; a file that does not exist adds 0 because File.length() returns 0
	 * for it.
	 */
	private void calculateBytesToUpload() {
		totalBytesToUpload = 0l;
		for (FileUploadItem fileUploadItem : fileUploadedItems) {
			totalBytesToUpload += new File(fileUploadItem.getLocalFilePath()).length();
		}
	}
	
	@Override
	public synchronized void uploadItemFinished(FileUploadItem fileUploadItem) {
		successUploadedItems.add(fileUploadItem);
		manageFinishedUpload(fileUploadItem, true);
	}

	@Override
	public void uploadItemProcessChanged(FileUploadItem fileUploadItem, Long bytesUploaded, Long totalUpload) {
		// Example: items of 100 and 300 bytes give a total of 400; after 50 bytes of the first
		// item the sum is 50 + 0 = 50 of 400.
		bytesUploadedPerFileUploadItem.put(fileUploadItem, bytesUploaded);
		
		Long totalbytesUploaded = 0l;
		for (FileUploadItem uploadItem : fileUploadedItems) {
			totalbytesUploaded += bytesUploadedPerFileUploadItem.get(uploadItem);
		}
		
		listener.uploadProcessChanged(totalbytesUploaded, totalBytesToUpload);
	}

	@Override
	public synchronized void uploadItemFinishedWithError(FileUploadItem fileUploadItem, String message) {
		errorUploadedItems.add(fileUploadItem);
		manageFinishedUpload(fileUploadItem, false);
	}
	
	@Override
	public synchronized void uploadItemFinishedWithChecksumError(FileUploadItem fileUploadItem) {
		errorUploadedItems.add(fileUploadItem);
		manageFinishedUpload(fileUploadItem, false);
	}

	private synchronized void manageFinishedUpload(FileUploadItem fileUploadItem, boolean success) {
		// The item that completes the batch triggers only the batch-level event, not its own item
		// event; for example, 3 items with 1 error end with uploadFinishedWithNumErrors(1).
		if (hasFinished()) {
			if (listener != null) {
				if (errorUploadedItems.size() == 0) {
					listener.uploadFinished();
				} else {
					listener.uploadFinishedWithNumErrors(errorUploadedItems.size());
				}
			}
		} else {
			if (listener != null) {
				if (success) {
					listener.uploadItemSuccess(fileUploadItem);
					listener.uploadProcessChanged(successUploadedItems.size());
				} else {
					listener.uploadItemError(fileUploadItem);
				}
			}
		}
	}

	public boolean hasFinished() {
		if (fileUploadedItems == null) {
			return true;
		}
		// The batch counts as done once success and error reports together equal the number of
		// items submitted.
		if (successUploadedItems.size() + errorUploadedItems.size() == fileUploadedItems.size()) {
			return true;
		}
		return false;
	}

	public ArrayList<FileUploadItem> getFileUploadedItems() {
		return fileUploadedItems;
	}

	public ArrayList<FileUploadItem> getErrorUploadedItems() {
		return errorUploadedItems;
	}

	public boolean isCheckRecordExistence() {
		return checkRecordExistence;
	}

	public void setCheckRecordExistence(boolean checkRecordExistence) {
		this.checkRecordExistence = checkRecordExistence;
	}

	public int getNumRetries() {
		return numRetries;
	}

	public void setNumRetries(int numRetries) {
		this.numRetries = numRetries;
	}
}
