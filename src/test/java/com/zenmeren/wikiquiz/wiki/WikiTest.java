package com.zenmeren.wikiquiz.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenmeren.standin.BackendServer;
import com.zenmeren.standin.Json;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.menu.WikiQuizFragment;
import com.zenmeren.wikiquiz.notifications.NotificationIntentFactory;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The WIKI tab: propose a question, review other users' questions, statistics, the accepted/rejected notice. */
public class WikiTest extends AppTestBase {

    @Test
    public void proposesAQuestionOnceItsFirstWrongAnswerIsFilled() throws Exception {
        click(openWikiTab().findViewById(R.id.btn_fragment_wikiquiz_add_question_add));
        clickText(nextStartedActivity(), "Geography");
        clickText(nextStartedActivity(), "Rivers");
        AddQuestionActivity add = nextStartedActivity();
        type(add, R.id.edittext_add_question_title, "Which river flows through Rome?");
        type(add, R.id.edittext_add_question_answer1, "Tiber");
        type(add, R.id.edittext_add_question_answer3, "Po");
        click(add.findViewById(R.id.btn_add_question_send));
        assertEquals(tr(R.string.TR_ERROR_RESPUESTA_INCORRECTA_VACIA) + " ", ShadowToast.getTextOfLatestToast());
        assertEquals(null, lastBody("/api/v2/question/add"));

        type(add, R.id.edittext_add_question_answer2, "Arno");
        click(add.findViewById(R.id.btn_add_question_send));
        assertTrue(screenText(add.findViewById(R.id.container_add_question_progress)).contains(tr(R.string.TR_PREGUNTA_ENVIADA_CORRECTAMENTE)));
        Map<String, Object> sent = lastBody("/api/v2/question/add");
        assertEquals(22L, Json.num(sent, "category_id", 0));
        assertEquals(Json.obj("title", "Which river flows through Rome?", "correct_answer", "Tiber", "answer2", "Arno",
                "answer3", "Po", "buffer", "abc"), Json.map(sent, "question"));
        advance(3000);
        assertTrue(add.isFinishing());
    }

    @Test
    public void reviewsOtherUsersQuestionsAndSeesTheResume() throws Exception {
        View wiki = openWikiTab();
        Activity menu = (Activity) wiki.getContext();
        assertTrue(text(wiki, R.id.tv_fragment_wikiquiz_right_question_pending).contains("2"));
        click(wiki.findViewById(R.id.btn_fragment_wikiquiz_right_questions));
        Activity categories = nextStartedActivity();
        assertFalse(parentWithText(categories.findViewById(android.R.id.content), "Geography").isEnabled());
        clickText(categories, "Science");
        clickText(nextStartedActivity(), "Physics");
        RightQuestionActivity review = nextStartedActivity();

        answer(review, "Which unit measures electric resistance?", "Ohm");
        answer(review, "What does a barometer measure?", "Humidity");
        Dialog resume = ShadowDialog.getLatestDialog();
        assertEquals(text(resume, R.id.tv_dialog_individual_game_resume_answers) + text(resume, R.id.tv_dialog_individual_game_resume_correct)
                + text(resume, R.id.tv_dialog_individual_game_resume_incorrect), "211");
        assertFalse(review.isFinishing());
        click(resume.findViewById(R.id.img_dialog_individual_game_resume_close));
        assertTrue(review.isFinishing());

        // Back on the WIKI tab: Ben's two questions are decided, and ana has 2 reviews worth 2 points each.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        settle();
        assertEquals("2", text(wiki, R.id.tv_fragment_wikiquiz_right_question_questions));
        assertEquals("4", text(wiki, R.id.tv_fragment_wikiquiz_right_question_points));
        assertFalse(wiki.findViewById(R.id.btn_fragment_wikiquiz_right_questions).isEnabled());
    }

    @Test
    public void reviewingACategoryWithNothingPendingEndsWithAMessage() throws Exception {
        click(openWikiTab().findViewById(R.id.btn_fragment_wikiquiz_right_questions));
        clickText(nextStartedActivity(), "Science");
        clickText(nextStartedActivity(), "Biology");
        RightQuestionActivity review = nextStartedActivity();
        assertTrue(dialogText().contains(tr(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA)));
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertTrue(review.isFinishing());
    }

    @Test
    public void showsTheStatisticsOfProposalsAndReviews() throws Exception {
        View wiki = openWikiTab();
        assertEquals("1", text(wiki, R.id.tv_fragment_wikiquiz_add_question_suggested_accepted));
        assertEquals("0", text(wiki, R.id.tv_fragment_wikiquiz_add_question_suggested_pending));
        assertEquals("0", text(wiki, R.id.tv_fragment_wikiquiz_add_question_suggested_refused));
        assertEquals("5", text(wiki, R.id.tv_fragment_wikiquiz_add_question_points));
        assertTrue(text(wiki, R.id.tv_fragment_wikiquiz_add_question_rate_average).startsWith("4"));
        assertEquals("0", text(wiki, R.id.tv_fragment_wikiquiz_right_question_questions));
        assertTrue(wiki.findViewById(R.id.btn_fragment_wikiquiz_right_questions).isEnabled());
    }

    @Test
    public void opensTheInfoOfAnAcceptedQuestionFromItsNotice() throws Exception {
        Activity menu = startLoggedIn();
        // The push data, as the notification manager hands it to the menu in front.
        LocalBroadcastManager.getInstance(menu).sendBroadcast(new NotificationIntentFactory(menu).getBroadcastIntent(
                JsonUtils.getNotificationFromMap(Map.of("id", "77", "type", "QUESTION_ACCEPTED", "qI", "5003", "t", "Demo Quiz", "alert", "Accepted"))));
        settle();
        String shown = dialogText();
        assertTrue(shown, shown.contains(tr(R.string.TR_TU_PREGUNTA_HA_SIDO_ACEPTADA)));
        assertTrue(shown, shown.contains("What is the capital of Italy?"));
        assertTrue(shown, shown.contains("+5") && shown.contains("4.0"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_suggested_question_accept));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, selects the WIKI tab of the menu and returns the wiki fragment's view, statistics loaded. */
    private View openWikiTab() throws Exception {
        AppCompatActivity menu = startLoggedIn();
        WikiQuizFragment wiki = null;
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof WikiQuizFragment) wiki = (WikiQuizFragment) f;
        }
        TabLayout tabs = menu.findViewById(R.id.tablayout_menu);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (screenText(tabs.getTabAt(i).getCustomView()).contains(wiki.getName())) click((View) tabs.getTabAt(i).getCustomView().getParent());
        }
        assertTrue(wiki.getView().isShown());
        return wiki.getView();
    }

    /** Picks answer to the question shown, then rates it 4 in the dialog the validate button opens and accepts. */
    private void answer(RightQuestionActivity review, String question, String answer) throws Exception {
        assertEquals(question, text(review.getWindow().getDecorView(), R.id.tv_right_question_title));
        click(parentWithText(review.findViewById(R.id.container_right_questions_answers), answer));
        click(review.findViewById(R.id.btn_add_question_validate));
        Dialog rate = ShadowDialog.getLatestDialog();
        click(rate.findViewById(R.id.container_rate_suggested_question_4));
        click(rate.findViewById(R.id.btn_dialog_rate_question_accept));
    }

    private void clickText(Activity a, String label) {
        layout(a);
        click(parentWithText(a.findViewById(android.R.id.content), label));
    }

    /** The nearest clickable view holding a TextView that shows exactly label. */
    private static View parentWithText(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = parentWithText(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the window out again, so lists filled after their data arrived get their rows. */
    private void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        settle();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String tr(int id) {
        return I18nUtils.getTranslatedResource(id);
    }

    /** The body of the last request the app sent to path, or null. */
    private static Map<String, Object> lastBody(String path) {
        Map<String, Object> last = null;
        List<Map<String, Object>> requests = BackendServer.store().requests();
        for (Map<String, Object> r : requests) {
            if (path.equals(r.get("path"))) last = Json.map(r, "body");
        }
        return last;
    }
}
