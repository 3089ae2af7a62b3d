/*
 * Drives the flow for getting a video into the app: addVideoToHolder checks storage permission,
 * then opens a chooser between gallery and camera or goes straight to one, and each path ends in
 * startActivityForResult. The host must forward its activity and permission results to
 * manageActivityResult and manageOnRequestPermissionsResult, which resume the flow and report the
 * video path and an optional thumbnail path to the IOnVideoRetrieved listener. The path of a video
 * being recorded is kept in m_sVideoLocalPath and survives activity recreation through
 * onSavedInstance and the bundle given to the constructor. Subclasses supply the labels and the
 * relative folder names.
 */
package com.zenmeren.commons.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.ProviderException;
import java.util.Calendar;
import java.util.Locale;

public abstract class VideoManager {

    /**
     * Bundle key under which onSavedInstance stores the pending recording path and
     * onRestoredInstance reads it back.
     */
    public static final String KEY_VIDEOMANAGER_ABSOLUTE_PATH = "KEY_VIDEOANAGER_ABSOLUTE_PATH";
    /**
     * These codes let manageActivityResult and manageOnRequestPermissionsResult tell this
     * manager's results from the host's own, so the host must not reuse them.
     */
    private static final int REQUEST_TAKE_VIDEO = 2002;
    private static final int REQUEST_SELECT_VIDEO = 2003;

    private static final int REQUEST_CAMERA_PERMISSION = 202;
    private static final int REQUEST_GALLERY_PERMISSION = 203;
    /**
     * Absolute path the camera app is told to write to; takeVideo sets it before launch, and the
     * recording result is handled from this field rather than from the returned Intent.
     */
    protected String m_sVideoLocalPath;
    private Activity activity;

    /**
     * Index 0 is the gallery and index 1 the camera, matching the switch in showPickImageDialog.
     */
    private CharSequence[] m_chPickImageOptions;
    private File m_fGaleriaDir;

    private IOnVideoRetrieved listener;

    /**
     * If both only-flags are set, showPickImageDialog goes to the camera.
     */
    private boolean allowOnlyCameraVideo;
    private boolean allowOnlyGalleryVideo;
    private boolean retrieveVideoThumbnail;
    /**
     * Read in checkProviderDeclared; decides whether takeVideo hands the camera a FileProvider
     * content URI or a file URI.
     */
    private int targetSdkVersion;

    /**
     * Order matters: the dialog options are built first, a saved recording path is restored, and a
     * missing FileProvider aborts construction with ProviderException. init calls the abstract
     * label getters, so subclass overrides run before the subclass constructor body and must not
     * depend on its fields.
     */
    public VideoManager(Activity activity, IOnVideoRetrieved listener, Bundle savedInstanceState) {
        this.activity = activity;
        this.listener = listener;
        init();
        onRestoredInstance(savedInstanceState);
        checkProviderDeclared();
    }

    private void checkProviderDeclared() {
        boolean providerFound = false;
        // With no context, or if reading the application info throws, providerFound stays false
        // and the constructor throws.
        if(getContext() != null){
            PackageManager pm = getContext().getPackageManager();
            try {
                targetSdkVersion = pm.getApplicationInfo(getContext().getPackageName(), 0).targetSdkVersion;
                // Targets below 24 use file URIs and need no provider; otherwise the authority
                // from getProviderAuthority must resolve to a declared provider.
                providerFound = targetSdkVersion < 24 || pm.resolveContentProvider(getProviderAuthority(), 0) != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!providerFound) {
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
    }

    /**
     * Must match the android:authorities value of the provider in the manifest, e.g. package a.b
     * gives a.b.com.zenmeren.commons.provider.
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
     * This method shows the options for selecting a video (Record a new video or get a file from the gallery).
     * This is the entry point for a complete flow.
     */
    public void addVideoToHolder() {
        checkGalleryPermissions();
    }

    /**
     * Reached once storage permission is granted; the camera branch still runs its own CAMERA
     * permission check.
     */
    protected void showPickImageDialog() {
        if (isAllowOnlyCameraVideo()) {
            checkCameraPermissions();
        } else if (isAllowOnlyGalleryVideo()) {
            getVideo();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setTitle(getChooseFromString());
            // -1 leaves no item preselected, so the first tap chooses the action.
            alertDialogBuilder.setSingleChoiceItems(m_chPickImageOptions, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            getVideo();
                            break;
                        case 1:
                            checkCameraPermissions();
                            break;
                    }
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.show();
        }
    }

    protected void getVideo() {
        // Picks from the shared video collection; the answer returns to manageActivityResult under
        // REQUEST_SELECT_VIDEO.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(Intent.createChooser(i, getChooseFromString()), REQUEST_SELECT_VIDEO);
    }

    protected File getGaleriaDir() {
        // Created on first use under the public Movies folder and cached; throws RuntimeException
        // if the folder cannot be made.
        if (m_fGaleriaDir == null) {
            m_fGaleriaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), getGaleriaRelativePath());
            LogUtils.d("Creando directorio para galeria:" + m_fGaleriaDir.getAbsolutePath());
            if (!m_fGaleriaDir.exists()) {
                if (!m_fGaleriaDir.mkdirs())
                    throw new RuntimeException("Error al crear el directorio de galeria");
            }
        }
        return m_fGaleriaDir;
    }

    protected File getThumbnailVideoDir() {
        File f = activity.getExternalFilesDir(null);
        // The relative path is joined by string concatenation, not as a child File, so it needs
        // its own leading separator, e.g. /thumbs. Unlike the gallery folder this is not cached
        // and is checked on every call.
        File aux = new File(f.getAbsoluteFile() + getThumbnailRelativePath());
        LogUtils.d("Creando fichero para base de datos:" + aux.getAbsolutePath());
        if (!aux.exists()) {
            if (!aux.mkdirs())
                throw new RuntimeException("Error al crear el directorio de galeria");
        }
        return aux;
    }

    protected void takeVideo() {
        // The path is stored before launch so manageActivityResult, even after the activity is
        // recreated, knows where the recording went.
        File video = new File(getGaleriaDir(), generateVideoFilename());
        m_sVideoLocalPath = video.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // File URIs handed to other apps fail for targets from 24 on, so the content URI goes with
        // a write grant for the camera app.
        if(targetSdkVersion >= Build.VERSION_CODES.N){ //For SDK>=24 the file is shared through the FileProvider
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getProviderAuthority(), video));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(video));
        }
        activity.startActivityForResult(intent, REQUEST_TAKE_VIDEO);
    }

    /**
     * Returns true whenever the request code is one of this manager's, whatever the outcome, and
     * false otherwise so the host can handle its own results. A cancelled result or missing data
     * returns true without calling the listener.
     */
    public boolean manageActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    // Resolves the picked content URI to a file path; an empty path is reported as
                    // an error and nothing is copied.
                    String localPath = ImagePickerUtils.getPath(getContext(), contentURI);
                    if (StringUtils.isEmpty(localPath)) {
                        if (listener != null) {
                            listener.onGetVideoError();
                        }
                        return true;
                    }

                    // The picked file is copied into the gallery folder under a fresh name, so the
                    // listener gets the copy's path, not the source file's.
                    File videoFolder = getGaleriaDir();
                    File video = new File(videoFolder, generateVideoFilename());
                    try {
                        FileUtils.copyFile(new File(localPath), video);
                    } catch (IOException e) {
                        LogUtils.e("Error al copiar el vídeo:" + e.getMessage());
                        if (listener != null) {
                            listener.onGetVideoError();
                        }
                        return true;
                    }

                    // Stays null when thumbnails are off or creation fails, and is passed to the
                    // listener as null.
                    String sThumbnail = null;
                    if (isRetrieveVideoThumbnail()) {
                        sThumbnail = retrieveVideoThumbnail(video.getAbsolutePath());
                    }
                    if (listener != null) {
                        listener.onGetVideoFile(video.getAbsolutePath(), sThumbnail);
                    }
                }
            }
            return true;
        } else if (requestCode == REQUEST_TAKE_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                // An empty path means no recording target is known, e.g. the manager was recreated
                // without the saved bundle; then nothing is reported.
                if (!StringUtils.isEmpty(m_sVideoLocalPath)) {
                    String sThumbnail = null;
                    if (isRetrieveVideoThumbnail()) {
                        sThumbnail = retrieveVideoThumbnail(m_sVideoLocalPath);
                    }
                    if (listener != null) {
                        listener.onGetVideoFile(m_sVideoLocalPath, sThumbnail);
                    }
                }
            }
            return true;
        }
        return false;
    }

    protected String retrieveVideoThumbnail(String sVideoLocalPath) {
        String sLocalPathThumbnail = null;
        // MINI_KIND asks for a small frame; a null bitmap means no frame could be read, and then
        // no file is written.
        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(sVideoLocalPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bmThumbnail != null) {
            File fileThumbnail = new File(getThumbnailVideoDir(), generateThumbnailVideoFilename());
            // Thumbnail names have one-second resolution, so a second thumbnail in the same second
            // finds the file present and this returns null.
            if (!fileThumbnail.exists()) {
                FileOutputStream fout = null;
                try {
                    fout = new FileOutputStream(fileThumbnail);
                    // The path is set only after the stream is flushed and closed, so any
                    // exception on the way leaves the result null.
                    bmThumbnail.compress(Bitmap.CompressFormat.JPEG, 85, fout);
                    fout.flush();
                    fout.close();
                    sLocalPathThumbnail = fileThumbnail.getAbsolutePath();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sLocalPathThumbnail;
    }

    /**
     * Fields are zero-padded and use the 24-hour clock; a numeric suffix is appended when a file
     * with the same name already exists in the gallery directory.
     */
    protected String generateVideoFilename() {
        // Calendar.MONTH is zero-based, hence the +1; Locale.US keeps the digits ASCII whatever
        // the device locale.
        Calendar c = Calendar.getInstance();
        String base = "video_" + String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
        String name = base + ".mp4";
        for (int i = 1; new File(getGaleriaDir(), name).exists(); i++) {
            name = base + "_" + i + ".mp4";
        }
        return name;
    }

    protected String generateThumbnailVideoFilename() {
        Calendar c = Calendar.getInstance();
        // Same timestamp pattern as video names but with no suffix for clashes;
        // retrieveVideoThumbnail skips the write when the name already exists.
        return "image_" + String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND))
                + ".jpg";
    }

    /**
     * Storage write permission is asked before the dialog because both recorded and copied videos
     * end up in the public Movies folder. If it is missing, the flow pauses until
     * manageOnRequestPermissionsResult sees the answer.
     */
    private void checkGalleryPermissions() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_GALLERY_PERMISSION);
        } else {
            showPickImageDialog();
        }
    }

    /**
     * If CAMERA is missing, recording starts only after manageOnRequestPermissionsResult sees it
     * granted.
     */
    private void checkCameraPermissions() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            takeVideo();
        }
    }

    /**
     * Only the first grant result is checked, since each request here asks for exactly one
     * permission. Returns true only when the permission was granted and the flow resumed.
     */
    public boolean manageOnRequestPermissionsResult(int requestCode,
                                                    @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GALLERY_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPickImageDialog();
                    return true;
                }
            }
            case REQUEST_CAMERA_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideo();
                    return true;
                }
            }
        }
        return false;
    }

    public void onSavedInstance(Bundle outState) {
        // Nothing is written while no recording is pending, so the key's presence in a restored
        // bundle marks a pending recording.
        if (!StringUtils.isEmpty(m_sVideoLocalPath)) {
            outState.putString(KEY_VIDEOMANAGER_ABSOLUTE_PATH, m_sVideoLocalPath);
        }
    }

    /**
     * Also called from the constructor with its bundle; a null bundle is ignored.
     */
    public void onRestoredInstance(Bundle inState) {
        if (inState != null) {
            if (inState.containsKey(KEY_VIDEOMANAGER_ABSOLUTE_PATH)) {
                m_sVideoLocalPath = inState.getString(KEY_VIDEOMANAGER_ABSOLUTE_PATH);
                LogUtils.d("PhotoManager - Absolute Path Restored->" + m_sVideoLocalPath);
            }
        }
    }

    /**
     * Title of both the option dialog and the gallery chooser.
     */
    public abstract String getChooseFromString();

    public abstract String getGalleryOptionString();

    public abstract String getCameraOptionString();

    /**
     * Folder name under the public Movies folder where videos are stored.
     */
    public abstract String getGaleriaRelativePath();

    /**
     * Appended as text to the app's external files path, so it should begin with a separator.
     */
    public abstract String getThumbnailRelativePath();


    public interface IOnVideoRetrieved {
        /**
         * sThumbnailPath is null when thumbnails are disabled or could not be written.
         */
        void onGetVideoFile(String sVideoPath, String sThumbnailPath);

        void onGetVideoError();
    }
}
