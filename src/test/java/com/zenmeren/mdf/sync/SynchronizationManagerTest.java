package com.zenmeren.mdf.sync;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.mdf.sync.auth.AuthInfo;
import com.zenmeren.mdf.sync.auth.IAuthWebServiceListener;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncChangesRequest;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncFilterTable;
import com.zenmeren.mdf.sync.synchronizationmanager.ISynchronizationManagerListener;
import com.zenmeren.mdf.sync.synchronizationmanager.SynchronizationManager;
import com.zenmeren.standin.SyncServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.model.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Issue #13: SynchronizationManager / DatabaseSyncManager syncing the app's database with the sync stand-in. */
public class SynchronizationManagerTest extends AppTestBase {

    private static final String PASSWORD = MD5Utils.calculateMD5("ana-pass");
    private final SyncServer server = new SyncServer();
    private WikiQuizDatabase db;
    private SynchronizationManager sync;

    @Before
    public void startServer() throws Exception {
        server.start();
        server.setPassword(PASSWORD);
        db = WikiQuizApplication.getCurrent().getAppDatabase();
        db.setUserId(1L);
        db.setUserName("ana");
        db.setUserPasswordProtected(PASSWORD);
        sync = new SynchronizationManager(RuntimeEnvironment.getApplication(), db, server.url(), new Handler(Looper.getMainLooper()));
        sync.addISynchronizationManagerListener(recorder(ISynchronizationManagerListener.class));
    }

    @After
    public void stopServer() {
        sync.close();
        server.stop();
    }

    private String next(int n) throws InterruptedException {
        ArrayList<String> seen = new ArrayList<>();
        while (seen.size() < n) seen.add(nextCall(""));
        return seen.toString();
    }

    private static Theme theme(long id) {
        return (Theme) ThemeTable.getCurrent().findOneByPk(id);
    }

    private static Theme newTheme() {
        Theme t = new Theme();
        t.setOid(ThemeTable.getCurrent().getNewId());
        return t;
    }

    /** Logs user in on the stand-in: "syncSuccess <user id> <device id>" (AuthInfo has no getters). */
    private String auth(String user) throws InterruptedException {
        sync.getDatabaseSyncManager().getAuthWebService().authenticateWithPlainPassword(user, "ana-pass", new IAuthWebServiceListener() {
            @Override
            public void syncSuccess(AuthInfo info) {
                calls.add("syncSuccess " + ReflectionHelpers.getField(info, "userId") + " " + ReflectionHelpers.getField(info, "deviceId"));
            }

            @Override
            public void syncError(String message) {
                calls.add("syncError " + message);
            }
        });
        return nextCall("sync");
    }

    /** The app's one database plays device id, from an empty local state: no themes, never synced. */
    private void device(long id) {
        db.setDeviceId(id);
        db.setLastSync(null);
        ThemeTable.getCurrent().truncate();
    }

    @Test
    public void syncSendsReceivesAndMovesFilesThenAsksForTheLastChange() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), "local logo".getBytes());
        Theme mine = newTheme();
        mine.setLogoLocalPath(photo.getPath());
        assertTrue(mine.save().isSuccess());
        server.putFile("/files/logo7.png", "server logo".getBytes());
        server.addRow("theme", "<theme act=\"insert\" version=\"1\"><id>7</id><logo>" + server.url()
                + "/files/logo7.png</logo><status>A</status><fechaalta>1</fechaalta></theme>");

        sync.startUpdate();
        assertEquals("[didStartSynchronization, dataSynSuccess 1 1, didFinishSinchronization, fileSyncDownloadStarted 1, "
                + "didFileSyncDownloadFinished, fileSyncUploadStarted 1, didFileSyncUploadFinished, didFinishSinchronization]", next(8));
        assertTrue(server.sentRows().get(0).contains("<id>1000</id>"));
        Theme sent = theme(1000); // the key the server gave the row sent as -1, with its photo's URL
        assertArrayEquals("local logo".getBytes(), server.file(sent.getLogo().substring(server.url().length())));
        assertEquals("server logo", new String(Files.readAllBytes(new File(theme(7).getLogoLocalPath()).toPath())));

        sync.startUpdate();
        assertEquals("[dataIsUpToDate]", next(1));
        server.addRow("theme", "<theme act=\"insert\" version=\"1\"><id>8</id><status>A</status><fechaalta>1</fechaalta></theme>");
        sync.startUpdate();
        assertEquals("[didStartSynchronization, dataSynSuccess 0 1, didFinishSinchronization, didFinishSinchronization]", next(4));
        assertEquals(3, ThemeTable.getCurrent().countAll());
    }

    @Test
    public void wrongCredentialsRollTheSyncBack() throws Exception {
        assertTrue(newTheme().save().isSuccess());
        server.setPassword("another");
        sync.startUpdate();
        assertEquals("[didStartSynchronization, dataSyncAuthError]", next(2));
        assertNull(db.getLastSync());
        assertNull(theme(-1).getSinVersion()); // the version the sent row got is rolled back
        IAuthWebServiceListener auth = recorder(IAuthWebServiceListener.class);
        sync.getDatabaseSyncManager().getAuthWebService().authenticateWithPlainPassword("ana", "ana-pass", auth);
        assertEquals("syncError KO", nextCall(""));
        server.setPassword(PASSWORD);
        sync.getDatabaseSyncManager().getAuthWebService().authenticateWithPlainPassword("ana", "ana-pass", auth);
        assertEquals("syncSuccess", nextCall(""));
    }

    @Test
    public void rowsOneDeviceSendsReachTheOtherDeviceNotTheSender() throws Exception {
        assertEquals("syncSuccess 1 1", auth("ana")); // device A
        assertEquals("syncSuccess 1 2", auth("ana")); // device B: the same user on another device
        assertEquals("syncSuccess 2 3", auth("bob"));

        device(1);
        assertTrue(newTheme().save().isSuccess());
        sync.startUpdate();
        assertEquals("[didStartSynchronization, dataSynSuccess 1 0, didFinishSinchronization, didFinishSinchronization]", next(4));

        device(2); // sends its own new row, gets A's (1000), not its own back
        assertTrue(newTheme().save().isSuccess());
        sync.startUpdate();
        assertEquals("[didStartSynchronization, dataSynSuccess 1 1, didFinishSinchronization, didFinishSinchronization]", next(4));
        assertNotNull(theme(1000));
        assertNotNull(theme(1001));

        device(1); // A again, even from an empty state: B's row, never its own
        sync.startUpdate();
        assertEquals("[didStartSynchronization, dataSynSuccess 0 1, didFinishSinchronization, didFinishSinchronization]", next(4));
        assertNull(theme(1000));
        assertNotNull(theme(1001));
        assertEquals(2, server.sentRows().size());
    }

    @Test
    public void partialSyncFetchesEachTableAskedSinceItsOwnLastSync() throws Exception {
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
        db.saveLastSyncForPartialFilterTable(t + 3, request.getFilterTables().get(1));

        sync.getDatabaseSyncManager().startPartialSync(request, recorder(IDatabasePartialSyncManagerListener.class));
        assertEquals("[partialDataSyncStarted, partialDataSyncSuccess 0 2]", next(2));
        assertNull(theme(9));
        assertNotNull(theme(10));
        assertNull(RankingCategoryTable.getCurrent().findOneByPk(5L));
        assertNotNull(RankingCategoryTable.getCurrent().findOneByPk(6L));
        for (PartialSyncFilterTable table : request.getFilterTables()) // both now at this sync's server time
            assertEquals(t + 4, (long) db.getLastSyncForPartialFilterTable(table));
    }
}
