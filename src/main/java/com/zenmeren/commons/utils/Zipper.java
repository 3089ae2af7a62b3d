package com.zenmeren.commons.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Descompresión de ficheros zip.
 */
public class Zipper {

	private static final int BUFFER_SIZE = 8192;

	/**
	 * Extracts every entry of the zip stream under destDir, creating folders as needed and
	 * overwriting files with the same name. Entries whose path would leave destDir are skipped.
	 * The stream is closed at the end.
	 *
	 * @return true when the whole zip was extracted, false on a read or write error (logged).
	 */
	public boolean unzip(InputStream zipStream, File destDir) {
		ZipInputStream zis = new ZipInputStream(zipStream);
		try {
			// Trailing separator so a sibling such as "/data/out2" doesn't pass the prefix check
			// for "/data/out".
			String destPath = destDir.getCanonicalPath() + File.separator;
			byte[] buffer = new byte[BUFFER_SIZE];
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File target = new File(destDir, entry.getName());
				// The canonical path resolves ".." and symbolic links, so entries such as "../x"
				// are skipped.
				if (!target.getCanonicalPath().startsWith(destPath)) {
					LogUtils.w("Zipper: entrada fuera del destino ignorada " + entry.getName());
					continue;
				}
				if (entry.isDirectory()) {
					// The mkdirs result is not checked; a failure surfaces when a file inside is
					// written.
					target.mkdirs();
					continue;
				}
				File parent = target.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				OutputStream os = new FileOutputStream(target);
				try {
					int read;
					// -1 marks the end of the current entry, not of the zip.
					while ((read = zis.read(buffer)) != -1) {
						os.write(buffer, 0, read);
					}
				} finally {
					os.close();
				}
				zis.closeEntry();
			}
			// Skipped entries don't make the result false, and an empty zip also returns true.
			return true;
		} catch (IOException e) {
			LogUtils.e(e);
			return false;
		} finally {
			try {
				zis.close();
			} catch (IOException e) {
				LogUtils.e(e);
			}
		}
	}
}
