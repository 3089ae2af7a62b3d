package com.zenmeren.wikiquiz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenmeren.standin.BackendServer;
import com.zenmeren.standin.SocketServer;
import com.zenmeren.standin.Store;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.DocManagerFragment;
import com.zenmeren.wikiquiz.docs.DocumentDetailActivity;
import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The socket's other events: a document's favourite, rating and completion by reading time; the single sign-on's LOGGED_IN. */
public class SocketEventsTest extends SocketTestBase {
    private static final long DIAGRAM = 100, ANA = 101;

    @Test
    public void aDocumentsFavouriteAndRatingGoThroughTheSocket() throws Exception {
        DocumentDetailActivity detail = openDiagram().get();
        Map<String, Object> ratings = new LinkedHashMap<>();
        ratings.put("102", 2L); // ben rated it before
        SocketServer.findDocument(BackendServer.store().findWorld(WORLD), DIAGRAM).put("ratings", ratings);
        click(detail.findViewById(R.id.show_doc_fragment_fav_button));
        click(detail.findViewById(R.id.show_doc_action_bar_view_button_rate));
        click(detail.findViewById(R.id.iv_icon_rate_4));
        Document diagram = Folder.getRootFolder().searchDocument(DIAGRAM);
        until(() -> diagram.getRatingAmount() == 2); // the server's count, with ben's rating
        assertEquals(3.0, diagram.getRatingAverage(), 0);
        assertEquals(4, (int) diagram.getUserRating());
        assertEquals(true, SocketServer.state(BackendServer.store().member(ANA), DIAGRAM).get("favourite")); // sent before the rating
    }

    @Test
    public void readingADocumentForItsCompletedTimeCompletesItWithItsPoints() throws Exception {
        ActivityController<DocumentDetailActivity> detail = openDiagram();
        Store store = BackendServer.store();
        Map<String, Object> held = SocketServer.findDocument(store.findWorld(WORLD), DIAGRAM);
        held.put("completed_time", 60000L);
        held.put("completed_points", 15L);
        until(() -> SocketServer.received().stream().anyMatch(e -> e.get("event").equals("start_reading_request")));
        SocketServer.advanceClock(60000);
        detail.pause();
        // the points animation: the completion came with the document's points
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gif_complete_document_animation_dialog) != null);
        assertTrue(Folder.getRootFolder().searchDocument(DIAGRAM).getIsCompleted());
        assertEquals(135, store.member(ANA).points);
    }

    @Test
    public void theSignOnPagesLoggedInLogsTheAppIn() throws Exception {
        Store store = BackendServer.store();
        store.findWorld(WORLD).data.put("third_party_authentication", new LinkedHashMap<String, Object>());
        startSplash();
        advance(SPLASH_MS);
        WorldFormActivity form = started(WorldFormActivity.class).get();
        until(() -> WikiQuizApplication.getSocketHelper().getSocketId() != null);
        ((EditText) form.findViewById(R.id.edit_world_form_token)).setText(WORLD);
        click(form.findViewById(R.id.btn_world_form_accept));
        IntegratedLoginactivity signOn = started(IntegratedLoginactivity.class).get();
        String page = shadowOf((WebView) signOn.findViewById(R.id.wv_integrated_login)).getLastLoadedUrl();
        // the user signs in on the page, opened for this socket: its server pushes LOGGED_IN there
        SocketServer.signedIn(Uri.parse(page).getQueryParameter("socket_id"), store.member(ANA));
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MenuActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(ANA, LoginUtils.getInstance().getCurrentUserId());
    }

    private ActivityController<DocumentDetailActivity> openDiagram() throws Exception {
        DocManagerFragment docs = openTab(DocManagerFragment.class, "Docs");
        click(withText(docs.getView(), "Guides"));
        layout(menu);
        click(withText(docs.getView(), "Diagram"));
        return started(DocumentDetailActivity.class);
    }
}
