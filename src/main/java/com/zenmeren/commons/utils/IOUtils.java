/*
 * Reads bytes fully from an HTTP GET, a stream or a file, and copies between streams with
 * fixed-size buffers. The URL variant gets its client from HttpClientBuilderManager and hands the
 * response entity to NetworkUtils.consumeEntity afterwards.
 */
package com.zenmeren.commons.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class IOUtils {

    /**
     * Returns null for any status other than 200; request and read failures propagate as
     * IOException, while errors during cleanup are swallowed.
     */
    public static byte[] getByteArray(String uri) throws IOException {
        InputStream inputStream = null;
        HttpResponse mResponse = null;

        // Prepare a request object
        HttpGet httpRequest = null;
        try {
            httpRequest = new HttpGet(uri);
            HttpClient mClient = HttpClientBuilderManager.buildHttpClient();
            // fire the request
            mResponse = mClient.execute(httpRequest);

            // get the response from the server
            if (mResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                inputStream = mResponse.getEntity().getContent();
            } else {
                return null;
            }

            // now we are ready to transfer bytes from the input stream
            // to
            // the output stream
            byte[] buffer = new byte[10000];
            ByteArrayOutputStream mByteArray = new ByteArrayOutputStream();
            int nbytes;
            while (-1 != (nbytes = inputStream.read(buffer))) {
                mByteArray.write(buffer, 0, nbytes);
            }
            byte[] aux = mByteArray.toByteArray();
            return aux;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (mResponse != null) {
                    // Also runs for non-200 responses, since mResponse is assigned before the
                    // status check.
                    NetworkUtils.consumeEntity(mResponse.getEntity());
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Any read failure yields null instead of an exception, and the given stream is closed in
     * every case, so the caller cannot reuse it.
     */
    public static byte[] getByteArray(InputStream inputStream) {
        try {
            // now we are ready to transfer bytes from the input stream
            // to
            // the output stream
            byte[] buffer = new byte[10000];
            ByteArrayOutputStream mByteArray = new ByteArrayOutputStream();
            int nbytes;
            while (-1 != (nbytes = inputStream.read(buffer))) {
                mByteArray.write(buffer, 0, nbytes);
            }
            byte[] aux = mByteArray.toByteArray();
            return aux;
        } catch (Exception ex) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * Copies until read reports no bytes; neither stream is closed or flushed here.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        final byte[] buffer = new byte[1024];
        int len;

        while ((len = input.read(buffer)) > 0) {
            output.write(buffer, 0, len);
        }
    }

    public static void copyStream(InputStream input, OutputStream output, int size)
            throws IOException {
        final byte[] buffer = new byte[1024];
        int len;
        int total = 0;

        // size is checked only before each read of up to 1024 bytes, so from a longer stream size
        // 1500 copies two full buffers, 2048 bytes.
        while (total < size && (len = input.read(buffer)) > 0) {
            output.write(buffer, 0, len);
            total += len;
        }
    }

    public static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the file, and the whole content is held in memory.
        try (FileInputStream in = new FileInputStream(file)) {
            copyStream(in, out);
        }
        return out.toByteArray();
    }
}
