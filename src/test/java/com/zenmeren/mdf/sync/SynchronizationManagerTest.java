/*
 * Tests SynchronizationManager and its DatabaseSyncManager against a SyncServer started fresh for
 * each test, which keeps the rows, files and request lines it receives. Setup points the app
 * database at user 1, "ana", holding the hashed password, and registers a recorder listener so
 * that each callback joins the shared call queue that nextCall and next read. Tests save local
 * rows or queue server rows, run startUpdate or a lower-level sync, then compare the recorded
 * callback sequence, the rows now in the local tables and what the server logged. Teardown closes
 * the manager before stopping the server.
 */
package com.zenmeren.mdf.sync;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.mdf.sync.auth.AuthInfo;
import com.zenmeren.mdf.sync.auth.IAuthWebServiceListener;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParser;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParserResult;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncChangesRequest;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncFilterTable;
import com.zenmeren.mdf.sync.synchronizationmanager.ISynchronizationManagerListener;
import com.zenmeren.mdf.sync.synchronizationmanager.SynchronizationManager;
import com.zenmeren.mdf.sync.synchronizationmanager.SynchronizationMode;
import com.zenmeren.standin.SyncServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.model.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;

/** SynchronizationManager / DatabaseSyncManager syncing the app's database with the sync stand-in. */
public class SynchronizationManagerTest extends AppTestBase {

    /**
     * The server and the database both hold this MD5 hash, while authenticateWithPlainPassword and
     * setDatabasePassword are given the plain "ana-pass", so the hashing happens on the way to the
     * server.
     */
    private static final String PASSWORD = MD5Utils.calculateMD5("ana-pass");
    private final SyncServer server = new SyncServer();
    private WikiQuizDatabase db;
    private SynchronizationManager sync;
    /**
     * Written by auth's success callback and read back by the tests, which pass it to device().
     */
    private AuthInfo login; // what the last auth() gave

    @Before
    public void startServer() throws Exception {
        // The server has to be running before setup reaches the manager's constructor, because
        // that call takes server.url().
        server.start();
        server.setPassword(PASSWORD);
        db = WikiQuizApplication.getCurrent().getAppDatabase();
        db.setUserId(1L);
        db.setUserName("ana");
        db.setUserPasswordProtected(PASSWORD);
        // Callbacks are posted through a Handler on the main looper, so they reach the recorder on
        // the main thread.
        sync = new SynchronizationManager(RuntimeEnvironment.getApplication(), db, server.url(), new Handler(Looper.getMainLooper()));
        // The expected strings in the tests, such as "dataSynSuccess 1 1", are what this recorder
        // logs: the callback's name followed by its arguments.
        sync.addISynchronizationManagerListener(recorder(ISynchronizationManagerListener.class));
    }

    @After
    public void stopServer() {
        // The manager is closed first so that nothing it has scheduled runs after the server has
        // stopped.
        sync.close();
        server.stop();
    }

    /**
     * Blocks until n more calls have been recorded, whatever their names, and returns them as one
     * string such as "[didStartSynchronization, dataSyncAuthError]", so a whole sequence can be
     * checked with a single assertEquals.
     */
    private String next(int n) throws InterruptedException {
        ArrayList<String> seen = new ArrayList<>();
        while (seen.size() < n) seen.add(nextCall(""));
        return seen.toString();
    }

    /**
     * Returns null when no row has that key, which is how the tests show that a row was not
     * received.
     */
    private static Theme theme(long id) {
        return (Theme) ThemeTable.getCurrent().findOneByPk(id);
    }

    private static Theme newTheme() {
        Theme t = new Theme();
        // getNewId hands out local keys; the first one in a test is -1, and a sync replaces it
        // with the key the server assigns, starting at 1000.
        t.setOid(ThemeTable.getCurrent().getNewId());
        return t;
    }

    /** Logs user in on the stand-in: "syncSuccess <user id> <device id>", its AuthInfo in login. */
    private String auth(String user) throws InterruptedException {
        // The listener is written inline rather than taken from the recorder, so that it can also
        // keep the AuthInfo and log the user and device ids.
        sync.getDatabaseSyncManager().getAuthWebService().authenticateWithPlainPassword(user, "ana-pass", new IAuthWebServiceListener() {
            @Override
            public void syncSuccess(AuthInfo info) {
                login = info;
                calls.add("syncSuccess " + info.getUserId() + " " + info.getDeviceId());
            }

            @Override
            public void syncError(String message) {
                calls.add("syncError " + message);
            }
        });
        // The prefix matches both syncSuccess and syncError, so the call waits for whichever
        // answer arrives.
        return nextCall("sync");
    }

    /** The app's one database plays the device this login gave, from an empty local state: no themes, never synced. */
    private void device(AuthInfo login) {
        // A cleared last-sync time makes the next startUpdate run a first full sync instead of a
        // last-change check.
        sync.setDatabaseDeviceId(login.getDeviceId());
        db.setLastSync(null);
        ThemeTable.getCurrent().truncate();
    }

    private List<String> lastChangeRequests() {
        // Every run on a database that has synced before sends one of these requests, so the tests
        // count runs with it.
        return server.requests().stream().filter(r -> r.startsWith("/last-change-user.php")).collect(Collectors.toList());
    }

    @Test
    public void syncSendsReceivesAndMovesFilesThenAsksForTheLastChange() throws Exception {
        // One file goes each way: a local logo to upload and a server logo, served under /files,
        // to download.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), "local logo".getBytes());
        Theme mine = newTheme();
        mine.setLogoLocalPath(photo.getPath());
        assertTrue(mine.save().isSuccess());
        server.putFile("/files/logo7.png", "server logo".getBytes());
        server.addRow("theme", "<theme act=\"insert\" version=\"1\"><id>7</id><logo>" + server.url()
                + "/files/logo7.png</logo><status>A</status><fechaalta>1</fechaalta></theme>");

        sync.startUpdate();
        // dataSynSuccess reports one row sent and one received; didFinishSinchronization comes
        // once after the data and again after the file download and the upload.
        assertEquals("[didStartSynchronization, dataSynSuccess 1 1, didFinishSinchronization, fileSyncDownloadStarted 1, "
                + "didFileSyncDownloadFinished, fileSyncUploadStarted 1, didFileSyncUploadFinished, didFinishSinchronization]", next(8));
        // The row saved locally as -1 reaches the server already renumbered as 1000.
        assertTrue(server.sentRows().get(0).contains("<id>1000</id>"));
        Theme sent = theme(1000); // the key the server gave the row sent as -1, with its photo's URL
        // The server stores the upload under the path part of the logo URL the row now carries,
        // which the substring gets by cutting off server.url().
        assertArrayEquals("local logo".getBytes(), server.file(sent.getLogo().substring(server.url().length())));
        assertEquals("server logo", new String(Files.readAllBytes(new File(theme(7).getLogoLocalPath()).toPath())));

        sync.startUpdate();
        // With nothing new on the server, a database that has already synced stops at the
        // last-change check, with no data callbacks.
        assertEquals("[dataIsUpToDate]", next(1));
        server.addRow("theme", "<theme act=\"insert\" version=\"1\"><id>8</id><status>A</status><fechaalta>1</fechaalta></theme>");
        sync.startUpdate();
        // The new server row starts a full sync again: 0 rows sent and 1 received, and no file
        // callbacks because row 8 has no logo. The count of 3 below is rows 1000, 7 and 8.
        assertEquals("[didStartSynchronization, dataSynSuccess 0 1, didFinishSinchronization, didFinishSinchronization]", next(4));
        assertEquals(3, ThemeTable.getCurrent().countAll());
    }

    @Test
    public void wrongCredentialsRollTheSyncBack() throws Exception {
        Theme row = newTheme();
        assertTrue(row.save().isSuccess());
        Theme twin = newTheme();
        twin.setOid(row.getOid());
        // A failed save of a row with a key already in use comes first, so the sync below runs
        // after a rolled-back transaction.
        assertFalse(twin.saveFullGraph().isSuccess()); // its key is taken: its transaction is rolled back, not left open
        // The database still sends the old hash, so the server's check fails.
        server.setPassword("another");
        sync.startUpdate();
        // The sequence ends at the auth error, with no didFinishSinchronization after it.
        assertEquals("[didStartSynchronization, dataSyncAuthError]", next(2));
        assertNull(db.getLastSync());
        assertNull(theme(-1).getSinVersion()); // the version the sent row got is rolled back
        IAuthWebServiceListener auth = recorder(IAuthWebServiceListener.class);
        sync.getDatabaseSyncManager().getAuthWebService().authenticateWithPlainPassword("ana", "ana-pass", auth);
        // Called directly, the same failure arrives as syncError carrying the server's message
        // "KO"; with the password restored, the next login succeeds.
        assertEquals("syncError KO", nextCall(""));
        server.setPassword(PASSWORD);
        sync.getDatabaseSyncManager().getAuthWebService().authenticateWithPlainPassword("ana", "ana-pass", auth);
        assertEquals("syncSuccess", nextCall(""));
    }

    @Test
    public void rowsOneDeviceSendsReachTheOtherDeviceNotTheSender() throws Exception {
        db.setUserName("Iñaki");
        // The server gives out device ids one after another: user 1 gets devices 1 and 2, and bob,
        // as user 2, gets device 3.
        assertEquals("syncSuccess 1 1", auth("Iñaki")); // device A
        AuthInfo a = login;
        assertEquals("syncSuccess 1 2", auth("Iñaki")); // device B: the same user on another device
        AuthInfo b = login;
        assertEquals("syncSuccess 2 3", auth("bob"));

        device(a);
        assertTrue(newTheme().save().isSuccess());
        sync.startUpdate();
        // A sends its row, which becomes 1000, and receives nothing because no other device has
        // sent anything yet.
        assertEquals("[didStartSynchronization, dataSynSuccess 1 0, didFinishSinchronization, didFinishSinchronization]", next(4));

        device(b); // sends its own new row, gets A's (1000), not its own back
        assertTrue(newTheme().save().isSuccess());
        sync.startUpdate();
        assertEquals("[didStartSynchronization, dataSynSuccess 1 1, didFinishSinchronization, didFinishSinchronization]", next(4));
        assertNotNull(theme(1000));
        assertNotNull(theme(1001));

        device(a); // A again, even from an empty state: B's row, never its own
        sync.startUpdate();
        // 0 sent and 1 received: the server returns only the row from B (1001) and leaves out the
        // row A itself sent (1000).
        assertEquals("[didStartSynchronization, dataSynSuccess 0 1, didFinishSinchronization, didFinishSinchronization]", next(4));
        assertNull(theme(1000));
        assertNotNull(theme(1001));
        assertEquals(2, server.sentRows().size());
        // (?s) lets .* run across line breaks in the logged request bodies; the pattern requires
        // the name exactly as it was set, non-ASCII "ñ" included.
        assertEquals(5, server.requests().stream() // three logins and the two acks, each with the name as given
                .filter(r -> r.matches("(?s)/(auth|ack)\\.php .*user[nN]ame=\"(Iñaki|bob)\".*")).count());
    }

    @Test
    public void callersUserReachesTheServerAndAManualSyncRestartsOnlyPeriodicUpdatesItStopped() throws Exception {
        db.setUserPasswordProtected(null); // given through the manager instead
        sync.setDatabaseUserID(2L);
        sync.setDatabaseUsername("Iñaki");
        sync.setDatabasePassword("ana-pass");
        sync.setDatabaseDeviceId(42L);
        db.setLastSync(1L); // synced before: a manual sync asks for the last change
        sync.startUpdate();
        assertEquals("dataIsUpToDate", nextCall("data"));
        String sent = lastChangeRequests().get(0);
        // The request carries PASSWORD, the hash of the plain "ana-pass" passed to
        // setDatabasePassword, together with the user id, name and device id set through the
        // manager.
        assertTrue(sent, sent.contains(" deviceId=\"42\" password=\"" + PASSWORD + "\" user=\"2\" userName=\"Iñaki\""));

        sync.startPeriodicUpdatesWithoutFirstInmediateExecution();
        sync.startUpdate(); // stops them; they restart when it ends, with a run at once
        assertEquals("dataIsUpToDate", nextCall("data"));
        // Three requests so far: the first manual sync, the second manual sync, and the immediate
        // run made when the periodic updates restarted.
        until(() -> lastChangeRequests().size() == 3);
        sync.setSynchronizationMode(SynchronizationMode.SYNCHRONIZATION_MANUAL);
        sync.startUpdate(); // none running now: none restarted after it
        assertEquals("dataIsUpToDate", nextCall("data"));
        // The wait gives a periodic run time to appear; the count of 4 shows that only the last
        // manual sync was added.
        Thread.sleep(1000);
        assertEquals(4, lastChangeRequests().size());
    }

    @Test
    public void eachFileUploadReportsTheTotalOfItsOwnFiles() throws Exception {
        // Each pass saves a theme whose logo has the given number of bytes, then runs one full
        // sync by itself.
        for (int size : new int[] {500, 100}) { // one sync after the other, a new file each
            File logo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo" + size);
            Files.write(logo.toPath(), new byte[size]);
            Theme theme = newTheme();
            theme.setLogoLocalPath(logo.getPath());
            assertTrue(theme.save().isSuccess());
            sync.getDatabaseSyncManager().startSync(recorder(IDatabaseSyncManagerListener.class));
            String progress = null;
            // The loop keeps the last upload progress call, of the form
            // "syncFileUploadProcessChanged <done> <total>", until syncFileFinished arrives.
            for (String c; !(c = nextCall("syncFile")).startsWith("syncFileFinished"); )
                if (c.matches("syncFileUploadProcessChanged \\d+ \\d+")) progress = c;
            // The total must be this pass's file size: 500 on the first pass and 100 on the
            // second.
            assertTrue(progress, progress.endsWith(" " + size));
        }
    }

    @Test
    public void partialSyncFetchesEachTableAskedSinceItsOwnLastSync() throws Exception {
        // Each addRow below moves the server's clock on by one, so the rows carry times t + 1 to t
        // + 4, as the trailing comments note.
        long t = sync.getDatabaseSyncManager().getTimestampWebService().getTimestamp().getTimestamp();
        server.addRow("theme", "<theme act=\"insert\" version=\"1\"><id>9</id><status>A</status><fechaalta>1</fechaalta></theme>"); // t + 1
        server.addRow("ranking_category", "<ranking_category act=\"insert\" version=\"1\"><id>5</id><name>old</name><status>A</status>"
                + "<fechaalta>1</fechaalta></ranking_category>"); // t + 2
        server.addRow("theme", "<theme act=\"insert\" version=\"1\"><id>10</id><status>A</status><fechaalta>1</fechaalta></theme>"); // t + 3
        server.addRow("ranking_category", "<ranking_category act=\"insert\" version=\"1\"><id>6</id><name>new</name><status>A</status>"
                + "<fechaalta>1</fechaalta></ranking_category>"); // t + 4
        PartialSyncChangesRequest request = new PartialSyncChangesRequest();
        request.addFilterTableWithTable(ThemeTable.getCurrent());
        request.addFilterTableWithTable(RankingCategoryTable.getCurrent());
        db.saveLastSyncForPartialFilterTable(t + 1, request.getFilterTables().get(0));
        // Themes are asked for since t + 1 and ranking categories since t + 3, so only changes
        // newer than those times come back: theme 10 (t + 3) and category 6 (t + 4).
        db.saveLastSyncForPartialFilterTable(t + 3, request.getFilterTables().get(1));

        sync.getDatabaseSyncManager().startPartialSync(request, recorder(IDatabasePartialSyncManagerListener.class));
        // Two rows are received, one per table; row 9 (t + 1) and category 5 (t + 2) are not newer
        // than their table's last sync.
        assertEquals("[partialDataSyncStarted, partialDataSyncSuccess 0 2]", next(2));
        assertNull(theme(9));
        assertNotNull(theme(10));
        assertNull(RankingCategoryTable.getCurrent().findOneByPk(5L));
        assertNotNull(RankingCategoryTable.getCurrent().findOneByPk(6L));
        for (PartialSyncFilterTable table : request.getFilterTables()) // both now at this sync's server time
            assertEquals(t + 4, (long) db.getLastSyncForPartialFilterTable(table));
    }

    @Test
    public void aFirstSyncRaisesTheVersionOfTheRowsItSent() throws Exception {
        assertNull(db.getLastSync());
        assertTrue(newTheme().save().isSuccess());
        sync.startUpdate();
        assertEquals("dataSynSuccess 1 0", nextCall("dataSyn"));
        // The row sent as -1 comes back as 1000 with its sync version at 1.
        assertEquals(Integer.valueOf(1), theme(1000).getSinVersion());
    }

    @Test
    public void periodicUpdatesStartWhenThePeriodicModeWasSetFirst() throws Exception {
        db.setLastSync(1L); // synced before: each run asks for the last change
        sync.setSynchronizationMode(SynchronizationMode.SYNCHRONIZATION_PERIODIC);
        // The periodic mode is set before startPeriodicUpdates; a single last-change request is
        // enough to show that a run happened.
        sync.startPeriodicUpdates();
        until(() -> lastChangeRequests().size() == 1);
    }

    @Test
    public void aSyncStoppedBeforeItsTaskRunsLetsTheNextOneStart() throws Exception {
        DatabaseSyncManager manager = sync.getDatabaseSyncManager();
        // The proxy returns null from every listener method, so this sync's callbacks are dropped;
        // stopSync follows at once.
        manager.startSync((IDatabaseSyncManagerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IDatabaseSyncManagerListener.class}, (proxy, method, args) -> null));
        manager.stopSync();
        manager.startSync(recorder(IDatabaseSyncManagerListener.class));
        assertEquals("dataSyncStarted", nextCall("dataSync"));
        // The second sync runs from start to finish, reporting 0 rows sent and 0 received, since
        // nothing was saved.
        assertEquals("dataSyncSuccess 0 0", nextCall("dataSync"));
    }

    // The rows' XML both ways

    @Test
    public void sentRowsCarryTheirLongColumns() throws Exception {
        WorldTab tab = new WorldTab();
        tab.setOid(WorldTabTable.getCurrent().getNewId());
        // folderTabId is a long column; the sent XML must carry it under its column name,
        // folder_tab_id.
        tab.setFolderTabId(5L);
        assertTrue(tab.save().isSuccess());
        sync.startUpdate();
        assertEquals("dataSynSuccess 1 0", nextCall("dataSyn"));
        String sent = server.sentRows().get(0);
        assertTrue(sent, sent.contains("<folder_tab_id>5</folder_tab_id>"));
    }

    @Test
    public void aConflictsAnswerGivesEachConflictingRow() {
        String answer = "<conflicts><theme><id>7</id><logo>a.png</logo></theme><theme><id>8</id><logo>b.png</logo></theme></conflicts>";
        // The parser is run directly on a server answer, with no sync involved; every element
        // inside <conflicts> becomes one conflict whose remote object is parsed as a Theme.
        SyncChangesServerChangesParserResult result = new SyncChangesServerChangesParser(db)
                .parseServerInfo(new ByteArrayInputStream(answer.getBytes()));
        assertEquals(SyncChangesServerChangesParserResult.ResultType.CONFLICTS_FOUND, result.getResultType());
        assertEquals(2, result.getConflicts().size());
        assertEquals("a.png", ((Theme) result.getConflicts().get(0).getRemoteObject()).getLogo());
        assertEquals("b.png", ((Theme) result.getConflicts().get(1).getRemoteObject()).getLogo());
    }
}
