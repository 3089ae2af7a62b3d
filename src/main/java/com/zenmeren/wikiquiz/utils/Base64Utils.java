package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64Utils {

    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String fileToBase64String(String path) throws IOException {
        File file = new File(path);

        StringBuilder sb = new StringBuilder();
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            // 1536 is a multiple of 3, so every full chunk encodes without padding. A short read
            // in the middle would still pad, and DEFAULT adds line breaks inside each chunk.
            byte[] buf = new byte[1024*3/2];
            int read;

            while ((read = fis.read(buf)) != -1) {
                // Each chunk is encoded on its own, and the pieces are joined.
                sb.append(Base64.encodeToString(buf, 0, read, Base64.DEFAULT));
            }
        } catch (IOException e) {
            // read errors are ignored; whatever was encoded so far is returned
        } finally {
            if (fis != null) fis.close();
        }

        return sb.toString();
    }

    /**
     * Encodes the uri to base64 string by encoding content under uri
     *
     * @return the amount of bytes copied to the output stream
     */
    public static long encodeTobase64(Context context, String uri, OutputStream os) {
        // Closing the Base64 stream flushes the final padded group, and it also closes os.
        Base64OutputStream b64os = new Base64OutputStream(os, Base64.DEFAULT);
        try {
            // uri is opened as a plain file path, and context is unused.
            InputStream is = new FileInputStream(uri);
            long copied = copyStream(is, b64os);
            is.close();
            b64os.close();
            // Returns the raw bytes read, not the encoded length, or -1 on any failure.
            return copied;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        return imageEncoded;
    }

    /**
     * Copy data from a source stream to destStream.
     *
     * @return the amount of bytes copied
     * @throws IOException
     */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int n;
        long count = 0;
        // Stops on a read of 0 as well as -1.
        while ((n = input.read(buffer)) > 0) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Encodes the uri to base64 string by encoding content under uri
     *
     * @return the text collected while copying
     */
    public static String toString(Context context, String uri, OutputStream os) {
        Base64OutputStream b64os = new Base64OutputStream(os, Base64.DEFAULT);
        try {
            InputStream is = new FileInputStream(uri);
            String content = passToString(is, b64os);
            is.close();
            b64os.close();

            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copy data from a source stream to destStream.
     *
     * @throws IOException
     */
    private static String passToString(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int n = 0;
        StringBuilder builder = new StringBuilder();
        while ((n = input.read(buffer)) > 0) {
            output.write(buffer, 0, n);
            // Appends the bytes read, decoded with the platform default charset.
            builder.append(new String(buffer, 0, n));
        }
        return builder.toString();
    }
}
