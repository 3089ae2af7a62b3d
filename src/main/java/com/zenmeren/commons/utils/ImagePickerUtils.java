package com.zenmeren.commons.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Utilidades para los ficheros elegidos con el selector de imágenes y vídeos.
 */
public class ImagePickerUtils {

	/**
	 * Local file path of a picked item: the path itself for file:// URIs, and the media store's
	 * data column for content:// URIs. Returns null when the provider gives no file path.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A URI without a scheme matches neither branch and returns null.
		if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { MediaStore.MediaColumns.DATA };
			Cursor cursor = null;
			try {
				// Providers without a file behind the item may lack the DATA column or hold null
				// there; both return null.
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					if (columnIndex >= 0) {
						return cursor.getString(columnIndex);
					}
				}
			} catch (Exception e) {
				// Query failures, including a SecurityException, are logged and give null.
				LogUtils.e(e);
			} finally {
				// Runs on every path, including the return inside the try.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}
}
