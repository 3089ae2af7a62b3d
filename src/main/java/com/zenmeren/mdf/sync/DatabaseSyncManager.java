/*
 * Synchronises a local database with a server whose endpoints all hang off one base URL, and
 * restores an initial dataset from a zip. A full sync starts in startSync, is posted to the
 * Handler and runs in SyncAsyncTask. There, doStartSync opens a transaction, clamps local
 * timestamps to the server's unless the database is only downloadable, and exchanges changes. It
 * acknowledges them when local changes were sent and ends in manageSyncSuccess, manageSyncError or
 * manageSyncAuthError, which commit or roll back and clear the syncing flag. A partial sync takes
 * a shorter path through PartialSyncAsyncTask and opens no transaction here. The syncing flag,
 * pendingSyncStart and syncAsyncTask are shared by the calling thread, the Handler and the
 * background task, so startSync and stopSync touch them under the instance lock.
 */
package com.zenmeren.mdf.sync;

import android.os.AsyncTask;
import android.os.Handler;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.Zipper;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.sync.ack.AckSyncResult;
import com.zenmeren.mdf.sync.ack.AckSyncWebService;
import com.zenmeren.mdf.sync.auth.AuthWebService;
import com.zenmeren.mdf.sync.datachanges.SyncChangesResult;
import com.zenmeren.mdf.sync.datachanges.SyncChangesResultType;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParser;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParserResult;
import com.zenmeren.mdf.sync.datachanges.SyncChangesWebService;
import com.zenmeren.mdf.sync.datachanges.SyncServerKeyChange;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncChangesRequest;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncChangesWebService;
import com.zenmeren.mdf.sync.files.DatabaseSyncFilesManager;
import com.zenmeren.mdf.sync.lastchange.LastChangeSyncWebService;
import com.zenmeren.mdf.sync.timestamp.TimestampSyncResult;
import com.zenmeren.mdf.sync.timestamp.TimestampSyncWebService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;

public class DatabaseSyncManager {

    private BaseDatabase database;
    /**
     * Each service endpoint is formed by appending a path such as "/timestamp.php" to this value.
     */
    private String syncServerBaseUrl;
    /**
     * startSync and startPartialSync post their task launch here unless test mode is on; stopSync
     * removes a full-sync launch that has not run yet.
     */
    private Handler handler;
    /**
     * Set only by a startSync call that finds no sync running; on each success it is handed to
     * databaseSyncFilesManager again.
     */
    private IDatabaseSyncManagerListener syncListener;
    private IDatabasePartialSyncManagerListener partialSyncListener;
    /**
     * The task of the latest full sync, kept so stopSync can cancel it once it is running.
     */
    private SyncAsyncTask syncAsyncTask;
    private HttpClient httpClient;
    private TimestampSyncWebService timestampSyncWebService;
    private AuthWebService authWebService;
    private SyncChangesWebService syncChangesWebService;
    private PartialSyncChangesWebService partialSyncChangesWebService;
    private AckSyncWebService ackWebService;
    private LastChangeSyncWebService lastChangeWebService;
    private DatabaseSyncFilesManager databaseSyncFilesManager;

    /**
     * Guards against concurrent syncs; it is set in startSync and cleared by the manageSync*
     * methods, at the end of partial sync, or when a sync is stopped before its task runs.
     */
    private boolean syncing;
    /**
     * The launch posted by startSync that has not run yet; run() starts the task only while this
     * field still points to that runnable.
     */
    private Runnable pendingSyncStart;
    /**
     * The server time fetched at the start of a full sync; fixDatabaseWithServerTimestamp uses it
     * as the ceiling for local timestamps.
     */
    private Long serverTimestamp;
    private boolean debug;
    /**
     * When true, each successful full sync is followed by file sync.
     */
    private boolean syncFiles = true;
    /**
     * Test mode launches tasks straight from the calling thread instead of through the Handler,
     * and doStartSync then skips reopening the database.
     */
    private boolean modeTest = false;

    /**
     * Cycle length for increaseNumCurrentChecksLocalChangesBeforeCheckingRemote; zero or less
     * keeps the counter at 0.
     */
    private int numChecksLocalChangesBeforeCheckingRemote = 0;
    /**
     * Position in that cycle, from 0 up to one less than the cycle length.
     */
    private int numCurrentChecksLocalChangesBeforeCheckingRemote = 0;

    public DatabaseSyncManager(Handler handler, BaseDatabase database,
            String syncServerBaseUrl) {
        super();

        this.handler = handler;
        this.database = database;
        this.syncServerBaseUrl = syncServerBaseUrl;

        // The services are created here, so setDebug and any sync depend on the constructor having
        // finished this call.
        this.initWebServices();
    }

    private void initWebServices() {
        // One thread-safe client is shared by every web service this manager builds.
        httpClient = HttpClientBuilderManager
                .buildHttpClientThreadSafe();

        this.timestampSyncWebService = new TimestampSyncWebService(httpClient,
                String.format("%s/timestamp.php", this.syncServerBaseUrl));
        this.syncChangesWebService = new SyncChangesWebService(httpClient,
                String.format("%s/sync.php?compression=false",
                        this.syncServerBaseUrl), database);
        this.partialSyncChangesWebService = new PartialSyncChangesWebService(
                httpClient, String.format("%s/partial-sync.php?compression=false",
                        this.syncServerBaseUrl), database);
        this.ackWebService = new AckSyncWebService(httpClient,
                String.format("%s/ack.php?compression=false",
                        this.syncServerBaseUrl), database);
        this.lastChangeWebService = new LastChangeSyncWebService(httpClient,
                String.format("%s/last-change-user.php",
                        this.syncServerBaseUrl), database);
        this.authWebService = new AuthWebService(httpClient,
                String.format("%s/auth.php", this.syncServerBaseUrl));

        // syncListener is still null at this point; manageSyncSuccess passes the current listener
        // to this manager before each file sync.
        this.databaseSyncFilesManager = new DatabaseSyncFilesManager(
                this.database,
                String.format("%s/upload.php", this.syncServerBaseUrl),
                this.syncListener);
    }

    public void setDebug(boolean debug) {
        // Debug is passed on to the timestamp, changes and ack services only; the partial,
        // last-change and auth services keep their own setting.
        this.debug = debug;

        this.timestampSyncWebService.setDebug(debug);
        this.syncChangesWebService.setDebug(debug);
        this.ackWebService.setDebug(debug);
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSyncFiles() {
        return syncFiles;
    }

    public void setSyncFiles(boolean syncFiles) {
        this.syncFiles = syncFiles;
    }

    /**
     * Restaura un conjunto de datos que se obtienen del servidor a través de
     * un zip
     */
    public SyncChangesServerChangesParserResult processInitialDownload(
            InputStream zipFile) {
        // Los almacenamos en un directorio temporal
        File cacheDir = MDFFileManager.getInstance().getCacheDir();
        Zipper zipper = new Zipper();
        // Creates the cache directory if it is missing, so that unzip has a target to write the
        // archive's entries into.
        cacheDir.mkdirs();

        // Descomprimimos el zip
        zipper.unzip(zipFile, cacheDir);

        // Parámetros necesarios para establecer el nombre del XML a leer
        String xmlFileName;
        // Without a culture the archive must hold sync.xml; with a culture of "es", for example,
        // the file read is sync-es.xml.
        if (this.database.getCulture() == null) {
            xmlFileName = "sync.xml";
        } else {
            xmlFileName = String.format("sync-%s.xml",
                    this.database.getCulture());
        }
        File xmlFile = new File(cacheDir, xmlFileName);
        SyncChangesServerChangesParser syncChangesParser = new SyncChangesServerChangesParser(
                this.database);
        try {
            // The parse runs inside one transaction, so a result other than SUCCESS leaves the
            // database as it was through rollback.
            this.database.beginTransaction();
            SyncChangesServerChangesParserResult result = syncChangesParser
                    .parseServerInfo(new FileInputStream(xmlFile));
            // Ya no lo necesitamos, lo eliminamos
            xmlFile.delete();

            // Only SUCCESS commits, and it stores the result's last-sync time in the same
            // transaction as the data; other result types are rolled back and returned for the
            // caller to inspect.
            if (result.getResultType() == SyncChangesServerChangesParserResult.ResultType.SUCCESS) {
                // Actualizamos el timestamp de sincronización
                this.database.setLastSync(result.getLastSync());
                this.database.commit();
            } else {
                this.database.rollback();
            }
            return result;
        } catch (FileNotFoundException e) {
            // A missing XML means the archive lacked the expected name; any open transaction is
            // rolled back before the exception is rethrown unchecked.
            if (this.database.isTransactionOpened()) {
                this.database.rollback();
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * When a sync is already running it returns without effect and keeps the earlier listener.
     * Otherwise it sets syncing and launches SyncAsyncTask, through a posted Runnable or, in test
     * mode, directly on the calling thread.
     */
    public void startSync(IDatabaseSyncManagerListener listener) {

        synchronized (this) {
            if (this.syncing) {
                return;
            }

            this.syncListener = listener;
            this.syncing = true;
        }

        if (!this.modeTest) {
            Runnable startRunnable = new Runnable() {
                @Override
                public void run() {
                    synchronized (DatabaseSyncManager.this) {
                        // A launch that stopSync has withdrawn or replaced finds the field no
                        // longer pointing to it and starts nothing.
                        if (pendingSyncStart != this) {
                            return;
                        }
                        // Clearing the field before execute tells stopSync that a task now exists
                        // and must be cancelled, not unposted.
                        pendingSyncStart = null;
                        syncAsyncTask = new SyncAsyncTask();
                        syncAsyncTask.execute((Void) null);
                    }
                }
            };
            // The field is assigned before the post, so run() always finds its own reference when
            // it checks.
            synchronized (this) {
                this.pendingSyncStart = startRunnable;
            }
            this.handler.post(startRunnable);
        } else {
            syncAsyncTask = new SyncAsyncTask();
            syncAsyncTask.execute((Void) null);
        }
    }

    /**
     * Stops any full sync first and then sets syncing whatever its earlier value; unlike startSync
     * it does not refuse a call while another sync runs. This post is not stored in
     * pendingSyncStart, so stopSync does not remove it.
     */
    public void startPartialSync(
            final PartialSyncChangesRequest partialSyncChangesRequest,
            IDatabasePartialSyncManagerListener listener) {
        this.stopSync();
        this.partialSyncListener = listener;
        synchronized (this) {
            this.syncing = true;
        }

        if (!this.modeTest) {
            this.handler.post(new Runnable() {
                private PartialSyncAsyncTask partialSyncAsyncTask;

                @Override
                public void run() {
                    partialSyncAsyncTask = new PartialSyncAsyncTask();
                    partialSyncAsyncTask
                            .execute(partialSyncChangesRequest);
                }
            });
        } else {
            PartialSyncAsyncTask partialSyncAsyncTask = new PartialSyncAsyncTask();
            partialSyncAsyncTask.execute(partialSyncChangesRequest);
        }
    }


    public void stopSync() {
        // Does nothing when idle; cancel(true) interrupts the task but does not itself reset
        // syncing or roll back.
        if (!this.syncing) {
            return;
        }

        synchronized (this) {
            // A launch still waiting in the Handler is withdrawn, and the flag is reset here
            // because no task will exist to reset it.
            if (this.pendingSyncStart != null) {
                this.handler.removeCallbacks(this.pendingSyncStart);
                this.pendingSyncStart = null;
                this.syncing = false;
            } else if (this.syncAsyncTask != null) {
                // With a task already launched, the manageSync* methods or onCancelled clear the
                // flag later.
                this.syncAsyncTask.cancel(true);
            }
        }

        // The listener hears of the stop in both branches, before any cancelled task has finished.
        if (this.syncListener != null) {
            this.syncListener.dataSyncStopped();
        }
    }

    /**
     * Runs on the background thread. An only-downloadable database skips the timestamp request and
     * the clamp and goes straight to the exchange. Otherwise the server timestamp is fetched
     * first, and a failure there ends the sync without rollback, because no transaction has been
     * opened yet.
     */
    private void doStartSync() {
        this.syncListener.dataSyncStarted();
        if (!this.modeTest) {
            this.database.reopen();
        }

        if (this.database.isOnlyDownloadableDatabase()) {
            this.database.beginTransactionNonExclusiveIfAllowed();

            // Foreign key checks stay off for the whole exchange; manageSyncSuccess and
            // manageSyncAuthError turn them back on, as does manageSyncError when it rolls back.
            this.database.disableForeignKeyChecks();
            this.startExchangeChanges();
        } else {
            TimestampSyncResult timestampSyncResult = this.timestampSyncWebService
                    .getTimestamp();
            if (timestampSyncResult.isSuccess()) {
                // Comenzamos una transacción en la base de datos
                this.database.beginTransactionNonExclusiveIfAllowed();
                this.database.disableForeignKeyChecks();

                // Stored before the clamp, because fixDatabaseWithServerTimestamp reads this
                // field.
                this.serverTimestamp = timestampSyncResult.getTimestamp();
                // Fijar la base de datos local con los datos obtenidos del
                // servidor
                this.fixDatabaseWithServerTimestamp();
                // Empezar a intercambiar los datos
                this.startExchangeChanges();
            } else {
                this.manageSyncError(
                        "Error al recibir el timestamp: "
                                + timestampSyncResult.getErrorMessage(), false);
            }

        }
    }

    /**
     * Maps the service result to one of three listener callbacks and clears the flag afterwards;
     * this path does not open a transaction or change foreign key checks itself.
     */
    private void doStartPartialSync(
            final PartialSyncChangesRequest partialSyncChangesRequest) {
        this.partialSyncListener.partialDataSyncStarted();
        this.database.reopen();

        SyncChangesResult result = this.partialSyncChangesWebService.syncChanges(partialSyncChangesRequest);
        if (result.getType() == SyncChangesResultType.SUCCESS) {
            if (partialSyncListener != null)
                partialSyncListener.partialDataSyncSuccess(
                        result.getNumChangesSent(),
                        result.getNumChangesReceived()
                );
        } else if (result.getType() == SyncChangesResultType.AUTH_ERROR) {
            if (partialSyncListener != null)
                partialSyncListener.partialDataSyncAuthError();
        } else {
            if (partialSyncListener != null)
                partialSyncListener.partialDataSyncError(result.getErrorMessage());
        }

        this.syncing = false;
    }

    /**
     * A SUCCESS that sent no local changes commits at once, because there is nothing for the
     * server to acknowledge. When changes were sent, the sync token is acknowledged first, and the
     * commit waits for a successful ack. Auth failures and other errors roll back.
     */
    private void startExchangeChanges() {
        SyncChangesResult result = this.syncChangesWebService.syncChanges();
        if (result.getType() == SyncChangesResultType.SUCCESS) {
            if (result.getNumChangesSent() == 0) {
                // No hemos enviado datos, por lo tanto, no hay que enviar ack
                this.manageSyncSuccess(result.getLastSync(),
                        result.getNumChangesSent(),
                        result.getNumChangesReceived(),
                        result.getKeyChanges());
            } else {
                // Ahora hay que enviar el ack
                this.sendAck(result.getLastSync(), result.getSyncToken(),
                        result.getNumChangesSent(),
                        result.getNumChangesReceived(),
                        result.getKeyChanges());
            }
        } else if (result.getType() == SyncChangesResultType.AUTH_ERROR) {
            this.manageSyncAuthError();
        } else {
            this.manageSyncError(
                    "Error al realizar la sincronización de datos: "
                            + result.getErrorMessage(), true);
        }
    }

    private void sendAck(Long lastSync, String ack, int numChangesSent,
            int numChangesReceived, ArrayList<SyncServerKeyChange> keyChanges) {
        if (this.syncListener != null) {
            this.syncListener.sendingAck();
        }
        // A failed ack rolls back everything received, even though the exchange itself succeeded.
        AckSyncResult result = this.ackWebService.sendAck(ack);
        if (result.isSuccess()) {
            if (this.syncListener != null) {
                this.syncListener.ackReceived();
            }

            this.manageSyncSuccess(lastSync, numChangesSent,
                    numChangesReceived, keyChanges);
        } else {
            this.manageSyncError(
                    "Error al realizar la sincronización de datos: "
                            + result.getErrorMessage(), true);
        }

    }

    /**
     * Clamps the created, modified and deleted timestamps so that no local row is later than the
     * server's clock. With serverTimestamp 1000, a row whose modified time is 1005 becomes 999,
     * while a row at exactly 1000 is left as it is. The three updates are built with String.format
     * from table metadata and the numeric timestamp.
     */
    private void fixDatabaseWithServerTimestamp() {
        // Ahora tenemos que "arreglar" la base de datos local
        // Los registros cuyo timestamp sea posterior a serverTimestamp
        // los ponemos a serverTimestamp - 1
        for (BaseTable table : this.database.getTables()) {
            // Tables in Read or None sync mode are left untouched; every other mode is clamped.
            if (!table.getSyncMode().equals(TableSyncMode.TableSyncModeRead)
                    && !table.getSyncMode().equals(TableSyncMode.TableSyncModeNone)) {
                this.database.executeUpdate(String.format(
                        "UPDATE %s SET %s = %d WHERE %s > %d",
                        table.getSqlTableName(),
                        table.getCreatedAtColumn().getSqlName(),
                        this.serverTimestamp - 1,
                        table.getCreatedAtColumn().getSqlName(),
                        this.serverTimestamp));

                this.database.executeUpdate(String.format(
                        "UPDATE %s SET %s = %d WHERE %s > %d",
                        table.getSqlTableName(),
                        table.getModifiedAtColumn().getSqlName(),
                        this.serverTimestamp - 1,
                        table.getModifiedAtColumn().getSqlName(),
                        this.serverTimestamp));

                this.database.executeUpdate(String.format(
                        "UPDATE %s SET %s = %d WHERE %s > %d",
                        table.getSqlTableName(),
                        table.getDeletedAtColumn().getSqlName(),
                        this.serverTimestamp - 1,
                        table.getDeletedAtColumn().getSqlName(),
                        this.serverTimestamp));
            }
        }
    }

    /**
     * The finally block clears syncing even if re-enabling checks or rolling back throws; the
     * exception then propagates and the listener is not called. rollback is false only for the
     * timestamp failure, when no transaction exists.
     */
    private void manageSyncError(String errorMessage, boolean rollback) {
        try {
            if (rollback) {
                this.database.enableForeignKeyChecks();
                this.database.rollback();
            }
        } finally {
            this.syncing = false;
        }

        if (this.syncListener != null) {
            this.syncListener.dataSyncError(errorMessage);
        }
    }

    /**
     * An auth error arrives only after the transaction was opened, so this path always rolls back.
     */
    private void manageSyncAuthError() {
        try {
            this.database.enableForeignKeyChecks();
            this.database.rollback();
        } finally {
            this.syncing = false;
        }

        if (this.syncListener != null) {
            this.syncListener.dataSyncAuthError();
        }
    }

    /**
     * Foreign key checks are restored before the key changes are applied, then the last-sync time
     * is stored, and the commit comes last, so the new time is committed together with the data.
     * If any step throws, syncing is still cleared, but neither the success callback nor file sync
     * runs.
     */
    private void manageSyncSuccess(Long lastSync, int numChangesSent,
            int numChangesReceived, ArrayList<SyncServerKeyChange> keyChanges) {
        // Todo ha salido bien, procedemos a hacer commit
        try {
            // Habilitamos los checks de foreign keys y procesamos los
            // cambios de claves
            this.database.enableForeignKeyChecks();
            this.database.processKeyChanges(keyChanges);

            // Actualizamos el timestamp último de sincronización
            this.database.setLastSync(lastSync);

            // Hacemos commit
            this.database.commit();
        } finally {
            this.syncing = false;
        }

        if (this.syncListener != null) {
            this.syncListener.dataSyncSuccess(numChangesSent,
                    numChangesReceived);
        }

        // File sync begins only after the data commit and the success callback, and it receives
        // the current listener first.
        if (this.syncFiles) {
            this.databaseSyncFilesManager.setSyncListener(syncListener);
            this.databaseSyncFilesManager.startFileSync();
        }
    }

    public LastChangeSyncWebService getLastChangeWebService() {

        return lastChangeWebService;
    }

    public TimestampSyncWebService getTimestampWebService() {

        return timestampSyncWebService;
    }

    public AuthWebService getAuthWebService() {

        return authWebService;
    }

    public BaseDatabase getDatabase() {

        return database;
    }

    public void setDatabase(BaseDatabase database) {

        this.database = database;
    }

    public PartialSyncChangesWebService getPartialSyncChangesWebService() {

        return partialSyncChangesWebService;
    }

    public boolean isModeTest() {

        return modeTest;
    }

    public void setModeTest(boolean modeTest) {

        this.modeTest = modeTest;
    }


    public int getNumChecksLocalChangesBeforeCheckingRemote() {
        return numChecksLocalChangesBeforeCheckingRemote;
    }

    public void setNumChecksLocalChangesBeforeCheckingRemote(int numChecksLocalChangesBeforeCheckingRemote) {
        this.numChecksLocalChangesBeforeCheckingRemote = numChecksLocalChangesBeforeCheckingRemote;
    }

    public int getNumCurrentChecksLocalChangesBeforeCheckingRemote() {
        return numCurrentChecksLocalChangesBeforeCheckingRemote;
    }

    public void setNumCurrentChecksLocalChangesBeforeCheckingRemote(int numCurrentChecksLocalChangesBeforeCheckingRemote) {
        this.numCurrentChecksLocalChangesBeforeCheckingRemote = numCurrentChecksLocalChangesBeforeCheckingRemote;
    }

    /**
     * Moves the counter through a cycle and wraps to 0. With a limit of 3 it goes 0, 1, 2, 0. With
     * a limit of 0 or below it stays at 0, which also avoids a modulo by zero.
     */
    public void increaseNumCurrentChecksLocalChangesBeforeCheckingRemote() {
        if (this.numChecksLocalChangesBeforeCheckingRemote > 0) {
            this.numCurrentChecksLocalChangesBeforeCheckingRemote = (this.numCurrentChecksLocalChangesBeforeCheckingRemote + 1) % this.numChecksLocalChangesBeforeCheckingRemote;
        } else {
            this.numCurrentChecksLocalChangesBeforeCheckingRemote = 0;
        }
    }

    /**
     * Runs doStartSync off the calling thread. The returned true only lets onCancelled tell
     * whether the body ran, since an AsyncTask cancelled before running passes null.
     */
    class SyncAsyncTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            DatabaseSyncManager.this.doStartSync();
            return true;
        }

        @Override
        protected void onCancelled(Boolean result) {
            // A null result means doInBackground never ran, so no manageSync* method cleared the flag.
            if (result == null) {
                DatabaseSyncManager.this.syncing = false;
            }
        }
    }

    /**
     * Only the first request passed to execute is used.
     */
    class PartialSyncAsyncTask extends AsyncTask<PartialSyncChangesRequest, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(final PartialSyncChangesRequest... requests) {
            DatabaseSyncManager.this.doStartPartialSync(requests[0]);
            return true;
        }

    }

}
