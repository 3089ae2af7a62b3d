package com.zenmeren.wikiquiz.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Lets the user pick a photo from the gallery or take one with the camera, and leaves it as a file
 * in a public Pictures subfolder. Subclasses supply labels and the folder name; the host activity
 * (or fragment) must forward its activity and permission results to the two manage methods.
 */
public abstract class PhotoManager {

    /**
     * Bundle key read back in onRestoredInstance; the host must save m_sFotoLocalPath under this
     * same key.
     */
    private static final String KEY_PHOTOMANAGER_ABSOLUTE_PATH = "KEY_PHOTOMANAGER_ABSOLUTE_PATH";
    protected String m_sFotoLocalPath;

    /**
     * These codes must not clash with the host's own, because manageActivityResult claims every
     * result that carries them.
     */
    private static final int REQUEST_TAKE_PHOTO = 2000;
    private static final int REQUEST_SELECT_PHOTO = 2001;
    // A screen with two photo managers gives the second its own codes (the upload icon: 5000/5001).
    private int requestTakePhoto = REQUEST_TAKE_PHOTO;
    private int requestSelectPhoto = REQUEST_SELECT_PHOTO;

    /**
     * setRequestCodes does not change these, so two managers on one screen share the permission
     * codes.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 200;
    private static final int REQUEST_GALLERY_PERMISSION = 201;

    private Activity activity;
    private Fragment fragment;

    private File m_fGaleriaDir;
    private IOnImageRetrieved listener;

    private CharSequence[] m_chPickImageOptions;

    public PhotoManager(Activity activity, IOnImageRetrieved listener, Bundle savedInstanceState) {
        this.activity = activity;
        this.listener = listener;
        // Runs inside the constructor and calls the abstract label getters, so subclass fields are
        // not yet initialised when those getters run.
        init();
        onRestoredInstance(savedInstanceState);
    }

    public PhotoManager(Fragment fragment, IOnImageRetrieved listener, Bundle savedInstanceState) {
        this.fragment = fragment;
        this.listener = listener;
        init();
        onRestoredInstance(savedInstanceState);
    }

    private void init() {
        m_chPickImageOptions = new CharSequence[2];
        m_chPickImageOptions[0] = getGalleryOptionString();
        m_chPickImageOptions[1] = getCameraOptionString();
    }

    private Activity getContext() {
        // With the fragment constructor this returns null while the fragment is not attached.
        return activity != null ? activity : fragment.getActivity();
    }

    /**
     * Must match the authority declared in the manifest, the application id followed by
     * ".com.zenmeren.commons.provider".
     */
    protected String getProviderAuthority() {
        return getContext().getApplicationContext().getPackageName() + ".com.zenmeren.commons.provider";
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        // Starting from the fragment sends the result to the fragment's onActivityResult, which
        // must then forward it.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private void requestPermission(String permission, int requestCode) {
        if (fragment != null) {
            // fragment.requestPermissions delivers the result to the fragment, not to its
            // activity.
            fragment.requestPermissions(new String[]{permission}, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Always asks for storage permission first; the chooser opens at once if it is already
     * granted, otherwise after manageOnRequestPermissionsResult.
     */
    public void addImageToHolder() {
        checkGalleryPermissions();
    }

    /**
     * Index 0 is the gallery and index 1 the camera, matching the order filled in init.
     */
    protected void showPickImageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getChooseFromString());
        // -1 leaves no item preselected, so a tap acts at once.
        builder.setSingleChoiceItems(m_chPickImageOptions, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        getPhoto();
                        break;
                    case 1:
                        checkCameraPermissions();
                        break;
                    default:
                        break;
                }
                // Dismissed after any choice; the camera option may still be waiting on a
                // permission request.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    protected void getPhoto() {
        Intent getContentIntent = new Intent();
        getContentIntent.setAction(Intent.ACTION_GET_CONTENT);
        getContentIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(getContentIntent, getChooseFromString()), requestSelectPhoto);
    }

    /**
     * Created lazily and cached; throws if the directory cannot be made, which stops the whole
     * pick or capture flow.
     */
    protected File getGaleriaDir() {
        if (m_fGaleriaDir == null) {
            m_fGaleriaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    getGaleriaRelativePath());
            LogUtils.d("Creando directorio para galeria:" + m_fGaleriaDir.getAbsolutePath());

            // The exists check comes first because mkdirs returns false for a directory that is
            // already there.
            if (!m_fGaleriaDir.exists())
                if (!m_fGaleriaDir.mkdirs())
                    throw new RuntimeException("Error al crear el directorio de galeria");
        }

        return m_fGaleriaDir;
    }

    protected void takePhoto() {
        // A new file is named on every capture, so earlier photos are not overwritten unless two
        // names coincide.
        File file = new File(getGaleriaDir(), generatePhotoFilename());
        // Kept in a field because the camera result carries no path.
        m_sFotoLocalPath = file.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // From target SDK 24 (N) the camera needs a content URI instead of a file URI.
        if (getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                    getProviderAuthority(), file));
            // Lets the camera app write to the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, requestTakePhoto);
    }

    /**
     * Call this before starting any pick or capture; results that arrive with the previous codes
     * are no longer recognised.
     */
    public void setRequestCodes(int takePhoto, int selectPhoto) {
        requestTakePhoto = takePhoto;
        requestSelectPhoto = selectPhoto;
    }

    /* Maneja la ejecución del Result de los Activitys Lanzados en esta clase. Si devuelve true significa
     * Que el activityResult se ha manejado en esta clase. Si no es que ha sido otro activity Result y
     * deberá manejarlo otra clase.
     * */
    public boolean manageActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestSelectPhoto) {
            // A cancelled pick or a null intent returns true without any callback.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImageUri = data.getData();
                // Copied so that the listener always receives a file path inside the gallery
                // folder.
                String sFotoPath = selectedImageUri != null ? copyToGaleria(selectedImageUri) : null;

                if (listener != null) {
                    if (sFotoPath != null) {
                        listener.onGetImageFile(sFotoPath);
                    } else {
                        listener.onGetImageError();
                    }
                }
            }
            // A cancelled selection still returns true without calling the listener.
            return true;
        }
        if (requestCode == requestTakePhoto) {
            // The camera returns no data. Success depends on a file existing at the saved path. An
            // empty path gives no callback at all.
            if (resultCode == Activity.RESULT_OK && !com.zenmeren.commons.utils.StringUtils.isEmpty(m_sFotoLocalPath)) {
                if (listener != null) {
                    if (new File(m_sFotoLocalPath).exists()) {
                        listener.onGetImageFile(m_sFotoLocalPath);
                    } else {
                        listener.onGetImageError();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the picked image into the gallery folder, from the provider's stream for content
     * URIs or from its file otherwise. Returns null when it cannot be read.
     */
    private String copyToGaleria(Uri selectedImageUri) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            Context context = getContext();
            // Content URIs are read as a stream because they may not map to a file on disk.
            if ("content".equals(selectedImageUri.getScheme())) {
                inputStream = context.getContentResolver().openInputStream(selectedImageUri);
            } else {
                String sPath = FileUtils.getPath(context, selectedImageUri);
                if (com.zenmeren.commons.utils.StringUtils.isEmpty(sPath)) {
                    return null;
                }
                inputStream = new java.io.FileInputStream(sPath);
            }
            // The resolver may return a null stream.
            if (inputStream == null) {
                return null;
            }

            // If getGaleriaDir throws here, the catch below turns it into null.
            File file = new File(getGaleriaDir(), generatePhotoFilename());
            outputStream = new FileOutputStream(file);
            IOUtils.copyStream(inputStream, outputStream);
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("Error al copiar la imagen:" + e.getMessage());
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Month is made 1-based by the +1, and no field is zero-padded, so month 1 and day 5 append as
     * "15".
     */
    protected String generatePhotoFilename() {
        Calendar c = Calendar.getInstance();
        return new StringBuilder("image_")
                .append(c.get(Calendar.YEAR)).append(c.get(Calendar.MONTH) + 1)
                .append(c.get(Calendar.DAY_OF_MONTH)).append(c.get(Calendar.HOUR_OF_DAY))
                .append(c.get(Calendar.MINUTE)).append(c.get(Calendar.SECOND))
                .append(c.get(Calendar.MILLISECOND)).append(".jpg").toString();
    }

    private void checkGalleryPermissions() {
        // The gallery path asks for WRITE_EXTERNAL_STORAGE because the picked image is copied into
        // the public Pictures folder. The camera path only checks CAMERA, since addImageToHolder
        // always passes through here first.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_GALLERY_PERMISSION);
        } else {
            showPickImageDialog();
        }
    }

    private void checkCameraPermissions() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION);
        } else {
            takePhoto();
        }
    }

    /**
     * Returns true only when the permission was granted and the follow-up action started; a denial
     * returns false.
     */
    public boolean manageOnRequestPermissionsResult(int requestCode,
                                                    @NonNull String[] permissions,
                                                    @NonNull int[] grantResults) {
        // The permissions array is not read; only the first grant result decides.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                    return true;
                }
                break;
            }
            case REQUEST_GALLERY_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPickImageDialog();
                    return true;
                }
                break;
            }
        }
        // Unknown codes also return false, so the host can handle its own permission results.
        return false;
    }

    /**
     * At most one callback per successful result. Cancelled results and a null listener produce
     * none.
     */
    public interface IOnImageRetrieved {
        void onGetImageFile(String imagePath);

        void onGetImageError();
    }

    public abstract String getGalleryOptionString();

    public abstract String getCameraOptionString();

    public abstract String getChooseFromString();

    /**
     * Subfolder under the public Pictures directory; it is read once, then cached in
     * m_fGaleriaDir.
     */
    public abstract String getGaleriaRelativePath();

    /**
     * Restores the path of a camera capture that was in progress when the activity was
     * recreated.
     */
    private void onRestoredInstance(Bundle savedInstanceState) {
        // The key is looked up with containsKey, so a restored state that never saved it keeps the
        // path null.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PHOTOMANAGER_ABSOLUTE_PATH)) {
            m_sFotoLocalPath = savedInstanceState.getString(KEY_PHOTOMANAGER_ABSOLUTE_PATH);
            LogUtils.d("PhotoManager - Absolute Path Restored->" + m_sFotoLocalPath);
        }
    }
}
