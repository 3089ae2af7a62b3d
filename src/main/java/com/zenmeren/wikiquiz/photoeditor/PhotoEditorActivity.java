/*
 * Lets the user check and turn a photo before it is used. The caller starts it with a file path,
 * and the photo is decoded downscaled and set upright from its EXIF tag. Each rotate button
 * replaces the shown bitmap with a turned copy, and accept writes that bitmap as a JPEG beside the
 * original. The photo and imagePath fields carry state from onCreate to the click handlers.
 * Cancel, a load failure or a save failure ends without returning a path.
 */
package com.zenmeren.wikiquiz.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the photo chosen for upload, upright as the camera took it, and lets the user turn it
 * before accepting. The accepted photo is saved next to the original and its path returned in the
 * "path" extra, under REQUEST_CODE.
 */
public class PhotoEditorActivity extends WikiQuizActionBarActivity {

    public static final int REQUEST_CODE = 7;
    public static final String PATH = "path";

    /**
     * Longest side the photo is kept at, so big camera photos fit in memory.
     */
    private static final int MAX_SIZE = 2048;

    /**
     * photo always holds the bitmap on screen; each rotation replaces it, so savePhoto writes all
     * the accumulated turns.
     */
    private ImageView imgPhoto;
    private Bitmap photo;
    private String imagePath;

    /**
     * The caller gets the result in onActivityResult under REQUEST_CODE, with the saved file's
     * path in the PATH extra when the user accepts.
     */
    public static void startActivityForResult(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra(PATH, imagePath);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_photo_editor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpButton(true);

        imgPhoto = (ImageView) findViewById(R.id.img_photo_editor);
        TextView tvCancel = (TextView) findViewById(R.id.tv_photo_editor_cancel);
        TextView tvAccept = (TextView) findViewById(R.id.tv_photo_editor_accept);
        tvCancel.setText(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR));
        tvAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));

        imagePath = getIntent().getStringExtra(PATH);
        photo = imagePath != null ? loadPhoto(imagePath) : null;
        // A missing extra or an undecodable file ends here: the dialog finishes the activity, the
        // buttons never get listeners and no result is set, so the caller sees RESULT_CANCELED.
        if (photo == null) {
            DialogUtils.showDialogWithActivityToFinish(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_CARGANDO_RECURSO));
            return;
        }
        imgPhoto.setImageBitmap(photo);

        findViewById(R.id.img_photo_editor_rotate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotate(-90);
            }
        });
        findViewById(R.id.img_photo_editor_rotate_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotate(90);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePhoto();
            }
        });
    }

    /**
     * Decodes the photo scaled down to MAX_SIZE and turned by its EXIF orientation.
     */
    private Bitmap loadPhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels, so the sample size
        // can be picked before the real decode, which uses fresh options with this flag off.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the longest side fits. For a 4000x3000 photo, 4000/1 >
        // 2048, then 4000/2 = 2000, so sampleSize is 2 and the bitmap is about 2000x1500. If the
        // bounds pass fails, outWidth and outHeight are -1 and sampleSize stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        int degrees = 0;
        try {
            // Only the three plain rotations are mapped. Any other orientation, including mirrored
            // ones, and a file whose EXIF can't be read leave degrees at 0 and the bitmap as
            // decoded.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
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
        } catch (IOException e) {
            LogUtils.d("PhotoEditorActivity: no exif in " + path);
        }
        return degrees == 0 ? bitmap : rotated(bitmap, degrees);
    }

    private static Bitmap rotated(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Builds a new bitmap through the matrix with filtering on; at 90 or 270 degrees the width
        // and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void rotate(int degrees) {
        photo = rotated(photo, degrees);
        imgPhoto.setImageBitmap(photo);
    }

    /**
     * The edited photo goes to "edited_<name>.jpg" in the folder of the original.
     */
    private void savePhoto() {
        File original = new File(imagePath);
        String name = original.getName();
        int dot = name.lastIndexOf('.');
        // IMG_01.png becomes edited_IMG_01.jpg. A leading dot, as in .photo, gives dot 0, so the
        // whole name is kept: edited_.photo.jpg. An existing file with that name is overwritten.
        File edited = new File(original.getParentFile(), "edited_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(edited);
            // The photo is always written as JPEG at quality 90, whatever the original format.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtils.showDialogWithActivityToFinish(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN));
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Intent data = new Intent();
        data.putExtra(PATH, edited.getAbsolutePath());
        // Only this path returns RESULT_OK, with the saved file's absolute path.
        setResult(RESULT_OK, data);
        finish();
    }
}
