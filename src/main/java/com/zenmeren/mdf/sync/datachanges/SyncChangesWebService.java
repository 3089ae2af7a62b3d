/*
 * Runs a full two-way sync against one URL. syncChanges first has sendNewData write the local
 * changes as XML to a cache file and POST it, asking for a gzip reply. On HTTP 200 it raises the
 * version column of rows changed since the database's lastSync in tables that send data, and only
 * then parses the server's reply into the database. Each step's outcome maps to a success,
 * auth-error or error result, and any exception becomes an error result carrying its message. The
 * debug flag only adds logging of the sent and received XML.
 */
package com.zenmeren.mdf.sync.datachanges;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParserResult.ResultType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;

public class SyncChangesWebService {

    private String syncChangesUrl;
    private HttpClient client;
    private BaseDatabase database;
    private boolean debug = false;

    public SyncChangesWebService(HttpClient _client, String _syncChangesUrl,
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
     * Returns a success result only when sending, version updating and parsing all succeed. Once
     * parsing has been attempted, the response entity is consumed in the finally block whatever
     * the parser returned.
     */
    public SyncChangesResult syncChanges() {
        try {

            // Creamos el fichero de datos a enviar y enviamos
            SyncChangesSendResult sendResult = sendNewData();
            // Versions are raised only after the server accepted the upload, so a failed send
            // leaves the local version columns unchanged.
            if (sendResult.getType() == SyncChangesSendResultType.SUCCESS) {
                // Actualizamos las versiones de las filas enviadas al servidor
                if (!updateVersionToDataSent()) {
                    return SyncChangesResult
                            .errorResultWithMessage("Error inesperado al manejar las versiones");
                }

                // Procesamos los datos recibidos
                try {
                    SyncChangesServerChangesParserResult result = processReceivedData(sendResult
                            .getInputStream());
                    // Any parser result other than SUCCESS or AUTH_ERROR, including UNKNOWN and
                    // CONFLICTS_FOUND, is reported as a plain error with the parser's message.
                    if (result.getResultType() == ResultType.SUCCESS) {
                        SyncChangesResult r = SyncChangesResult.successResult(
                                result.getSyncToken(),
                                result.getLastSync(),
                                sendResult
                                        .getNumChangesSent(), result.getNumChangesReceived(),
                                result.getKeyChanges());
                        return r;
                    } else if (result.getResultType() == ResultType.AUTH_ERROR) {
                        return SyncChangesResult.authErrorResult();
                    } else {
                        return SyncChangesResult.errorResultWithMessage(result.getErrorMessage());
                    }
                } finally {
                    if (sendResult.getEntity() != null) {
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

    private SyncChangesSendResult sendNewData() {
        HttpPost request = new HttpPost(syncChangesUrl);
        try {
            BaseApplication context = BaseApplication.getCurrent();
            // The request body goes to a fixed file name in the cache directory, so each sync
            // overwrites the file written by the previous one.
            File outputFile = new File(context.getCacheDir(), "data_sent.xml");
            int numChangesSent = createSyncXMLAndGetChangesSent(outputFile);

            FileEntity entity = new FileEntity(outputFile, "text/xml");
            request.setEntity(entity);

            if (debug) {
                FileInputStream fis = new FileInputStream(outputFile);
                byte[] bytes = IOUtils.getByteArray(fis);
                String b = new String(bytes);
                LogUtils.d(b);
            }

            // Adds the header that asks for a gzip reply; the Content-Encoding check below decides
            // whether the body must be unzipped before parsing.
            AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);

            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream is = null;
                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                if (contentEncoding != null
                        && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    is = AndroidHttpClient.getUngzippedContent(response.getEntity());
                } else {
                    is = response.getEntity().getContent();
                }
                // The entity is returned together with its open stream, so syncChanges can parse
                // the stream and release the entity afterwards. On a non-200 status the entity is
                // released here instead.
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

    /**
     * Has SyncChangesSendMessageCreator write the request for the whole database into the file and
     * returns the number of changes it wrote.
     */
    private int createSyncXMLAndGetChangesSent(File file) throws Exception {
        int numChanges = new SyncChangesSendMessageCreator()
                .createSendMessageForDatabaseInFileAndGetNumChanges(database, file);
        return numChanges;
    }

    private SyncChangesServerChangesParserResult processReceivedData(InputStream inputStream) {
        if (debug) {
            // Reading the stream for the log consumes it, so the bytes are wrapped in a new stream
            // that the parser reads from the start.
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
     * Stops at the first table whose update fails and returns false, leaving the tables after it
     * unchanged.
     */
    private boolean updateVersionToDataSent() {

        for (BaseTable table : database.getTables()) {
            // Tables in TableSyncModeRead or TableSyncModeNone are skipped; tables in every other
            // mode have their versions raised.
            if (!table.getSyncMode().equals(TableSyncMode.TableSyncModeRead)
                    && !table.getSyncMode().equals(TableSyncMode.TableSyncModeNone)) {
                Object lastSync = database.getLastSync();
                // With no previous sync the threshold is 0, so every row with a positive created,
                // modified or deleted value counts as changed.
                if (lastSync == null) {
                    lastSync = 0L;
                }
                // For example, table items with columns version, created, modified and deleted and
                // a lastSync of 500 gives UPDATE items SET version = COALESCE(version,0) + 1 WHERE
                // created > 500 OR modified > 500 OR deleted > 500. A null version becomes 1.
                String query = String
                        .format("UPDATE %s SET %s = COALESCE(%s,0) + 1 WHERE %s > %d OR %s > %d OR %s > %d",
                                table.getSqlTableName(),
                                table.getVersionColumn().getSqlName(),
                                table.getVersionColumn().getSqlName(),
                                table.getCreatedAtColumn().getSqlName(),
                                lastSync,
                                table.getModifiedAtColumn().getSqlName(),
                                lastSync,
                                table.getDeletedAtColumn().getSqlName(),
                                lastSync);

                if (!database.executeUpdate(query).isSuccess()) {
                    return false;
                }

            }
        }
        return true;
    }
}
