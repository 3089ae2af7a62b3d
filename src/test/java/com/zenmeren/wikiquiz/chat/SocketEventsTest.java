/*
 * Exercises socket events other than chat: a document's favourite and rating, completion of a
 * document after a reading time, and the single sign-on that logs the app in when the server
 * pushes LOGGED_IN. Each test drives the screens, waits for the socket's results, and checks both
 * the app's model (Folder's documents, LoginUtils) and the server's state in Store and
 * SocketServer. openDiagram keeps the documents tab in docs, so a test can refresh that same tab
 * later.
 */
package com.zenmeren.wikiquiz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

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

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The socket's other events: a document's favourite, rating and completion by reading time; the single sign-on's LOGGED_IN. */
public class SocketEventsTest extends SocketTestBase {
    /**
     * Ids used against both sides: the Diagram document in the server's world and in Folder, and
     * ana's member in Store.
     */
    private static final long DIAGRAM = 100, ANA = 101;
    /**
     * The documents tab opened by openDiagram, kept so that a test can refresh it.
     */
    private DocManagerFragment docs;

    @Test
    public void aDocumentsFavouriteAndRatingGoThroughTheSocket() throws Exception {
        DocumentDetailActivity detail = openDiagram();
        Map<String, Object> ratings = new LinkedHashMap<>();
        // Ratings are keyed by user world id as a string; Ben's 2 is seeded so that the server's
        // count and average include a second rater.
        ratings.put("102", 2L); // ben rated it before
        SocketServer.findDocument(BackendServer.store().findWorld(WORLD), DIAGRAM).put("ratings", ratings);
        click(detail.findViewById(R.id.show_doc_fragment_fav_button));
        click(detail.findViewById(R.id.show_doc_action_bar_view_button_rate));
        click(detail.findViewById(R.id.iv_icon_rate_4));
        Document diagram = Folder.getRootFolder().searchDocument(DIAGRAM);
        // Two raters with 2 and 4 give an average of (2 + 4) / 2 = 3.0, checked next.
        until(() -> diagram.getRatingAmount() == 2); // the server's count, with ben's rating
        assertEquals(3.0, diagram.getRatingAverage(), 0);
        assertEquals(4, (int) diagram.getUserRating());
        // The refresh loads the documents from the server again, so the values checked below have
        // to come from the server and not from the earlier objects.
        docs.refresh(); // pulled to refresh: the documents loaded again keep Ana's favourite and rating
        settle();
        Document again = Folder.getRootFolder().searchDocument(DIAGRAM);
        assertEquals(List.of(true, 4, 2L), List.of(again.getIsFavourite(), again.getUserRating(), again.getRatingAmount()));
    }

    @Test
    public void readingADocumentForItsCompletedTimeCompletesItWithItsPoints() throws Exception {
        DocumentDetailActivity detail = openDiagram();
        // The advance of the server's clock only counts once the server has seen reading start, so
        // the test waits for that event first.
        until(() -> SocketServer.received().stream().anyMatch(e -> e.get("event").equals("start_reading_request")));
        // Moves SocketServer's clock on by 60000 ms, 60 seconds, without waiting in real time.
        SocketServer.advanceClock(60000);
        // Pausing the detail screen is what ends the reading on the app's side.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        // the points animation: the completion came with the document's points
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gif_complete_document_animation_dialog) != null);
        assertTrue(Folder.getRootFolder().searchDocument(DIAGRAM).getIsCompleted());
        assertEquals(135, BackendServer.store().member(ANA).points); // Diagram: 60 s of reading, 15 points
    }

    @Test
    public void signingInOnTheSignOnPageLogsTheAppIn() throws Exception {
        Store store = BackendServer.store();
        // An empty third_party_authentication entry in the world's data makes the world form go to
        // the sign-on page instead of the app's own login.
        store.findWorld(WORLD).data.put("third_party_authentication", new LinkedHashMap<String, Object>());
        WorldFormActivity form = worldForm();
        // The page is opened for the app's socket, so the test waits until the socket has an id
        // before entering the world token.
        until(() -> WikiQuizApplication.getSocketHelper().getSocketId() != null);
        type(form.findViewById(R.id.edit_world_form_token), WORLD);
        click(form.findViewById(R.id.btn_world_form_accept));
        IntegratedLoginactivity signOn = nextStartedActivity();
        // Robolectric's WebView only records the address it was told to load, so the test posts
        // the form to that address itself.
        String page = shadowOf((WebView) signOn.findViewById(R.id.wv_integrated_login)).getLastLoadedUrl();
        // the user signs in on the page (opened for this socket), whose server pushes LOGGED_IN there
        assertTrue(signOnForm(page, "ana", "wrong").contains("Invalid username or password"));
        assertTrue(signOnForm(page, "ana", PASSWORD).contains("Signed in"));
        // peek does not remove the started activity, so the next line can read its class.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MenuActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(ANA, LoginUtils.getInstance().getCurrentUserId());
    }

    /** Sends the sign-on page's form as a browser does: multipart, to the page's own address. */
    private static String signOnForm(String page, String username, String password) throws Exception {
        // setDoOutput(true) turns the request into a POST. getInputStream throws on a 4xx or 5xx
        // status, so both answers have to arrive with a success status.
        HttpsURLConnection c = (HttpsURLConnection) new URL(page).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=FORM");
        // Each part opens with the boundary line and ends with CRLF; the body is closed by
        // "--FORM--".
        String part = "--FORM\r\nContent-Disposition: form-data; name=\"%s\"\r\n\r\n%s\r\n";
        c.getOutputStream().write((String.format(part, "username", username) + String.format(part, "password", password) + "--FORM--\r\n").getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Opens the documents tab, goes into the Guides folder and opens Diagram; the detail screen is
     * the activity started last.
     */
    private DocumentDetailActivity openDiagram() throws Exception {
        docs = openTab(DocManagerFragment.class);
        clickText(docs.getView(), "Guides");
        clickText(docs.getView(), "Diagram");
        return nextStartedActivity();
    }
}
