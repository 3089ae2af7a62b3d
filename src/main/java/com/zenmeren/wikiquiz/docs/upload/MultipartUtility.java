/*
 * Writes a multipart body by hand on one HttpURLConnection. The constructor sets the headers and
 * opens the output stream, addFormField and addFilePart append parts, and finish writes the
 * closing boundary and reads the reply. Text goes through the PrintWriter while the file bytes go
 * straight to the raw OutputStream under it, so the writer is flushed before each switch to raw
 * bytes to keep the parts in order. Calls follow that order: the constructor, then the fields and
 * files, then finish, which closes the writer and disconnects.
 */
package com.zenmeren.wikiquiz.docs.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a multipart/form-data POST to the documentation file upload service
 * (ServiceResources.Path.UPLOAD_FILE): the form fields first, then the file, whose progress is
 * reported to the upload callback and broadcast to the menu (MenuActivity.FILTER_UPLOAD).
 */
public class MultipartUtility {

    /**
     * Multipart lines must end in CRLF.
     */
    private static final String LINE_FEED = "\r\n";
    private static final String CHARSET = "UTF-8";
    /**
     * Form field name under which the server receives the file.
     */
    private static final String FILE_FIELD = "file";

    private final String boundary;
    private final Context mContext;
    private final Handler mHandler;
    private final HttpURLConnection httpConn;
    private final OutputStream outputStream;
    private final PrintWriter writer;
    /**
     * Optional; progress reaches it only when both a callback and a handler are set.
     */
    private UploadFileToServerAsyncTask.UploadFileCallback callback;

    /**
     * Opens the connection to the upload service with the same authentication headers as the
     * other requests.
     */
    public MultipartUtility(Context context, Handler handler) throws IOException {
        this.mContext = context;
        this.mHandler = handler;
        // Unique boundary for each request
        boundary = "===" + System.currentTimeMillis() + "===";

        URL url = new URL(ServiceResources.Path.UPLOAD_FILE);
        httpConn = (HttpURLConnection) url.openConnection();
        // getOutputStream at the end connects, and request headers can no longer be set after
        // that, so every setting comes before it.
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // The file is streamed, not buffered whole in memory, so the progress is the real one
        httpConn.setChunkedStreamingMode(4096);
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        httpConn.setRequestProperty("Accept-Charset", CHARSET);
        httpConn.setRequestProperty("Accept", "application/json");
        // The X-WSSE header is sent only for a logged-in user; otherwise the request goes without
        // it.
        if (LoginUtils.getInstance().isUserLogged()) {
            httpConn.setRequestProperty("X-WSSE", LoginUtils.getInstance().getXWSSEHeader());
        }
        outputStream = httpConn.getOutputStream();
        // The writer sits on the same outputStream that addFilePart writes raw bytes to.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, CHARSET), true);
    }

    public void addCallback(UploadFileToServerAsyncTask.UploadFileCallback callback) {
        this.callback = callback;
    }

    public void addFormField(String name, String value) {
        // Each field is one part: the boundary line, its headers, an empty line, then the value,
        // for example name "folder" and value "7" end with a line holding 7.
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        // Flushed so this text reaches the stream before any raw bytes written later.
        writer.flush();
    }

    /**
     * Writes the file part; after each chunk the percentage sent (0-100) goes to the callback and
     * to the menu.
     */
    public void addFilePart(File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(FILE_FIELD)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        // The type is guessed from the name, so "a.png" gives image/png; a name it does not know
        // gets application/octet-stream.
        writer.append("Content-Type: ").append(URLConnection.guessContentTypeFromName(fileName) != null
                ? URLConnection.guessContentTypeFromName(fileName) : "application/octet-stream").append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The headers must leave the writer before the file bytes go straight to outputStream, or
        // they would land after them.
        writer.flush();

        long totalSize = uploadFile.length();
        long sent = 0;
        int lastProgress = -1;
        FileInputStream inputStream = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
                sent += bytesRead;
                // Integer percent of the bytes sent: after the first 4096-byte chunk of a
                // 1,000,000-byte file, 409600/1000000 gives 0. The long arithmetic keeps sent*100
                // from overflowing, and a length of 0 gives 100 instead of a division by zero.
                int progress = totalSize == 0 ? 100 : (int) (sent * 100 / totalSize);
                // Only a change in the percent is published, so each value goes out once.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    publishProgress(progress, false);
                }
            }
            outputStream.flush();
        } finally {
            inputStream.close();
        }

        // The CRLF after the bytes ends the part before the next boundary or the closing one.
        writer.append(LINE_FEED);
        writer.flush();
        // A final 100 with the end flag tells receivers the file part is done.
        publishProgress(100, true);
    }

    /**
     * Closes the body and returns the lines of the reply; a status other than 200 throws
     * IOException.
     */
    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<>();

        // The closing boundary carries a trailing "--" to end the body.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer ends the request body; getResponseCode then waits for the server's
        // reply.
        writer.close();

        int status = httpConn.getResponseCode();
        LogUtils.d("[MultipartUtility] RESPONSE CODE: " + status);
        // Only 200 counts as success; any other status, 201 included, disconnects and throws.
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), CHARSET));
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            httpConn.disconnect();
        } else {
            httpConn.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }

        return response;
    }

    private void publishProgress(final int progress, final boolean end) {
        // The broadcast stays inside the app and is sent whether or not a callback is set.
        Intent intent = new Intent(MenuActivity.FILTER_UPLOAD);
        intent.putExtra(MenuActivity.UPLOAD_PROGRESS, progress);
        intent.putExtra("UPLOAD_END", end);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        if (callback != null && mHandler != null) {
            // The callback runs on the handler's thread, not on the thread that writes the file.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.setProgressHeight(progress);
                }
            });
        }
    }
}
