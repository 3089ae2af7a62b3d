/*
 * Keeps one file per URL inside a base directory, named by the MD5Utils digest of the URL, so the
 * same URL always resolves to the same path. Lookup, save and remove all go through getFileForUrl.
 * Saving from a File opens a stream and hands it to the stream overload, which does the writing.
 */
package com.zenmeren.commons.cache;

import com.zenmeren.commons.utils.FileUtils;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.MD5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GenericFileCache {

	private File baseDir;

	public GenericFileCache(File baseDir) {
		this.baseDir = baseDir;
		if (!baseDir.exists())
			baseDir.mkdirs();
	}

	public File getFileForUrl(String url) {
		return new File(baseDir, MD5Utils.calculateMD5(url));
	}

	public boolean hasFileWithUrl(String url) {
		File f = getFileForUrl(url);
		return f.exists();
	}
	
	public boolean saveFile(File file, String url) {
		if (!file.exists())
			return false;
		
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(file);
			return saveFile(fs, url);
		} catch (FileNotFoundException e) {
			return false;
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();				
				}				
			}
		}
	}

	/**
	 * Overwrites any existing entry for the URL. The input stream is read but not closed here, so
	 * the caller still owns it. Any exception, including failing to open the destination, is
	 * printed and returned as false.
	 */
	public boolean saveFile(InputStream file, String url) {
		File destFile = getFileForUrl(url);
		FileOutputStream destinationStream = null;
		try {
			destinationStream = new FileOutputStream(destFile);
			IOUtils.copyStream(file, destinationStream);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (destinationStream != null) {
				try {
					destinationStream.close();
				} catch (IOException e) {
					e.printStackTrace();				
				}
			}
		}
	}

	/**
	 * Returns true when no entry exists, so removing a URL that was never cached counts as
	 * success.
	 */
	public boolean removeFileWithUrl(String url) {
		File f = getFileForUrl(url);
		if (f.exists())
			return f.delete();
		else
			return true;
	}

	/** Removes the cached files in the base directory. */
	public boolean removeAllFiles() {
		return FileUtils.deleteDirectory(baseDir, false);
	}
}
