/*
 * Robolectric UI tests of the documents tab, run against the BackendServer and SocketServer that
 * AppTestBase provides, with a world whose Guides folder holds documents such as Diagram (100),
 * Intro video (101), Rules (104), Website (105) and Photo gallery (106). Each test reaches the tab
 * through openDocsTab, moves between folders and rows by their visible text, and checks started
 * activities, dialogs, toasts, local broadcasts and what the two servers stored or received.
 * Helpers at the end handle the download dialog chain, running a started service by hand, gallery
 * picks and getting or rebinding a RecyclerView row's holder. Many tests change the server's world
 * data before opening the tab, so the app loads the changed data.
 */
package com.zenmeren.wikiquiz.docs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmeren.standin.BackendServer;
import com.zenmeren.standin.DocsHandler;
import com.zenmeren.standin.Json;
import com.zenmeren.standin.SocketServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;
import com.zenmeren.wikiquiz.docs.details.WebActivity;
import com.zenmeren.wikiquiz.docs.download.AssetDownloaderService;
import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The DOCS tab: browse and open documents, comments, share links, offline download, upload. */
public class DocsTest extends AppTestBase {

    /**
     * The upload endpoint whose last body the upload test reads.
     */
    private static final String UPLOAD = "/api/v3/world/user/documentation/upload";
    /**
     * The accept button shared by the download, update, erase and finished dialogs.
     */
    private static final int ACCEPT = R.id.container_download_docs_attention_accept_view;
    /**
     * Both fields are set by openDocsTab, so every test reaches that method, directly or through
     * openPreview, before it uses them.
     */
    private AppCompatActivity menu;
    private DocManagerFragment docs;

    @Test
    public void browsesFoldersAndOpensEachKindOfDocument() throws Exception {
        openDocsTab();
        // Only the root level is shown until a folder such as Guides is clicked.
        assertTrue(screenText(docs.getView()).contains("Policies"));
        clickText(docs.getView(), "Guides");
        openDocument("Diagram");
        // An image document opens ImageDetailActivity and passes the file's URL in IMAGE_URL.
        assertTrue(this.<ImageDetailActivity>nextStartedActivity().getIntent().getStringExtra("IMAGE_URL").endsWith("/docfiles/diagram.png"));
        // The media player is given a 60-second duration so the audio document can open.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        openDocument("Podcast");
        assertTrue(screenText(this.<MediaDetailActivity>nextStartedActivity()).contains("Podcast"));
        openDocument("Handbook");
        WebActivity web = nextStartedActivity();
        // A web document loads the index.html inside its folder under /docfiles on the backend.
        assertEquals(BackendServer.current().baseUrl() + "/docfiles/handbook/index.html",
                shadowOf((WebView) web.findViewById(R.id.web_view_document)).getLastLoadedUrl());
        openDocument("Photo gallery");
        // The gallery opens on its first page, shown as "1/2".
        assertTrue(screenText(this.<DocumentDetailActivity>nextStartedActivity()).contains("1/2"));
    }

    @Test
    public void listsTheCommentsOfADocumentAndRefusesAnEmptyOne() throws Exception {
        Activity detail = openPreview("Photo gallery");
        // screenText joins the row's texts with line breaks: author, date in parentheses, then the
        // comment.
        assertTrue(screenText(detail.findViewById(R.id.recycler_comments)).contains("ben\n(14-11-23)\nNice photos"));
        click(detail.findViewById(R.id.show_doc_comment_button));
        // Send is pressed before anything has been typed.
        click(detail.findViewById(R.id.dialog_comment_send_button));
        assertEquals(tr(R.string.TR_NO_SE_PUEDE_PUBLICAR_UN_COMENTARIO_VACIO), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postsACommentWithQuotesAsTyped() throws Exception {
        Activity detail = openPreview("Photo gallery");
        click(detail.findViewById(R.id.show_doc_comment_button));
        type(detail.findViewById(R.id.et_dialog_add_comment), "The \"before\" photo");
        until(() -> SocketServer.loggedIn(WikiQuizApplication.getSocketHelper().getSocketId())); // the answer goes to the world's room
        click(detail.findViewById(R.id.dialog_comment_send_button));
        // The comment has to come back with its double quotes unchanged.
        until(() -> screenText(detail.findViewById(R.id.recycler_comments)).contains("The \"before\" photo"));
    }

    @Test
    public void createsListsAndDisablesAShareLink() throws Exception {
        Activity detail = openPreview("Rules");
        click(detail.findViewById(R.id.show_doc_share_button));
        type(detail.findViewById(R.id.et_dialog_add_link_name), "For Ben");
        // The xL option is what the server stores as time 4 in the assertion below.
        click(detail.findViewById(R.id.view_select_time).findViewById(R.id.view_background_xL));
        click(detail.findViewById(R.id.update_link));
        // Moving the clock on by 1000 ms lets the link request finish before the store is read.
        advance(1000);
        Map<String, Object> link = Json.map(Json.list(Json.map(BackendServer.store().findWorld(WORLD).data, "docs"), "links").get(0));
        assertEquals(4L, Json.num(link, "time", 0));
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The share chooser wraps the send intent, and its text must be the URL the server stored
        // for the link.
        assertEquals(link.get("url"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        click(detail.findViewById(R.id.show_doc_share_button));
        RecyclerView list = layout(detail.findViewById(R.id.recyclerview_doc_links));
        assertEquals("For Ben", ((TextView) list.getChildAt(0).findViewById(R.id.tv_link_name)).getText().toString());
        // Deleting the link from the list turns the server's active flag off for that link, and
        // the share list closes.
        click(list.getChildAt(0).findViewById(R.id.iv_delete_link));
        assertFalse(Json.bool(link, "active", true));
        assertFalse(detail.findViewById(R.id.view_share_document_list).isShown());
    }

    @Test
    public void aDoubleTapOnCreateLinkMakesOneLink() throws Exception {
        Activity detail = openPreview("Rules");
        click(detail.findViewById(R.id.show_doc_share_button));
        type(detail.findViewById(R.id.et_dialog_add_link_name), "For Ben");
        // tap sends real touch events, so once the first tap has disabled the button the second
        // one makes no click.
        tap(detail.findViewById(R.id.update_link));
        tap(detail.findViewById(R.id.update_link));
        advance(1000);
        // The server must hold exactly one link after the two taps.
        assertEquals(1, Json.list(Json.map(BackendServer.store().findWorld(WORLD).data, "docs"), "links").size());
    }

    @Test
    public void downloadsADocumentForOfflineUseAndErasesIt() throws Exception {
        List<Float> progress = new ArrayList<>(); // what the progress dialog shows: the percentage, and that of the bytes beside it
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                // Each broadcast with byte counts adds a pair: the percentage sent, then 100 ×
                // downloaded / total; for example, 50 of 200 bytes gives 25.
                if (i.hasExtra("B_DOWNLOADED")) progress.addAll(List.of(i.getFloatExtra("PROGRESS", -1), 100 * i.getFloatExtra("B_DOWNLOADED", 0) / i.getFloatExtra("B_TOTAL", 0)));
            }
        }, new IntentFilter("countdown_broadcast"));
        Activity detail = openPreview("Rules");
        File file = download(detail, "rules.pdf", R.string.TR_VAS_A_DESCARGAR);
        // The first pair is compared within 0.01, so the percentage the dialog shows matches the
        // bytes actually downloaded.
        assertEquals(progress.get(1), progress.get(0), 0.01);
        // 104 is the id of Rules, the document just downloaded.
        assertTrue(WikiQuizApplicationCache.getInstance().hasBeenDownloaded(104));
        // On a document that is already downloaded, the same button offers to erase the downloads.
        click(detail.findViewById(R.id.show_doc_fragment_download_button));
        dialogClick(ACCEPT);
        runService(EraseDownloadsService.class, R.string.TR_LA_DOCUMENTACION_HA_SIDO_BORRADA);
        assertFalse(file.exists());
    }

    @Test
    public void theImageDownloadTellsItsListenersThatItEnded() throws Exception {
        openDocsTab();
        List<Boolean> errors = new ArrayList<>();
        LocalBroadcastManager.getInstance(menu).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                // A broadcast missing the ERROR extra counts as an error, because the default is
                // true.
                errors.add(i.getBooleanExtra("ERROR", true));
            }
        }, new IntentFilter(AssetDownloaderService.SEND_FINISHED_IMAGES));
        WikiQuizApplicationCache.getInstance().setDownloadDocumentsStructure("{}"); // no images to fetch
        AssetDownloaderService.start(menu, new ArrayList<>(), new ArrayList<>(), 0, false);
        // The service is built from the intent that start queued on the application, so it runs in
        // the test thread's control.
        ServiceController<AssetDownloaderService> service = Robolectric.buildService(AssetDownloaderService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        until(() -> !errors.isEmpty());
        // Exactly one broadcast arrives, and it reports no error.
        assertEquals(List.of(false), errors);
        AssetDownloaderService.stop(menu);
        service.destroy();
    }

    @Test
    public void updatesADocumentWhoseFileChangedSinceItWasDownloaded() throws Exception {
        // Rules is marked as downloaded, and then the server points it to a new file, so the
        // download button asks to update rather than to download.
        WikiQuizApplicationCache.getInstance().addDownloadedDocument(104);
        DocsHandler.document(BackendServer.store().findWorld(WORLD), 104).put("file", "rules_v2.pdf");
        download(openPreview("Rules"), "rules_v2.pdf", R.string.TR_VAS_A_ACTUALIZAR);
    }

    @Test
    public void uploadsAPhotoTurnedInTheEditorWithItsNameAndFolderButNotWithoutAName() throws Exception {
        openDocsTab();
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The source photo is 40 pixels wide and 20 high.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromGallery(R.id.img_upload_photo, photo);
        // Picking the photo opens the editor for a result from the menu activity.
        ShadowActivity.IntentForResult edit = shadowOf(menu).getNextStartedActivityForResult();
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, edit.intent).setup().get();
        click(editor.findViewById(R.id.img_photo_editor_rotate_right));
        click(editor.findViewById(R.id.tv_photo_editor_accept));
        String edited = shadowOf(editor).getResultIntent().getStringExtra("path");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the width and height of the edited file, without loading
        // its pixels.
        BitmapFactory.decodeFile(edited, size);
        // Rotating right swaps the sides, giving 20 × 40.
        assertEquals("20x40", size.outWidth + "x" + size.outHeight);
        // The editor's result is handed back to the menu activity, which shows the upload form.
        shadowOf(menu).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();

        ((Spinner) menu.findViewById(R.id.content_bs_spinner)).setSelection(2); // Guides
        click(menu.findViewById(R.id.tv_upload_send));
        assertTrue(menu.findViewById(R.id.container_upload_form).isShown());
        // With no name, the form stays open and no body has been sent to this path.
        assertEquals(null, lastBody("/api/v3/world/user/documentation/web/upload"));

        type(menu.findViewById(R.id.et_upload_name), "Team photo");
        click(menu.findViewById(R.id.tv_upload_send));
        until(() -> lastBody(UPLOAD) != null); // the file goes from an AsyncTask
        Map<String, Object> sent = lastBody(UPLOAD);
        // The edited photo is sent with the extension jpg, although the picked file was a PNG.
        assertEquals("jpg", sent.get("extension"));
        // Folder 10 is the Guides folder chosen in the spinner.
        assertEquals(10L, Json.num(sent, "folder_id", 0));
        assertEquals(2L, Json.num(sent, "difficulty_points_id", 0)); // the middle one: M
        // The store keeps uploads by file name, which is the last segment of the document URL;
        // replaceAll removes everything up to the last slash.
        assertArrayEquals(Files.readAllBytes(new File(edited).toPath()), BackendServer.store().upload(((String) sent.get("document")).replaceAll(".*/", "")));
        assertTrue(screenText(menu.findViewById(R.id.container_upload_finished)).contains("20"));
        advance(2000); // the tab reloads its folders after an upload: Guides holds 8 documents now
        clickText(docs.getView(), "Guides");
        assertTrue(screenText(docs.getView()).startsWith("Guides (8)"));
    }

    @Test
    public void aVideoForUploadIsKeptInTheVideoAlbum() throws Exception {
        openDocsTab();
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {1, 2, 3});
        pickFromGallery(R.id.img_upload_video, clip);
        // The picked clip is copied into QuizFitVideo under the public Movies folder; a missing
        // folder lists as null and counts as 0 files.
        String[] album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "QuizFitVideo").list();
        assertEquals(1, album == null ? 0 : album.length);
    }

    @Test
    public void aRecycledListRowShowsItsPointsAndAnOpenedDocumentLosesItsNewBadge() throws Exception {
        // The server marks Diagram as new for member 101.
        SocketServer.state(BackendServer.store().member(101), 100).put("new", true); // Diagram: new for ana
        openDocsTab();
        clickText(docs.getView(), "Guides");
        RecyclerView.ViewHolder row = holder("Diagram");
        // The holder is bound to another document first and then back to Diagram, so anything left
        // over from the other binding would show in the checks below.
        bind(row, 101); // Intro video: no points
        bind(row, 100);
        assertEquals("15", ((TextView) row.itemView.findViewById(R.id.img_item_document_points)).getText().toString());
        // Diagram's 15 points and its new badge are both shown again after the rebinding.
        assertTrue(row.itemView.findViewById(R.id.img_item_document_points).isShown());
        assertTrue(row.itemView.findViewById(R.id.img_item_document_new_icon).isShown());
        openDocument("Diagram");
        // Opening the document clears the new flag, and the row's badge hides once the list
        // updates.
        until(() -> !holder("Diagram").itemView.findViewById(R.id.img_item_document_new_icon).isShown());
    }

    @Test
    public void aRecycledAdvancedRowShowsTheInfoBarOfItsOwnDocument() throws Exception {
        Map<String, Object> world = BackendServer.store().findWorld(WORLD).worldData();
        world.put("advanced_documentation_view_mode", true);
        world.put("can_comment_documentation", false);
        world.put("can_rate_documentation", false);
        openDocsTab();
        clickText(docs.getView(), "Guides");
        RecyclerView.ViewHolder row = holder("Diagram");
        assertTrue(row.itemView.findViewById(R.id.img_item_document_points).isShown());
        // For the gallery, the points, the points icon and the duration are hidden while the bar
        // stays visible.
        bind(row, 106); // Photo gallery: the bar, without time or points
        for (int id : new int[] {R.id.img_item_document_points, R.id.img_item_document_points_icon, R.id.tv_item_document_duration})
            assertFalse(row.itemView.findViewById(id).isShown());
        assertTrue(row.itemView.findViewById(R.id.info_bar).isShown());
        bind(row, 104); // Rules: nothing for the bar
        // Rules has none of the bar's contents, so the whole bar is hidden.
        assertFalse(row.itemView.findViewById(R.id.info_bar).isShown());
    }

    @Test
    public void aRecycledAdvancedRowOffersPlayAndRatingAsItsOwnDocumentAllows() throws Exception {
        BackendServer.store().findWorld(WORLD).worldData().put("advanced_documentation_view_mode", true);
        openDocsTab();
        clickText(docs.getView(), "Guides");
        RecyclerView.ViewHolder row = holder("Diagram");
        View rate = row.itemView.findViewById(R.id.show_doc_action_bar_view_button_rate);
        click(rate);
        // Face 4 is chosen on Diagram, leaving the faces open.
        click(row.itemView.findViewById(R.id.iv_icon_rate_4));
        bind(row, 105); // Website: questions without a test
        // The play button follows the document now bound: shown for Website, hidden for Intro
        // video.
        assertTrue(row.itemView.findViewById(R.id.show_doc_action_bar_view_button_play).isShown());
        bind(row, 101); // Intro video: no questions, not rated
        assertFalse(row.itemView.findViewById(R.id.show_doc_action_bar_view_button_play).isShown());
        rate.performClick(); // closes the faces left open
        rate.performClick();
        // After the faces are closed and opened again, every face is at full alpha for the unrated
        // video.
        for (int id : new int[] {R.id.iv_icon_rate_1, R.id.iv_icon_rate_2, R.id.iv_icon_rate_3, R.id.iv_icon_rate_4, R.id.iv_icon_rate_5})
            assertEquals(1f, row.itemView.findViewById(id).getAlpha(), 0);
    }

    @Test
    public void theEndOfAnAdvancedRowsCountdownTakesTheServersReadingTime() throws Exception {
        BackendServer.store().findWorld(WORLD).worldData().put("advanced_documentation_view_mode", true);
        Map<String, Object> gallery = DocsHandler.document(BackendServer.store().findWorld(WORLD), 106);
        gallery.put("completed_time", 60000L);
        // The path runs docs, tree, folders[0] (Guides), documents; moving the gallery to index 0
        // makes it the first row.
        List<Object> guides = Json.list(Json.map(Json.list(Json.map(Json.map(BackendServer.store().findWorld(WORLD).data, "docs"), "tree"), "folders").get(0)), "documents");
        guides.remove(gallery);
        guides.add(0, gallery); // the first row: the one read on opening
        openDocsTab();
        clickText(docs.getView(), "Guides"); // the gallery's first page: half of it read
        // The app has sent its reading time, so the server's change below comes after the app's
        // own update.
        until(() -> SocketServer.received().stream().anyMatch(e -> e.get("event").equals("update_reading_time_request")));
        SocketServer.state(BackendServer.store().member(101), 106).put("time_reading", 45000L); // read on another device meanwhile
        // Moving the clock 61 s passes the 60 s completed_time, which ends the countdown.
        advance(61000);
        // The document's local reading time becomes the server's 45000 ms, not the value counted
        // on this device.
        until(() -> Long.valueOf(45000).equals(Folder.getRootFolder().searchDocument(106).getTimeReading()));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi") // 1080 x 2340
    public void aPortraitVideoFitsTheScreenAndItsPlayingTimeCountsOnce() throws Exception {
        // The video plays in 30 s and counts as read in 60 s, so each second of playback counts as
        // two seconds of reading.
        DocsHandler.document(BackendServer.store().findWorld(WORLD), 101).put("completed_time", 60000L); // read in 60 s, plays 30 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 720);
            ReflectionHelpers.setField(shadow, "videoHeight", 1280);
        });
        openDocsTab();
        clickText(docs.getView(), "Guides");
        openDocument("Intro video");
        SurfaceView surface = this.<MediaDetailActivity>nextStartedActivity().findViewById(R.id.video_surface);
        // The 720 × 1280 portrait video is scaled to the 1080-pixel screen width: 1.5 × 720 = 1080
        // and 1.5 × 1280 = 1920.
        assertEquals("1080x1920", surface.getLayoutParams().width + "x" + surface.getLayoutParams().height);

        clickText(docs.getView(), "Intro video");
        DocumentDetailActivity detail = nextStartedActivity();
        click(((ViewGroup) detail.getMediaControl()).getChildAt(0)); // play
        // After 10 s of playback the reading time must be twice the last point read, within 1, so
        // that playing time is not counted a second time.
        advance(10000);
        Document video = Folder.getRootFolder().searchDocument(101);
        assertEquals(video.getLastPointRead() * 2.0, video.getTimeReading(), 1);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi") // 1080 x 2340
    public void aLandscapeVideoOpensInA16By9Box() throws Exception {
        Map<String, Object> video = DocsHandler.document(BackendServer.store().findWorld(WORLD), 101);
        video.put("width", 1280L);
        video.put("height", 720L);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        openDocsTab();
        clickText(docs.getView(), "Guides");
        openDocument("Intro video");
        ViewGroup.LayoutParams box = this.<MediaDetailActivity>nextStartedActivity().findViewById(R.id.container_multimedia_video_child).getLayoutParams();
        // The box is as wide as the screen and 16:9 high: 1080 × 9 / 16 = 607.5, stored as 607.
        assertEquals("1080x607", box.width + "x" + box.height);
    }

    @Test
    public void anImageLeftWithBackBeforeItLoadsStartsNoReadingAfterwards() throws Exception {
        openDocsTab();
        clickText(docs.getView(), "Guides");
        until(() -> SocketServer.loggedIn(WikiQuizApplication.getSocketHelper().getSocketId())); // reading is sent on a logged-in socket
        openDocument("Diagram");
        // settle lets the detail activity start before its intent is taken.
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ImageDetailActivity> image;
        synchronized (BackendServer.store()) { // the image is served only once the user has gone back
            image = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup();
            image.get().findViewById(R.id.img_header_doc_back_arrow).performClick();
            image.pause().stop().destroy();
        }
        // The image finishes loading after the activity has been destroyed.
        until(() -> ((ImageView) image.get().findViewById(R.id.img_image_detail)).getDrawable() != null);
        WikiQuizApplication.getSocketHelper().removeNew(menu, 100L); // sent after anything the load sent
        until(() -> SocketServer.received().stream().anyMatch(e -> e.get("event").equals("remove_new_request")));
        List<Object> reading = new ArrayList<>();
        for (Map<String, Object> e : SocketServer.received())
            if (((String) e.get("event")).contains("reading")) reading.add(e.get("event"));
        // Exactly one start and one stop reading event are sent, so the late load starts no second
        // reading.
        assertEquals(List.of("start_reading_request", "stop_reading_request"), reading);
    }

    // ------------------------------------------------------------------ helpers

    /** The download button, its dialog (asking, not on Wi-Fi) and the service: the file lands as served. */
    private File download(Activity detail, String name, int question) throws Exception {
        click(detail.findViewById(R.id.show_doc_fragment_download_button));
        // The question names the document "Rules", so this helper is only used on that document.
        assertTrue(dialogText().contains(String.format(tr(question), "Rules")));
        dialogClick(ACCEPT);
        // The first accept answers the download question and the second the warning about not
        // being on Wi-Fi.
        dialogClick(ACCEPT);
        runService(FileDownloaderService.class, R.string.TR_LA_DESCARGA_SE_HA_REALIZADO);
        dialogClick(ACCEPT);
        File file = new File(WikiQuizApplication.getCurrent().getDownloadDocDir(), name);
        // The saved file must match, byte for byte, what the backend serves at /docfiles/ under
        // the same name.
        assertArrayEquals(new URL(BackendServer.current().baseUrl() + "/docfiles/" + name).openStream().readAllBytes(), Files.readAllBytes(file.toPath()));
        return file;
    }

    /** Runs the service the app started last of this class, until the dialog shows the text. */
    private void runService(Class<? extends Service> service, int doneText) throws Exception {
        Intent intent;
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!intent.getComponent().getClassName().equals(service.getName()));
        ServiceController<?> controller = Robolectric.buildService(service, intent).create().startCommand(0, 1);
        // The service is destroyed only after its dialog shows the finished text.
        until(() -> dialogText().contains(tr(doneText)));
        controller.destroy();
    }

    /** The document's detail screen, from its row in Guides. */
    private Activity openPreview(String name) throws Exception {
        openDocsTab();
        clickText(docs.getView(), "Guides");
        clickText(docs.getView(), name);
        // Clicking the row's name opens the detail screen, which differs from openDocument's open
        // button.
        return nextStartedActivity();
    }

    /** Logs in and selects the DOCS tab; the device has 4 MB free and lets the app read files. */
    private void openDocsTab() throws Exception {
        // 1000 blocks in total, free and available, at Robolectric's 4096-byte block size, give
        // about 4 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        docs = openTab(DocManagerFragment.class);
        menu = (AppCompatActivity) docs.getActivity();
    }

    /** Taps v as a finger does: a disabled view takes the touch without a click. */
    private void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up event comes 50 ms after the down event, both at (1, 1) inside the view; settle
        // then runs the work the tap posted.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** Clicks the open button of the document row showing name. */
    private void openDocument(String name) {
        click(holder(name).itemView.findViewById(R.id.item_document_access_button));
    }

    /** Opens the upload form and picks file from the gallery for the upload button given. */
    private void pickFromGallery(int button, File file) throws Exception {
        click(menu.findViewById(R.id.container_upload_header));
        click(menu.findViewById(button));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // gallery
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** The holder of the document row showing name. */
    private RecyclerView.ViewHolder holder(String name) {
        View row = withText(layout(docs.getView()), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return ((RecyclerView) row.getParent()).getChildViewHolder(row);
    }

    /** Binds the document with this id to the holder, as its list does when it recycles the holder's view. */
    private void bind(RecyclerView.ViewHolder holder, long id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> list = ((RecyclerView) holder.itemView.getParent()).getAdapter();
        int position = 0;
        while (list.getItemId(position) != id) position++;
        // bindViewHolder rebinds the existing views in place, as happens when the list recycles
        // them.
        list.bindViewHolder(holder, position);
    }
}
