package com.zenmeren.mdf.sync;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.mdf.sync.auth.IAuthWebServiceListener;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncChangesRequest;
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
    public void partialSyncFetchesTheTablesAsked() throws Exception {
        server.addRow("theme", "<theme act=\"insert\" version=\"1\"><id>9</id><status>A</status><fechaalta>1</fechaalta></theme>");
        PartialSyncChangesRequest request = new PartialSyncChangesRequest();
        request.addFilterTableWithTable(ThemeTable.getCurrent());
        sync.getDatabaseSyncManager().startPartialSync(request, recorder(IDatabasePartialSyncManagerListener.class));
        assertEquals("[partialDataSyncStarted, partialDataSyncSuccess 0 1]", next(2));
        assertEquals(1, ThemeTable.getCurrent().countAll());
        assertTrue(db.getLastSyncForPartialFilterTable(request.getFilterTables().get(0)) > 0);
    }
}
