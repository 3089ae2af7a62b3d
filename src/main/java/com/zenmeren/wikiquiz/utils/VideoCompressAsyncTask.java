/*
 * Compresses a video on a background thread with SiliCompressor and hands the resulting path to a
 * callback on the main thread. doInBackground passes the first two strings given to execute to
 * compressVideo. It returns the path and also keeps it in a field, and onPostExecute reports that
 * field, or null if compression threw.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.net.URISyntaxException;

public class VideoCompressAsyncTask extends AsyncTask<String, String, String> {

    Context mContext;
    CompressFileCallback callback;
    private String path;

    public VideoCompressAsyncTask(Context context, CompressFileCallback callback) {
        mContext = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected String doInBackground(String... paths) {
        String filePath = null;
        try {

            // execute needs at least two strings; with fewer, this index throws in the background.
            filePath = SiliCompressor.with(mContext).compressVideo(paths[0], paths[1]);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }



        // Stays null after a URISyntaxException, and onPostExecute then reports null.
        path = filePath;

        return filePath;

    }


    @Override
    protected void onPostExecute(String compressedFilePath) {
        super.onPostExecute(compressedFilePath);

        // A null path goes straight to the callback, since new File would throw NullPointerException.
        if (compressedFilePath == null) {
            callback.afterCompression(path);
            return;
        }
        File imageFile = new File(compressedFilePath);
        float length = imageFile.length() / 1024f; // Size in KB
        String value;
        if (length >= 1024)
            value = length / 1024f + " MB";
        else
            value = length + " KB";

        Log.i("Silicompressor", "Path: " + compressedFilePath);
        // path holds the same value doInBackground returned, so this matches compressedFilePath.
        callback.afterCompression(path);

    }

    /**
     * Receives the compressed file path, or null when compression failed.
     */
    public interface CompressFileCallback {
        public void afterCompression(String path);
    }
}
