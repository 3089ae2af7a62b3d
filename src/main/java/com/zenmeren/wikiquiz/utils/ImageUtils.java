/*
 * Image helpers: rewriting a photo file upright at half resolution, loading an icon named in
 * WikiQuizApplicationCache into an ImageView from a downloaded file or through PicassoUtils, and
 * detaching drawables from a view tree. fixImage builds on fixImageOrientation.
 */
package com.zenmeren.wikiquiz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
	
	/**
	 * Overwrites the file at imagePath with the corrected bitmap as JPEG at quality 70 and returns
	 * it; an empty path or any failure returns null. The saved file is already downsampled, so a
	 * second run halves it again: 4000×3000, then 2000×1500, then 1000×750.
	 */
	public static Bitmap fixImage(String imagePath) {
		if (!com.zenmeren.commons.utils.StringUtils.isEmpty(imagePath)) {
			try {
				Bitmap bitmap = fixImageOrientation(imagePath);

				if (bitmap == null) {
					throw new Exception("Bitmap resized is null");
				}

				FileOutputStream out = new FileOutputStream(imagePath);

				BufferedOutputStream bos = new BufferedOutputStream(out);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
				bos.flush();
				bos.close();

				return bitmap;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
	
	public static Bitmap fixImageOrientation(String filepath) throws Exception {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// Sample size 2 keeps every second pixel in each direction, so a 4000×3000 file decodes to
		// 2000×1500.
		bmOptions.inSampleSize = 2; // reducimos el tamaño a la mitad

		// read bitmap
		Bitmap bitmap = BitmapFactory.decodeFile(filepath, bmOptions);

		// read rotation
		ExifInterface exif = new ExifInterface(filepath);
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_UNDEFINED);

		// calculate rotation
		float degrees = 0;
		// Only the three pure rotations are handled; flipped, transposed and undefined
		// orientations leave degrees at 0 and the bitmap is returned as decoded.
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
		}
		boolean rotate = false;
		Matrix matrix = new Matrix();
		if (degrees != 0) {
			matrix.postRotate(degrees);
			rotate = true;
		}

		if (rotate) {
			Bitmap bitmap_fixed;

			// A 90 or 270 degree turn swaps the sides, e.g. 2000×1500 becomes 1500×2000. An
			// undecodable file gives a null bitmap, and fixImage then returns null.
			bitmap_fixed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

			return bitmap_fixed;
		}

		return bitmap;
	}

	public static void loadCustomIcon(String key , ImageView view, Integer errorImg){

		String imageName = WikiQuizApplicationCache.getCurrent().getString(key);

		// Prefers the downloaded icon file via Glide, then loading by name through PicassoUtils;
		// only an empty name with a non-null errorImg applies the error image.
		if (!com.zenmeren.commons.utils.StringUtils.isJSONEmpty(imageName) && DownloadDocumentationManager.customIconExists(imageName)) {

			String uri = WikiQuizApplication.getCurrent().getDownloadCustomIcons() + File.separator
					+ FileManagerUtils.getNameImages(imageName);

			File icon = new File("file:///" + uri);
			uri = icon.getPath();


			Glide.with(view.getContext())
					.load(uri)
					.asBitmap()
					.placeholder(R.drawable.transparent)
					.into(view);

		} else if (!com.zenmeren.commons.utils.StringUtils.isJSONEmpty(imageName)){
			PicassoUtils.getInstance().loadImg(view, imageName);
		} else if(errorImg != null)
		{
			PicassoUtils.getInstance().loadImgWithPlaceholder(view, imageName, errorImg);
		}

	}

	/**
	 * Same lookup as the three-argument form but with no placeholder or error image, so an empty
	 * name leaves the view as it is.
	 */
	public static void loadCustomIcon(String key , ImageView view){

		String imageName = WikiQuizApplicationCache.getCurrent().getString(key);

		if (!com.zenmeren.commons.utils.StringUtils.isJSONEmpty(imageName) && DownloadDocumentationManager.customIconExists(imageName)) {

			String uri = WikiQuizApplication.getCurrent().getDownloadCustomIcons() + File.separator
					+ FileManagerUtils.getNameImages(imageName);

			File icon = new File("file:///" + uri);
			uri = icon.getPath();


			Glide.with(view.getContext())
					.load(uri)
					.asBitmap()
					.into(view);

		} else if (!StringUtils.isJSONEmpty(imageName)){
			PicassoUtils.getInstance().loadImg(view, imageName);
		}

	}

	/**
	 * Method that unbinds all the drawable view of the received View
	 * @param view the view to unbind all the drawables
	 */
	public static void unbindDrawables(View view)
	{
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			int childs = ((ViewGroup)view).getChildCount();

			// Children are unbound before removeAllViews, since removing first would leave nothing
			// to walk.
			for (int i = 0; i < childs; i++) {
				unbindDrawables(((ViewGroup)view).getChildAt(i));
			}
			((ViewGroup)view).removeAllViews();
		}
	}
}
