/*
 * Stand-in for com.iceteck.silicompressorr.SiliCompressor (video compression library), which no
 * registry serves (see the README's Stand-ins). Only with(Context) and compressVideo(String, String): it
 * does not transcode, it copies the video into the destination folder and returns the copy's
 * path, which is what the caller goes on with.
 */
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class SiliCompressor {

    private static final SiliCompressor INSTANCE = new SiliCompressor();

    private SiliCompressor() {
    }

    /** The copy needs no context; the parameter is kept for the caller's form. */
    public static SiliCompressor with(Context context) {
        return INSTANCE;
    }

    /**
     * @param videoFilePath      path of the source video, or a file: URI
     * @param destinationDirPath folder the result is written to (created if missing)
     * @return path of the written file, or null when the copy failed
     * @throws URISyntaxException when videoFilePath is a malformed file: URI
     */
    public String compressVideo(String videoFilePath, String destinationDirPath) throws URISyntaxException {
        File source = videoFilePath.startsWith("file:") ? new File(new URI(videoFilePath)) : new File(videoFilePath);
        File destinationDir = new File(destinationDirPath);
        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : ".mp4";
        File destination = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + extension);

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(destination);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            destination.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return destination.getAbsolutePath();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
