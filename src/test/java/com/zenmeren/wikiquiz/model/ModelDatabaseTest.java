/*
 * Tests the app's SQLite model layer through Robolectric: saving model objects, reading them back
 * through their tables, and building Criteria queries with joins. Each test saves rows with
 * explicit oids so that foreign-key fields written in other rows (user_world_id, room_id, world
 * id) point at them. The login test goes through the full login, where the seeded rows are read
 * back, and then a logout that empties every table. The upgrade test alters the database file,
 * closes it and reopens it through a fresh WikiQuizDatabase on the same path, so it depends on the
 * file location returned by databaseFile.
 */
package com.zenmeren.wikiquiz.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.criteria.Criteria;
import com.zenmeren.mdf.criteria.Join;
import com.zenmeren.mdf.criteria.JoinType;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's database as WikiQuizApplication opens it, the rows a login saves, logout, schema upgrade. */
public class ModelDatabaseTest extends AppTestBase {

    /**
     * Location of the database file under the application's external files directory; the login
     * test checks that it exists and the upgrade test reopens it from here.
     */
    private static File databaseFile() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "database/wikiquiz.sqlite");
    }

    @Test
    public void commentsJoinTheUserOfTheirUserWorldId() throws Exception {
        // The user is saved with oid 7 so that the user_world_id 7 written into each comment
        // matches its key and the inner join finds it.
        User ana = new User();
        ana.setOid(7L);
        ana.setUsername("Ana");
        assertTrue(ana.save().isSuccess());
        // Two comments, ids 1 and 2, both pointing at the same user, so the join must return 2
        // rows.
        for (long id = 1; id <= 2; id++)
            assertTrue(new Comment(new JSONObject().put("id", id).put("document_id", 40).put("user_world_id", 7)
                    .put("comment", "Nice")).save().isSuccess());
        CommentTable comments = CommentTable.getCurrent();
        // The query starts at the comment table, joins the user through the comment-made
        // relationship and filters on a column of the joined user table, not on the comments.
        Criteria c = new Criteria(comments).addInnerJoin(comments.getCommentMadeRelationship())
                .addWhereEquals(UserTable.getCurrent().columnUsername, "Ana");
        assertEquals(2, comments.findWithCriteria(c).size());
    }

    @Test
    public void chatMessagesJoinTheRoomOfTheirRoomId() throws Exception {
        // Oid 3 matches the room_id 3 written into each message.
        ChatRoom room = new ChatRoom();
        room.setOid(3L);
        room.setTitle("Team");
        assertTrue(room.save().isSuccess());
        for (long id = 10; id <= 11; id++)
            assertTrue(new ChatMessage(new JSONObject().put("id", id).put("room_id", 3).put("payload", "Hi")).save().isSuccess());
        ChatMessageTable messages = ChatMessageTable.getCurrent();
        Criteria c = new Criteria(messages).addInnerJoin(messages.getChatroomParentRelationship())
                .addWhereEquals(ChatRoomTable.getCurrent().columnTitle, "Team");
        assertEquals(2, messages.findWithCriteria(c).size());
    }

    @Test
    public void folderParentIsStoredInParentOidAndEachRowKeepsItsOwnKey() {
        Folder root = new Folder();
        root.setOid(1L);
        root.setName("Root");
        assertTrue(root.save().isSuccess());
        Folder sub = new Folder();
        sub.setOid(2L);
        sub.setName("Sub");
        // Setting a parent must not overwrite the child's own key; the next assertion checks the
        // oid is still 2.
        sub.setFolderParent(root);
        assertEquals(2L, (long) sub.getOid());
        assertTrue(sub.save().isSuccess());
        Document doc = new Document();
        doc.setOid(30L);
        doc.setName("Guide");
        doc.setFolderParent(sub);
        assertEquals(30L, (long) doc.getOid());
        assertTrue(doc.save().isSuccess());
        FolderVisualMode mode = new FolderVisualMode();
        mode.setOid(50L);
        mode.setFolder(sub);
        assertEquals(50L, (long) mode.getOid());
        assertTrue(mode.save().isSuccess());

        FolderTable folders = FolderTable.getCurrent();
        // The root row lists the sub folder as a child because the sub folder's stored parent oid
        // is 1, so the relationship is read back from the child's side.
        assertEquals("Sub", ((Folder) folders.findOneByPk(1L)).getFolderChildren().get(0).getName());
        Folder storedSub = (Folder) folders.findOneByPk(2L);
        assertEquals("Root", storedSub.getFolderParent().getName());
        assertEquals("Guide", storedSub.getDocumentChildren().get(0).getName());
        assertEquals(50L, (long) storedSub.getVisualMode().get(0).getOid());
        assertEquals("Sub", ((Document) DocumentTable.getCurrent().findOneByPk(30L)).getFolderParent().getName());
        assertEquals("Sub", ((FolderVisualMode) FolderVisualModeTable.getCurrent().findOneByPk(50L)).getFolder().getName());
    }

    @Test
    public void mediaWithoutDurationKeepsItsReadingTime() throws Exception {
        // Built from server-style JSON with type VIDEO and a completed_time.
        Document video = new Document(new JSONObject().put("id", 5).put("url", "http://localhost/v.mp4").put("type", "VIDEO")
                .put("size", 1).put("icon_type_size", 0).put("icon_size", 0).put("completed_time", 60000));
        video.setTimeReadingMedia(30000);
        // After a media reading time of 30000 is set, getTimeReading still returns 0 for this
        // document.
        assertEquals(0L, (long) video.getTimeReading());
    }

    @Test
    public void loginRowsReadBackThroughTablesAndLogoutTruncates() throws Exception {
        assertTrue(databaseFile().exists());
        // Opening the database at start-up leaves it at schema version 22.
        assertEquals(22L, (long) WikiQuizApplication.getCurrent().getAppDatabase().getDeviceDatabaseSchemaVersion());
        startLoggedIn();

        World world = World.getCurrent();
        assertEquals("Demo Quiz", world.getName());
        assertEquals("1E88E5", Theme.getCurrent().getColor1());
        assertEquals("Ana", LoginUtils.getInstance().getCurrentUser().getUsername());
        // Fourteen tabs come from the seeded world_tabs rows.
        assertEquals(14, world.getTabs().size()); // the seeded world_tabs

        // The world's hidden tabs, found from the tab table through the world's "tabs" relationship.
        WorldTable worlds = WorldTable.getCurrent();
        WorldTabTable tabs = WorldTabTable.getCurrent();
        // Starts at the tab table, joins the world through its tabs relationship, keeps only
        // hidden tabs of the world named "Demo Quiz" and orders by the sort column, which fixes
        // the order of the expected list.
        Criteria c = new Criteria(tabs).addInnerJoin(worlds.getTabsRelationship())
                .addWhereEquals(worlds.columnName, "Demo Quiz").addWhereEquals(tabs.columnVisible, false)
                .setOrderBy(tabs.columnSort, true);
        ArrayList<String> names = new ArrayList<>();
        for (WorldTab tab : tabs.findWithCriteria(c)) names.add(tab.getName());
        assertEquals("[Levels, Achievements, Help, My quizzes, Legal, Support, Log out]", names.toString());

        // The table's SQL name is the assertion message, so a failure names the table that still
        // holds rows after logout.
        LoginUtils.getInstance().logout(RuntimeEnvironment.getApplication(), true);
        for (BaseTable table : WikiQuizDatabase.getCurrent().getTables())
            assertEquals(table.getSqlTableName(), 0, table.countAll());
    }

    @Test
    public void databaseOfAnOlderSchemaIsUpgradedKeepingItsRows() {
        WikiQuizDatabase db = WikiQuizApplication.getCurrent().getAppDatabase();
        World world = new World();
        world.setOid(World.WORLD_ID);
        world.setName("Old Quiz");
        assertTrue(world.save().isSuccess());
        // A device left at schema 21: the columns added in 22 are not there yet.
        for (BaseTable table : db.getTables())
            for (DatabaseColumn column : table.getColumns())
                if (column.getDatabaseSchemaVersion() != null && column.getDatabaseSchemaVersion() > 21)
                    db.executeUpdate("ALTER TABLE " + table.getSqlTableName() + " DROP COLUMN " + column.getSqlName());
        // Recording version 21 makes the next open run the upgrade from 21 to 22.
        db.setDeviceDatabaseSchemaVersion(21L);
        // Closed before a second WikiQuizDatabase opens the same file.
        db.close();

        WikiQuizDatabase reopened = new WikiQuizDatabase();
        reopened.openOrCreateWithPath(databaseFile());
        assertEquals(22L, (long) reopened.getDeviceDatabaseSchemaVersion());
        World old = World.getCurrent();
        assertEquals("Old Quiz", old.getName());
        // The re-added column starts empty on the kept row, and the save and read-back that follow
        // show it can be written again.
        assertNull(old.getUsePolicyTitle());
        old.setUsePolicyTitle("Terms");
        assertTrue(old.save().isSuccess());
        assertEquals("Terms", World.getCurrent().getUsePolicyTitle());
    }

    // Criteria and joins

    @Test
    public void aCopiedCriteriaTakesConditionsOfItsOwn() {
        WorldTabTable tabs = WorldTabTable.getCurrent();
        for (long id = 1; id <= 2; id++) {
            WorldTab tab = new WorldTab();
            tab.setOid(id);
            tab.setName("Tab " + id);
            assertTrue(tab.save().isSuccess());
        }
        // The copy takes the table of the original; the condition added to the copy must leave the
        // original unfiltered, which is why it still finds both tabs.
        Criteria all = new Criteria(tabs);
        Criteria first = new Criteria(all).addWhereEquals(tabs.columnName, "Tab 1");
        assertEquals(1, tabs.findWithCriteria(first).size());
        assertEquals(2, tabs.findWithCriteria(all).size());
    }

    @Test
    public void oneToManyFetchJoinsListTheirRowsUnderEveryParentObject() throws Exception {
        World world = new World();
        world.setOid(1L);
        assertTrue(world.save().isSuccess());
        for (long id = 1; id <= 2; id++) {
            WorldTab tab = new WorldTab();
            tab.setOid(id);
            tab.setWorldId(1L);
            assertTrue(tab.save().isSuccess());
        }
        WorldLocale locale = new WorldLocale();
        locale.setOid(1L);
        locale.setWorldId(1L);
        assertTrue(locale.save().isSuccess());
        WorldTable worlds = WorldTable.getCurrent();
        WorldTabTable tabs = WorldTabTable.getCurrent();
        // Inner join from each tab to its world with fetch on, so the world object is filled in on
        // each tab.
        Criteria c = new Criteria(tabs).addInnerJoin(tabs.getTabRelationship(), true);
        c.getJoins().get(0).setUseObjectCache(false); // each tab gets a world object of its own
        c.addInnerJoin(worlds.getLocalesRelationship(), true); // default aliases
        // The world's tabs are joined a second time under the alias "sibling", since the tab table
        // already appears as the main table, with the world table's SQL name as the alias it joins
        // from.
        Join siblings = new Join(JoinType.INNER_JOIN, worlds, worlds.getTabsRelationship(), "sibling", worlds.getSqlTableName());
        siblings.setFetch(true);
        c.addJoin(siblings);
        // The joins give 2 rows per tab (1 world × 1 locale × 2 siblings), 4 rows in all, yet the
        // result must hold 2 tabs.
        ArrayList<WorldTab> found = tabs.findWithCriteria(c);
        assertEquals(2, found.size());
        for (WorldTab tab : found) {
            // Each tab's world holds 1 locale and 2 sibling tabs, so the repeated rows did not add
            // duplicates to the fetched lists.
            assertEquals(1, tab.getValue(tabs.getTabRelationship()).getValueAsArray(worlds.getLocalesRelationship()).size());
            assertEquals(2, tab.getValue(tabs.getTabRelationship()).getValueAsArray(worlds.getTabsRelationship()).size());
        }
    }
}
