/*
 * Lets an Activity pick a video through a system chooser or record one with the camera, then hands
 * its path, and optionally a JPEG thumbnail, to a listener. A picked video is copied into a
 * gallery folder under the public Movies directory. The flow runs addVideoToHolder, then the
 * storage check, then showPickImageDialog, then getVideo or the camera check and takeVideo. The
 * host must forward its permission and activity results to the two manage methods, which return
 * true when the request code belongs here. The recording path survives recreation only through
 * onSavedInstance and the constructor's restore.
 */
package com.zenmeren.wikiquiz.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.zenmeren.commons.utils.ImagePickerUtils;
import com.zenmeren.commons.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.ProviderException;
import java.util.Calendar;
import java.util.Locale;

public abstract class VideoManager {

    /**
     * Bundle key for the pending recording path.
     */
    public static final String KEY_VIDEOMANAGER_ABSOLUTE_PATH = "KEY_VIDEOANAGER_ABSOLUTE_PATH";
    /**
     * Absolute path the camera was asked to write to; set by takeVideo and reported when
     * REQUEST_TAKE_VIDEO comes back.
     */
    protected String m_sVideoLocalPath;

    /**
     * The manage methods match on these codes, so the host must forward its results with the codes
     * unchanged.
     */
    private static final int REQUEST_TAKE_VIDEO = 2002;
    private static final int REQUEST_SELECT_VIDEO = 2003;

    private static final int REQUEST_CAMERA_PERMISSION = 202;
    private static final int REQUEST_GALLERY_PERMISSION = 203;

    private Activity activity;

    /**
     * Created lazily and cached by getGaleriaDir.
     */
    private File m_fGaleriaDir;
    private boolean retrieveVideoThumbnail;
    private IOnVideoRetrieved listener;

    private boolean allowOnlyCameraVideo;
    private boolean allowOnlyGalleryVideo;
    /**
     * Read in checkProviderDeclared; takeVideo uses it to choose between a content URI and a file
     * URI.
     */
    private int targetSdkVersion;

    /**
     * Index 0 is the gallery and 1 is the camera, matching the switch in showPickImageDialog.
     */
    private CharSequence[] m_chPickImageOptions;

    /**
     * init calls the subclass label getters before any subclass constructor body runs, so
     * overrides must not depend on subclass fields. The provider check runs last and can throw.
     */
    public VideoManager(Activity activity, IOnVideoRetrieved listener, Bundle savedInstanceState) {
        this.activity = activity;
        this.listener = listener;
        init();
        onRestoredInstance(savedInstanceState);
        checkProviderDeclared();
    }

    /**
     * From target SDK N the authority must resolve to a content provider, while older targets need
     * none. A null context or any lookup exception counts as undeclared, so the constructor throws
     * ProviderException.
     */
    private void checkProviderDeclared() {
        boolean bIsDeclared = false;
        if (getContext() != null) {
            PackageManager packageManager = getContext().getPackageManager();
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(getContext().getPackageName(), 0);
                targetSdkVersion = appInfo.targetSdkVersion;
                if (targetSdkVersion >= Build.VERSION_CODES.N) {
                    ProviderInfo pInfo = packageManager.resolveContentProvider(getProviderAuthority(), 0);
                    bIsDeclared = pInfo != null;
                } else {
                    bIsDeclared = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                bIsDeclared = false;
            }
        }
        if (!bIsDeclared)
            throw new ProviderException("You have extend FileProvider and declare it on Manifest:\n" +
                    "<application>\n" +
                    "        ...\n" +
                    "        <provider\n" +
                    "            android:authorities=\"${applicationId}.com.zenmeren.commons.provider\"\n" +
                    "            android:exported=\"false\"\n" +
                    "            android:name=\".utils.GenericFileProvider\"\n" +
                    "            android:grantUriPermissions=\"true\">\n" +
                    "            <meta-data\n" +
                    "                android:name=\"android.support.FILE_PROVIDER_PATHS\"\n" +
                    "                android:resource=\"@xml/external_files\"/>\n" +
                    "        </provider>\n");
    }

    /**
     * Must equal the authorities value declared in the manifest; both checkProviderDeclared and
     * takeVideo rely on it.
     */
    protected String getProviderAuthority() {
        return getContext().getApplicationContext().getPackageName() + ".com.zenmeren.commons.provider";
    }

    public boolean isAllowOnlyCameraVideo() {
        return allowOnlyCameraVideo;
    }

    public void setAllowOnlyCameraVideo(boolean allowOnlyCameraVideo) {
        this.allowOnlyCameraVideo = allowOnlyCameraVideo;
    }

    public boolean isAllowOnlyGalleryVideo() {
        return allowOnlyGalleryVideo;
    }

    public void setAllowOnlyGalleryVideo(boolean allowOnlyGalleryVideo) {
        this.allowOnlyGalleryVideo = allowOnlyGalleryVideo;
    }

    public boolean isRetrieveVideoThumbnail() {
        return retrieveVideoThumbnail;
    }

    public void setRetrieveVideoThumbnail(boolean retrieveVideoThumbnail) {
        this.retrieveVideoThumbnail = retrieveVideoThumbnail;
    }

    private void init() {
        m_chPickImageOptions = new CharSequence[2];
        m_chPickImageOptions[0] = getGalleryOptionString();
        m_chPickImageOptions[1] = getCameraOptionString();
    }

    private Context getContext() {
        return activity;
    }

    /**
     * If storage permission is missing, the flow resumes only when
     * manageOnRequestPermissionsResult sees it granted.
     */
    public void addVideoToHolder() {

        checkGalleryPermissions();

    }

    protected void showPickImageDialog() {
        // If both flags are set, camera-only wins. The gallery-only route skips the camera
        // permission check.
        if(isAllowOnlyCameraVideo()) {
            checkCameraPermissions();
        } else if(isAllowOnlyGalleryVideo()) {
            getVideo();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getChooseFromString());
            // -1 preselects nothing; which is the tapped index into m_chPickImageOptions.
            builder.setSingleChoiceItems(m_chPickImageOptions, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            getVideo();
                            break;
                        case 1:
                            checkCameraPermissions();
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    protected void getVideo() {
        Intent getContentIntent = new Intent();
        getContentIntent.setAction(Intent.ACTION_GET_CONTENT);
        getContentIntent.setType("video/*");
        // The outcome returns through manageActivityResult under REQUEST_SELECT_VIDEO.
        activity.startActivityForResult(Intent.createChooser(getContentIntent, getChooseFromString()), REQUEST_SELECT_VIDEO);
    }

    protected File getGaleriaDir() {
        if (m_fGaleriaDir == null) {
            // With relative path /QuizFitVideo this resolves to Movies/QuizFitVideo. A failed
            // mkdirs throws a RuntimeException instead of returning an unusable folder.
            m_fGaleriaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    getGaleriaRelativePath());
            LogUtils.d("Creando directorio para galeria:" + m_fGaleriaDir.getAbsolutePath());

            if (!m_fGaleriaDir.exists())
                if (!m_fGaleriaDir.mkdirs())
                    throw new RuntimeException("Error al crear el directorio de galeria");
        }

        return m_fGaleriaDir;
    }

    protected File getThumbnailVideoDir() {
        File fGeneralPath = activity.getExternalFilesDir(null);
        // Built by string concatenation, not by File(parent, child), so the relative path needs
        // its own leading separator. It is not cached and is checked on every call.
        File fThumbnailDir = new File(fGeneralPath.getAbsoluteFile() + getThumbnailRelativePath());
        LogUtils.d("Creando fichero para base de datos:" + fThumbnailDir.getAbsolutePath());

        if (!fThumbnailDir.exists())
            if (!fThumbnailDir.mkdirs())
                throw new RuntimeException("Error al crear el directorio de galeria");
        return fThumbnailDir;
    }

    protected void takeVideo() {

        // The path is fixed before launch so it can be reported when the camera returns; the
        // camera app writes the file.
        File file = new File(getGaleriaDir(), generateVideoFilename());
        m_sVideoLocalPath = file.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // From target N a plain file URI can't be handed to another app, so a FileProvider URI
        // with a write grant is passed.
        if (targetSdkVersion >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                    getProviderAuthority(), file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        activity.startActivityForResult(intent, REQUEST_TAKE_VIDEO);
    }

    /* Maneja la ejecución del Result de los Activitys Lanzados en esta clase. Si devuelve true significa
     * Que el activityResult se ha manejado en esta clase. Si no es que ha sido otro activity Result y
     * deberá manejarlo otra clase.
     * */
    public boolean manageActivityResult(int requestCode, int resultCode, Intent data) {

        String sVideoPath;
        String sVideoThumbnail = null;
        // Only these two codes are claimed; any other returns false for the host to handle. A
        // cancelled result still returns true, with no callback.
        switch (requestCode) {
            case REQUEST_SELECT_VIDEO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri selectedImageUri = data.getData();

                    if(selectedImageUri != null) {
                        // Contenido de un proveedor: se copia su contenido a un fichero propio en la galería
                        if ("content".equals(selectedImageUri.getScheme())) {
                            InputStream inputStream = null;
                            FileOutputStream outputStream = null;
                            File file = null;
                            try {
                                // The provider's stream is copied in 1 KB chunks into a new
                                // timestamped file in the gallery folder.
                                inputStream = getContext().getContentResolver().openInputStream(selectedImageUri);
                                String mimeType = getContext().getContentResolver().getType(selectedImageUri);
                                MimeTypeMap mime = MimeTypeMap.getSingleton();
                                String extension = mime.getExtensionFromMimeType(mimeType);

                                file = new File(getGaleriaDir(), generateVideoFilename());

                                outputStream = new FileOutputStream(file);
                                int read;
                                byte[] bytes = new byte[1024];

                                while ((read = inputStream.read(bytes)) != -1) {
                                    outputStream.write(bytes, 0, read);
                                }

                                if(isRetrieveVideoThumbnail()) {
                                    // The thumbnail is made from the finished copy, not from the
                                    // provider URI.
                                    sVideoThumbnail = retrieveVideoThumbnail(file.getAbsolutePath());
                                }

                                if (listener != null) {
                                    listener.onGetVideoFile(file.getAbsolutePath(),sVideoThumbnail);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A partial copy is deleted before the error is reported. An
                                // exception thrown by the listener's onGetVideoFile also lands
                                // here.
                                if (file != null) {
                                    file.delete();
                                }
                                if (listener != null) {
                                    listener.onGetVideoError();
                                }
                            } finally {
                                // Both streams are closed on success and on failure; close errors
                                // are only logged.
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


                        } else {
                            // Other schemes are resolved to a filesystem path and copied, so the
                            // listener gets a file in the gallery folder rather than the original.
                            sVideoPath = ImagePickerUtils.getPath(getContext(), selectedImageUri);

                            // No resolvable path: report an error but still claim the request.
                            if (com.zenmeren.commons.utils.StringUtils.isEmpty(sVideoPath)) {
                                if (listener != null) {
                                    listener.onGetVideoError();
                                }
                                return true;
                            }

                            File destinationFile = new File(getGaleriaDir(), generateVideoFilename());

                            try {
                                //Copiamos el resultado del vídeo a la galería.
                                com.zenmeren.commons.utils.FileUtils.copyFile(new File(sVideoPath), destinationFile);
                            } catch (IOException e) {
                                LogUtils.e("Error al copiar el vídeo:" + e.getMessage());
                                if (listener != null) {
                                    listener.onGetVideoError();
                                }
                                return true;
                            }

                            if(isRetrieveVideoThumbnail()) {
                                sVideoThumbnail = retrieveVideoThumbnail(destinationFile.getAbsolutePath());
                            }

                            if (listener != null) {
                                listener.onGetVideoFile(destinationFile.getAbsolutePath(), sVideoThumbnail);
                            }
                        }

                    } else if (listener != null) {
                        listener.onGetVideoError();
                    }

                }
                // Returned for every REQUEST_SELECT_VIDEO outcome, including cancel.
                return true;
            case REQUEST_TAKE_VIDEO:

                // The path may come from the restored bundle if the activity was recreated while
                // recording. If it is empty, there is nothing to report.
                if (resultCode == Activity.RESULT_OK && !com.zenmeren.commons.utils.StringUtils.isEmpty(m_sVideoLocalPath)) {
                    if (isRetrieveVideoThumbnail()) {
                        sVideoThumbnail = retrieveVideoThumbnail(m_sVideoLocalPath);
                    }

                    if (listener != null)
                        listener.onGetVideoFile(m_sVideoLocalPath,sVideoThumbnail);
                }
                return true;

            default:
                break;
        }

        return false;
    }

    protected String retrieveVideoThumbnail(String sVideoPath) {
        // Returns the JPEG's path, or null when no frame could be decoded, the file already
        // exists, or writing fails.
        Bitmap bVideoThumbnail = ThumbnailUtils.createVideoThumbnail(sVideoPath,
                MediaStore.Video.Thumbnails.MINI_KIND);
        File thumbImg;

        if (bVideoThumbnail != null) {
            thumbImg = new File(getThumbnailVideoDir(), generateThumbnailVideoFilename());

            // Names have one-second resolution, so a second thumbnail made within the same second
            // finds the file present and gets null.
            if (!thumbImg.exists()) {
                FileOutputStream fileOutputStream;
                try {
                    fileOutputStream = new FileOutputStream(thumbImg);
                    bVideoThumbnail.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return thumbImg.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Fields are zero-padded and use the 24-hour clock, so 1 Nov 2024 10:05:03 gives
     * video_20241101100503.mp4.
     */
    protected String generateVideoFilename() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, hence the +1.
        return String.format(Locale.US, "video_%04d%02d%02d%02d%02d%02d.mp4",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    protected String generateThumbnailVideoFilename() {
        Calendar c = Calendar.getInstance();
        // Same pattern as generateVideoFilename, with an image_ prefix and a .jpg suffix.
        return String.format(Locale.US, "image_%04d%02d%02d%02d%02d%02d.jpg",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    private void checkGalleryPermissions() {
        // Asked first because both routes write under the public Movies folder. If it is not
        // granted, the dialog waits for manageOnRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_GALLERY_PERMISSION);
        } else {
            showPickImageDialog();
        }
    }

    private void checkCameraPermissions() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        } else {
            // Already granted, so recording starts at once without a callback.
            takeVideo();
        }
    }

    public boolean manageOnRequestPermissionsResult(int requestCode,
                                                    @NonNull String[] permissions,
                                                    @NonNull int[] grantResults) {
        // Returns true only when one of this class's requests was granted and the flow resumed. A
        // denial or an unknown code returns false and starts nothing.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideo();
                    return true;
                }
                break;
            }
            case REQUEST_GALLERY_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPickImageDialog();
                    return true;
                }
                break;
            }

        }
        return false;
    }

    public interface IOnVideoRetrieved {
        /**
         * sVideoThumbnail is null when thumbnails are off or could not be made.
         */
        void onGetVideoFile(String sVideoPath,String sVideoThumbnail);

        void onGetVideoError();
    }

    /**
     * Label for chooser index 0, while the camera label fills index 1.
     */
    public abstract String getGalleryOptionString();

    public abstract String getCameraOptionString();

    /**
     * Title for both the option dialog and the system chooser.
     */
    public abstract String getChooseFromString();

    /**
     * Joined to the public Movies folder by getGaleriaDir.
     */
    public abstract String getGaleriaRelativePath();

    /**
     * Appended as a string to the app's external files path, so it should start with a separator.
     */
    public abstract String getThumbnailRelativePath();

    public void onSavedInstance(Bundle outState) {
        // The host must call this from its onSaveInstanceState, or a recording in progress is lost
        // on recreation.
        if (!com.zenmeren.commons.utils.StringUtils.isEmpty(m_sVideoLocalPath))
            outState.putString(KEY_VIDEOMANAGER_ABSOLUTE_PATH, m_sVideoLocalPath);
    }

    /**
     * Also called by the constructor; a stored path overwrites any current one.
     */
    public void onRestoredInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VIDEOMANAGER_ABSOLUTE_PATH)) {
            m_sVideoLocalPath = savedInstanceState.getString(KEY_VIDEOMANAGER_ABSOLUTE_PATH);
            LogUtils.d("PhotoManager - Absolute Path Restored->" + m_sVideoLocalPath);
        }
    }
}
