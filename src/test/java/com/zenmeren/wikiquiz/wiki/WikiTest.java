/*
 * Robolectric tests of the WIKI tab that walk its screens the way a user does. Each test opens the
 * tab, clicks through the category and subcategory activities by their visible text, then acts on
 * the form, review screen or dialog that follows. The proposal test checks both the toast and the
 * JSON body recorded for /api/v2/question/add, so a refused send must leave no body. The
 * statistics test reviews two questions, then pauses and resumes the menu activity before it
 * expects the tab's counters and button to change.
 */
package com.zenmeren.wikiquiz.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenmeren.standin.Json;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.menu.WikiQuizFragment;
import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The WIKI tab: propose a question, review other users' questions, statistics (the accepted/rejected notice: NotificationsTest). */
public class WikiTest extends AppTestBase {

    @Test
    public void proposesAQuestionOnceItsFirstWrongAnswerIsFilled() throws Exception {
        // Each nextStartedActivity call below takes the activity started by the previous click, so
        // the clicks must stay in this order: tab button, category, subcategory, then the form.
        click(openTab(WikiQuizFragment.class).getView().findViewById(R.id.btn_fragment_wikiquiz_add_question_add));
        clickText(nextStartedActivity(), "Geography");
        clickText(nextStartedActivity(), "Rivers");
        AddQuestionActivity add = nextStartedActivity();
        type(add.findViewById(R.id.edittext_add_question_title), "Which river flows through Rome?");
        type(add.findViewById(R.id.edittext_add_question_answer1), "Tiber");
        // Answers 1 and 3 are filled but answer 2 is left empty, which is the case the first send
        // must refuse.
        type(add.findViewById(R.id.edittext_add_question_answer3), "Po");
        click(add.findViewById(R.id.btn_add_question_send));
        // The expected toast is the translated message followed by one space, so any change to
        // that spacing fails this line.
        assertEquals(tr(R.string.TR_ERROR_RESPUESTA_INCORRECTA_VACIA) + " ", ShadowToast.getTextOfLatestToast());
        // A null body for the add endpoint shows that the refused send made no request.
        assertEquals(null, lastBody("/api/v2/question/add"));

        type(add.findViewById(R.id.edittext_add_question_answer2), "Arno");
        click(add.findViewById(R.id.btn_add_question_send));
        // The success message is looked for inside the progress container, not in a toast.
        assertTrue(screenText(add.findViewById(R.id.container_add_question_progress)).contains(tr(R.string.TR_PREGUNTA_ENVIADA_CORRECTAMENTE)));
        Map<String, Object> sent = lastBody("/api/v2/question/add");
        assertEquals(22L, Json.num(sent, "category_id", 0));
        // The question object must match field for field, including a buffer field with value abc
        // that this test never types.
        assertEquals(Json.obj("title", "Which river flows through Rome?", "correct_answer", "Tiber", "answer2", "Arno",
                "answer3", "Po", "buffer", "abc"), Json.map(sent, "question"));
        // The form is expected to close by itself only after time moves on, and advancing by 3000
        // must be enough to reach that close.
        advance(3000);
        assertTrue(add.isFinishing());
    }

    @Test
    public void showsTheStatisticsAndReviewsOtherUsersQuestions() throws Exception {
        View wiki = openTab(WikiQuizFragment.class).getView();
        Activity menu = (Activity) wiki.getContext();
        // Before any review the tab shows 1 accepted, 0 pending and 0 refused suggestions and 5
        // points.
        assertEquals("1", text(wiki, R.id.tv_fragment_wikiquiz_add_question_suggested_accepted));
        assertEquals("0", text(wiki, R.id.tv_fragment_wikiquiz_add_question_suggested_pending));
        assertEquals("0", text(wiki, R.id.tv_fragment_wikiquiz_add_question_suggested_refused));
        assertEquals("5", text(wiki, R.id.tv_fragment_wikiquiz_add_question_points));
        // Only the first character is checked, so the average may be shown as 4, 4.0 or with more
        // decimals.
        assertTrue(text(wiki, R.id.tv_fragment_wikiquiz_add_question_rate_average).startsWith("4"));
        assertEquals("0", text(wiki, R.id.tv_fragment_wikiquiz_right_question_questions));
        // contains accepts the count 2 inside any surrounding text.
        assertTrue(text(wiki, R.id.tv_fragment_wikiquiz_right_question_pending).contains("2"));
        assertTrue(wiki.findViewById(R.id.btn_fragment_wikiquiz_right_questions).isEnabled());
        click(wiki.findViewById(R.id.btn_fragment_wikiquiz_right_questions));
        Activity categories = nextStartedActivity();
        // Geography must be listed but disabled in the review category list, while Science can be
        // clicked.
        assertFalse(withText(categories.findViewById(android.R.id.content), "Geography").isEnabled());
        clickText(categories, "Science");
        clickText(nextStartedActivity(), "Physics");
        RightQuestionActivity review = nextStartedActivity();

        // Ohm is picked for the first question and Humidity for the second, and the resume dialog
        // then expects 2 answers, 1 correct and 1 incorrect.
        answer(review, "Which unit measures electric resistance?", "Ohm");
        answer(review, "What does a barometer measure?", "Humidity");
        View resume = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The three counters are joined before comparing, so 2, 1 and 1 give "211".
        assertEquals(text(resume, R.id.tv_dialog_individual_game_resume_answers) + text(resume, R.id.tv_dialog_individual_game_resume_correct)
                + text(resume, R.id.tv_dialog_individual_game_resume_incorrect), "211");
        // The review stays open while the resume dialog shows; only closing the dialog finishes
        // the activity.
        assertFalse(review.isFinishing());
        click(resume.findViewById(R.id.img_dialog_individual_game_resume_close));
        assertTrue(review.isFinishing());

        // Back on the WIKI tab: Ben's two questions are decided, and ana has 2 reviews worth 2 points each.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        // The assertions that follow depend on this pause and resume, plus settle, to make the tab
        // show the new numbers.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        settle();
        assertEquals("2", text(wiki, R.id.tv_fragment_wikiquiz_right_question_questions));
        assertEquals("4", text(wiki, R.id.tv_fragment_wikiquiz_right_question_points));
        // With nothing left to review, the review button is expected to be disabled.
        assertFalse(wiki.findViewById(R.id.btn_fragment_wikiquiz_right_questions).isEnabled());
    }

    @Test
    public void reviewingACategoryWithNothingPendingEndsWithAMessage() throws Exception {
        click(openTab(WikiQuizFragment.class).getView().findViewById(R.id.btn_fragment_wikiquiz_right_questions));
        clickText(nextStartedActivity(), "Science");
        clickText(nextStartedActivity(), "Biology");
        RightQuestionActivity review = nextStartedActivity();
        // Biology has no pending question here, so the review screen opens straight into this
        // message dialog instead of a question.
        assertTrue(dialogText().contains(tr(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA)));
        // button1 is the dialog's positive button, and pressing it must finish the review
        // activity.
        dialogClick(android.R.id.button1);
        assertTrue(review.isFinishing());
    }

    /** Picks answer to the question shown, then rates it 4 in the dialog the validate button opens and accepts. */
    private void answer(RightQuestionActivity review, String question, String answer) {
        assertEquals(question, text(review.getWindow().getDecorView(), R.id.tv_right_question_title));
        // The answer is found by its text within the answers container, so it must match the shown
        // answer exactly.
        click(withText(review.findViewById(R.id.container_right_questions_answers), answer));
        click(review.findViewById(R.id.btn_add_question_validate));
        // The rating dialog is the latest dialog shown after validate, and the 4 chosen here is
        // the rating given to every reviewed question.
        Dialog rate = ShadowDialog.getLatestDialog();
        click(rate.findViewById(R.id.container_rate_suggested_question_4));
        click(rate.findViewById(R.id.btn_dialog_rate_question_accept));
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if root holds no such view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
