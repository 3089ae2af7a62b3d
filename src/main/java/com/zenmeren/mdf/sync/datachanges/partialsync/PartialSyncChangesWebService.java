/*
 * Runs a partial sync that only downloads data for chosen modules and tables. syncChanges has
 * sendRequest build the request XML in memory and POST it, accepting a gzip reply. On HTTP 200 it
 * opens a database transaction and parses the reply through SyncChangesServerChangesParser. It
 * commits only on SUCCESS and rolls back on an auth error, on any other result or on an exception.
 * After the commit, the server's lastSync is stored for every filter in the request. Unlike the
 * full sync, no local rows are sent and no version columns are touched.
 */
package com.zenmeren.mdf.sync.datachanges.partialsync;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.sync.datachanges.SyncChangesResult;
import com.zenmeren.mdf.sync.datachanges.SyncChangesSendResult;
import com.zenmeren.mdf.sync.datachanges.SyncChangesSendResultType;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParser;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParserResult;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParserResult.ResultType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public class PartialSyncChangesWebService {

    private String syncChangesUrl;
    private HttpClient client;
    private BaseDatabase database;

    private boolean debug = false;

    public PartialSyncChangesWebService(HttpClient _client, String _syncChangesUrl,
            BaseDatabase _database) {
        super();
        client = _client;
        syncChangesUrl = _syncChangesUrl;
        database = _database;

    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Returns a success result only when the send succeeded and the parser reported SUCCESS. After
     * a successful send, the response entity is consumed in the finally block whichever branch is
     * taken.
     */
    public SyncChangesResult syncChanges(PartialSyncChangesRequest request) {
        try {

            // Creamos los datos a enviar y enviamos
            SyncChangesSendResult sendResult = sendRequest(request);
            if (sendResult.getType() == SyncChangesSendResultType.SUCCESS) {

                // Procesamos los datos recibidos
                database.beginTransaction();
                try {
                    SyncChangesServerChangesParserResult result = processReceivedData(sendResult
                            .getInputStream());
                    if (result.getResultType() == ResultType.SUCCESS) {
                        database.commit();

                        // Filter last syncs are saved after the commit, outside the transaction.
                        // If saving them throws, the catch below reports an error even though the
                        // parsed data was already committed.
                        changeDatabaseFilterLastSyncs(request, result.getLastSync());

                        SyncChangesResult r = SyncChangesResult.successResult(
                                result.getSyncToken(),
                                result.getLastSync(),
                                sendResult
                                        .getNumChangesSent(), result.getNumChangesReceived(),
                                result.getKeyChanges());
                        return r;
                    } else if (result.getResultType() == ResultType.AUTH_ERROR) {
                        database.rollback();
                        return SyncChangesResult.authErrorResult();
                    } else {
                        database.rollback();
                        return SyncChangesResult.errorResultWithMessage(result.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rollback runs only if a transaction is still open, because the exception may
                    // come after the commit.
                    if (database.isTransactionOpened()) {
                        database.rollback();
                    }
                    return SyncChangesResult.errorResultWithMessage(e.getMessage());
                } finally {
                    if (sendResult != null) {
                        NetworkUtils.consumeEntity(sendResult.getEntity());
                    }
                }

            } else if (sendResult.getType() == SyncChangesSendResultType.AUTH_ERROR) {
                return SyncChangesResult.authErrorResult();
            } else {
                return SyncChangesResult.errorResultWithMessage(sendResult.getErrorMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return SyncChangesResult.errorResultWithMessage(e.getMessage());
        }
    }

    private SyncChangesSendResult sendRequest(PartialSyncChangesRequest request) {
        HttpPost httppost = new HttpPost(syncChangesUrl);
        try {

            PartialSyncChangesSendMessageCreator sendMessageCreator = new PartialSyncChangesSendMessageCreator();
            // The body is built in memory, so no cache file is written for partial syncs.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int numChangesSent = sendMessageCreator.createSendMessageForDatabase(request, database,
                    bos);
            ByteArrayEntity entity = new ByteArrayEntity(bos.toByteArray());
            httppost.setEntity(entity);

            if (debug) {
                LogUtils.d(new String(bos.toByteArray()));
            }

            // Asks for a gzip reply; the Content-Encoding header of the response decides whether
            // the body is unzipped.
            AndroidHttpClient.modifyRequestToAcceptGzipResponse(httppost);
            HttpResponse response = client.execute(httppost);
            if (response.getStatusLine().getStatusCode() == 200) {

                InputStream is = null;
                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                if (contentEncoding != null
                        && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    is = AndroidHttpClient.getUngzippedContent(response.getEntity());
                } else {
                    is = response.getEntity().getContent();
                }
                // Returns the entity with its open stream so syncChanges can parse it and consume
                // the entity afterwards. On any other status the entity is released here.
                return SyncChangesSendResult.successResult(numChangesSent, response.getEntity(),
                        is);
            } else {
                NetworkUtils.consumeEntity(response.getEntity());
                return SyncChangesSendResult.errorResult("Error inesperado al enviar los cambios");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return SyncChangesSendResult
                    .errorResult("Error inesperado al enviar los cambios: " + e.getMessage());
        }
    }

    private SyncChangesServerChangesParserResult processReceivedData(InputStream inputStream) {
        if (debug) {
            // Reading the stream for the log consumes it, so the bytes are rewrapped for the
            // parser to read from the start.
            byte[] bytes = IOUtils.getByteArray(inputStream);
            String b = new String(bytes);
            LogUtils.d(b);
            inputStream = new ByteArrayInputStream(bytes);
        }
        SyncChangesServerChangesParser parser = new SyncChangesServerChangesParser(database);
        SyncChangesServerChangesParserResult result = parser.parseServerInfo(inputStream);
        return result;
    }

    /**
     * Every module and table in the request gets the same server lastSync, and newLastSync is
     * passed on unchanged even if the parser left it null.
     */
    private void changeDatabaseFilterLastSyncs(PartialSyncChangesRequest request, Long newLastSync) {
        for (PartialSyncFilterModule module : request.getFilterModules()) {
            database.saveLastSyncForPartialFilterModule(newLastSync, module);
        }

        for (PartialSyncFilterTable table : request.getFilterTables()) {
            database.saveLastSyncForPartialFilterTable(newLastSync, table);
        }

    }
}
