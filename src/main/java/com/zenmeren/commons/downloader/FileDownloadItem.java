package com.zenmeren.commons.downloader;

import java.io.File;

/**
 * One file to download: its remote URL, the final local file and the temporary file the content
 * is written to while downloading. The temporary file is renamed to the local file once the
 * download is complete, so the local file never holds partial content.
 */
public class FileDownloadItem {

	private String remotePath;
	private File localFile;
	private File tempFile;
	/**
	 * Expected size in bytes; null when unknown, and 0 is also taken as unknown.
	 */
	private Long size;

	public FileDownloadItem(String remotePath, File localFile, File tempFile) {
		this.remotePath = remotePath;
		this.localFile = localFile;
		this.tempFile = tempFile;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public File getLocalFile() {
		return localFile;
	}

	public File getTempFile() {
		return tempFile;
	}

	public Long getSize() {
		return size;
	}

	/**
	 * Takes a primitive, so once set the size is never null again; 0 still counts as unknown.
	 */
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * True when the local file is already there and matches the item. The size is the only check
	 * value an item carries, so a file counts as the same when its length equals a known
	 * (greater than 0) size; with an unknown size the file is always downloaded again.
	 */
	public boolean existsWithWithSameChecksum() {
		// Example: size 1024 and a 1024-byte local file gives true and no download; a 1023-byte
		// file gives false.
		return size != null && size > 0 && localFile.exists() && localFile.length() == size;
	}

	@Override
	public String toString() {
		return "FileDownloadItem [remotePath=" + remotePath + ", localFile=" + localFile
				+ ", tempFile=" + tempFile + ", size=" + size + "]";
	}
}
