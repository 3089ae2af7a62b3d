package com.zenmeren.commons.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Utilidades para cargar imágenes del disco y convertirlas a texto.
 */
public class BitmapUtils {

	/**
	 * Largest width or height, in pixels, of the bitmaps loaded at low resolution.
	 */
	private static final int LOW_RESOLUTION_MAX_SIZE = 512;
	private static final int JPEG_QUALITY = 90;

	/**
	 * Loads the image file at path scaled down by a power of two until neither side is larger
	 * than 512 px. Returns null when the path is empty or the file cannot be decoded.
	 */
	public static Bitmap getBitmapFromDiskWithLowResolution(String path) {
		if (StringUtils.isEmpty(path)) {
			return null;
		}

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Bounds only: reads the size without allocating pixels. An unreadable file gives no
		// positive size, so the loop doesn't run and the second decode returns null.
		BitmapFactory.decodeFile(path, bounds);

		int sampleSize = 1;
		// Example: 3000x2000 needs 8, since 3000/4 = 750 is still over 512 and 3000/8 = 375,
		// giving about 375x250.
		while (bounds.outWidth / sampleSize > LOW_RESOLUTION_MAX_SIZE
				|| bounds.outHeight / sampleSize > LOW_RESOLUTION_MAX_SIZE) {
			sampleSize *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The image file at path, loaded at low resolution, as Base64 JPEG text without line breaks.
	 * Returns "" when there is no path or the file cannot be decoded, so callers can test the
	 * result with StringUtils.isEmpty.
	 */
	public static String bitmapToString(String path) {
		Bitmap bitmap = getBitmapFromDiskWithLowResolution(path);
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Always re-encoded as JPEG at quality 90, whatever the source format.
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
		// false keeps the Base64 text on one line.
		return MiGBase64.encodeToString(baos.toByteArray(), false);
	}
}
