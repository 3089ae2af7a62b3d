/*
 * Drives the PLAY and CHALLENGES screens of the app under Robolectric against the in-process
 * BackendServer, whose Store holds worlds, questions, games and members' points. Tests open
 * screens by clicking through activities, move the virtual clock with advance, answer by matching
 * on-screen text to the store's questions, and then check both the dialogs shown and the request
 * bodies posted to the game API. Some steps, such as the opponent's side of a challenge, are
 * posted straight to the API as another user so that the UI finds the game in the right state. The
 * helpers depend on the order of screens: category, then subcategory, then the game activity;
 * startGame caches the PLAY tab view in playTab, which later clicks in the same test reuse.
 */
package com.zenmeren.wikiquiz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmeren.standin.BackendServer;
import com.zenmeren.standin.Json;
import com.zenmeren.standin.Store;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.docs.DocManagerFragment;
import com.zenmeren.wikiquiz.menu.ChallengesFragment;
import com.zenmeren.wikiquiz.menu.PlayFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The PLAY and CHALLENGES tabs: games, challenges, assessment mode, documentation quizzes; GameManager's rules. */
public class PlayTest extends AppTestBase {
    /**
     * OK is the standard positive button of an AlertDialog; ACCEPT is the accept button of the
     * dialog shown before and after an individual game.
     */
    private static final int OK = android.R.id.button1, ACCEPT = R.id.btn_dialog_individual_game_resume_accept;
    /**
     * Set by the first startGame in a test, so later games and direct clicks reuse the same PLAY
     * tab view.
     */
    private View playTab;

    @Test
    public void playsAGameRightWrongWithAWildcardAndOutOfTime() throws Exception {
        IndividualGameActivity game = startGame("Science", "Physics");
        // One second into the first question, answered right.
        advance(1000);
        click(answer(game, true));
        advance(2000);
        // Two seconds into the second question, simplify leaves two answer buttons.
        click(game.findViewById(R.id.container_play_option_simply));     // two wrong answers go
        assertEquals(2, answers(game).size());
        click(answer(game, false));
        // The third question is left unanswered for 23 s, past the 20 s clock, so it is sent with
        // answer type 5 and -2 points.
        advance(23000);                                                    // the clock runs out: 5, -2 points
        Map<String, Object> sent = lastBody("/api/v2/game/complete");
        String answers = "";
        for (Object a : Json.list(Json.map(sent, "game"), "questions")) answers += Json.num(Json.map(a), "answer_type", 0) + "/" + Json.num(Json.map(a), "points", 0) + " ";
        // Types and points in question order: the first right with positive points, the second
        // wrong with a one-digit negative score, the third timed out.
        assertTrue(answers, answers.matches("1/\\d+ [234]/-\\d 5/-2 "));
        assertEquals(1L, Json.num(Json.map(sent, "wildcards"), "wildcard_simplify", 0));
        // The member starts at 120 points; the dialog shows the difference with a plus sign only
        // when positive, so 125 gives "+5 points" and 115 gives "-5 points".
        long total = member(101).points - 120;
        assertTrue(dialogText().contains((total > 0 ? "+" : "") + total + " points\nRight\n1\nWrong\n2"));
    }

    @Test
    public void challengesAFriendWithABet() throws Exception {
        // Medium bet, three right answers.
        play(challengeBen(R.id.container_select_points_med_points), true, true, true);
        assertTrue(dialogText().contains(tr(R.string.TR_RETO_ENVIADO)));
        // The medium bet is sent as 2 stars, with category 21 and member 102 as the opponent.
        assertEquals(Json.obj("world_token", WORLD, "category_id", 21L, "challenge_user_id", 102L, "bet_stars", 2L), lastBody("/api/v2/game/challenge"));
    }

    @Test
    public void acceptsAPendingChallengeAndWinsTheBet() throws Exception {
        // The challenge already exists and the opponent has played his side, so the row offers to
        // accept it.
        benChallengesAna();
        TextView action = row(openTab(ChallengesFragment.class).getView(), "Ben").findViewById(R.id.btn_challenge_action);
        assertEquals(tr(R.string.TR_ACEPTAR), action.getText().toString());
        click(action);
        dialogClick(OK);
        play(nextStartedActivity(), true, true, true);
        assertTrue(dialogText().contains(tr(R.string.TR_ENHORABUENA)));
        // After the win member 101 has 130 points and member 102 has 30.
        assertEquals(List.of(130L, 30L), List.of(member(101).points, member(102).points));
    }

    @Test
    public void asksARematchFromTheHistory() throws Exception {
        long id = benChallengesAna();
        // The logged-in user's side is fetched and completed through the API at 2 points a
        // question, so the history shows a finished game with "+10 points" and a rematch button.
        Map<String, Object> g = Json.map(post("ana", "/api/v2/game/challenge", "game_id", id), "game");
        post("ana", "/api/v2/game/challenge/complete", "game", Json.obj("game_id", id, "questions", rightAnswers(g, 2)));
        View row = row(openTab(ChallengesFragment.class).getView(), "Ben");
        assertTrue(screenText(row).contains("+10 points\n" + tr(R.string.TR_REVANCHA)));
        click(row.findViewById(R.id.btn_challenge_action));
        dialogClick(OK);
        play(nextStartedActivity(), true, false, true);
        // The rematch request refers to the original game's id.
        assertEquals(id, Json.num(lastBody("/api/v2/game/challenge/rematch"), "game_id", 0));
        assertTrue(dialogText().contains(tr(R.string.TR_RETO_ENVIADO)));
    }

    @Test
    public void assessmentModeAllowsTwoTries() throws Exception {
        // Assessment mode limits the number of tries and shows a dialog before the game starts.
        BackendServer.store().findWorld(WORLD).worldData().put("world_mode", "ASSESSMENT");
        IndividualGameActivity game = startGame("Geography", "Rivers");
        dialogClick(ACCEPT);
        play(game, true, false, false);
        // The dialog counts one answer of this kind after one right and two wrong answers.
        assertTrue(dialogText().contains(tr(R.string.TR_MUY_ADECUADAS) + "\n1\n"));
        // A second try is used up through the API with no answers, so the next tap on PLAY reports
        // the limit.
        Map<String, Object> g = Json.map(post("ana", "/api/v2/game/new", "category_id", 21), "game");
        post("ana", "/api/v2/game/complete", "game", Json.obj("game_id", g.get("game_id"), "questions", List.of()));
        click(playTab.findViewById(R.id.relative_fragment_play_play));
        assertTrue(dialogText().contains(tr(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS)));
    }

    @Test
    public void takesTheQuizOfADocument() throws Exception {
        Activity menu = openTab(DocManagerFragment.class).getActivity();
        clickText(menu, "Guides");
        clickText(menu, "Rules");
        click(nextStartedActivity().findViewById(R.id.show_doc_test_bar)); // the document's page offers its test
        IndividualGameActivity game = nextStartedActivity();
        // The document's test opens with a dialog that shows the tries left.
        assertTrue(dialogText().contains("2 tries left"));
        dialogClick(ACCEPT);
        play(game, true, true, true, false);
        // Three right of four gives 7.5 (3/4 of 10) and 77 points.
        assertTrue(dialogText().contains(tr(R.string.TR_HAS_APROBADO_EL_TEST) + "\nRules (PDF)\n7.5\n+77 points"));
        dialogClick(R.id.img_dialog_individual_game_resume_close);
        // The activity's result carries the number of tries used, 1.
        assertEquals(1L, shadowOf(game).getResultIntent().getLongExtra(IndividualGameActivity.TRIES, 0));
        assertEquals(120 + 77, member(101).points);
    }

    // ------------------------------------------------------------------ GameManager's rules, error paths

    @Test
    public void extraTimeRefillsTheClockOncePerGameAndEndStopsTheGame() throws Exception {
        // The clock is 20 s a question.
        IndividualGameActivity game = startGame("Science", "Physics");
        TextView result = game.findViewById(R.id.tv_play_answer_correction), extra = game.findViewById(R.id.tv_play_option_extra_time);
        advance(16000);
        click(game.findViewById(R.id.container_play_option_extra_time)); // back to the full 20 s, not 15 + 10
        // After the refill, 19 s leaves 1 s, so no correction is shown yet; 2 s more runs it out.
        advance(19000);
        assertFalse(result.isShown());
        advance(2000);
        assertEquals(tr(R.string.TR_INCORRECTO), result.getText().toString());
        advance(2000);
        // The label and the container that stops taking taps show the extra time can be used only
        // once per game.
        assertEquals("1 x " + tr(R.string.TR_TIEMPO_EXTRA), extra.getText().toString());
        assertFalse(game.findViewById(R.id.container_play_option_extra_time).isClickable());
        click(game.findViewById(R.id.tv_play_end));
        // Ending the game sends only the one question played.
        assertEquals(1, Json.list(Json.map(lastBody("/api/v2/game/complete"), "game"), "questions").size());
        assertTrue(dialogText().contains("Right\n0\nWrong\n1"));
    }

    @Test
    public void simplifyDimsBothViewsOfAnImageAnswerAndRemovesOnlyShownButtons() throws Exception {
        String img = BackendServer.current().baseUrl() + "/static/cell_";
        // An image question (qtype 6) whose four answers are image URLs on the backend.
        biologyAsks("qtype", 6, "title", "Which is a cell?", "correct_answer", img + "1.png", "answer_2", img + "2.png", "answer_3", img + "3.png", "answer_4", img + "4.png");
        IndividualGameActivity game = startGame("Science", "Biology");
        advance(2000);
        click(game.findViewById(R.id.container_play_option_simply));
        // Which slots simplify removes is random, so the descriptions are sorted before comparing.
        List<String> slots = new ArrayList<>();                           // per slot: shown, its two views' alpha, tappable
        for (int[] v : new int[][] {{R.id.img_play_image_answer_show_1, R.id.img_play_image_answer_1_center, R.id.img_play_image_answer_1_crop},
                {R.id.img_play_image_answer_show_2, R.id.img_play_image_answer_2_center, R.id.img_play_image_answer_2_crop},
                {R.id.img_play_image_answer_show_3, R.id.img_play_image_answer_3_center, R.id.img_play_image_answer_3_crop},
                {R.id.img_play_image_answer_show_4, R.id.img_play_image_answer_4_center, R.id.img_play_image_answer_4_crop}})
            slots.add(game.findViewById(v[0]).isShown() + " " + game.findViewById(v[1]).getAlpha() + " " + game.findViewById(v[2]).getAlpha() + " " + game.findViewById(v[2]).hasOnClickListeners());
        slots.sort(null);
        // The two removed slots are hidden, both their views dimmed to 0.5 and no longer tappable;
        // the other two stay full and tappable.
        assertEquals(List.of("false 0.5 0.5 false", "false 0.5 0.5 false", "true 1.0 1.0 true", "true 1.0 1.0 true"), slots);

        // A text question with only three answers, so the fourth button is hidden from the start.
        biologyAsks("qtype", 1, "title", "Which is part of a cell?", "correct_answer", "Nucleus", "answer_2", "Beak", "answer_3", "Wing");
        // Enough wildcards that each of the 15 games below can use simplify.
        member(101).extra.put("wildcards", Json.obj("wildcard_simplify", 99));  // games left to run out use theirs up
        // With the hidden button drawn 1 time in 3, the chance that 15 games never draw it is
        // (2/3)^15, about 0.2 %.
        for (int i = 0; i < 15; i++) {                                    // drawn at random: the hidden 4th button came up 1 time in 3
            game = startGame("Science", "Biology");
            advance(2000);
            click(game.findViewById(R.id.container_play_option_simply));
            // Only shown buttons may be removed, so two answers stay each time.
            assertEquals(2, answers(game).size());
        }
    }

    @Test
    public void simplifyWaitsForTheClockAfterATimeoutAndDuringTheFirstAudio() throws Exception {
        IndividualGameActivity game = startGame("Science", "Physics");
        View simplify = game.findViewById(R.id.container_play_option_simply);
        // 21 s passes the 20 s clock.
        advance(21000);                                                    // the clock runs out
        assertEquals(tr(R.string.TR_INCORRECTO), ((TextView) game.findViewById(R.id.tv_play_answer_correction)).getText().toString());
        assertTrue(answers(game).isEmpty());
        assertFalse("tappable while the answers are shut: simplify would never end", simplify.isClickable());
        // Closed so the next startGame opens a fresh game.
        game.finish();

        biologyAsks("qtype", 3, "title", "Which bird sings?", "multimedia", BackendServer.current().baseUrl() + "/static/song.mp3",
                "correct_answer", "Robin", "answer_2", "Crow", "answer_3", "Owl", "answer_4", "Duck");
        // Every media player reports 30 s of audio and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        game = startGame("Science", "Biology");
        simplify = game.findViewById(R.id.container_play_option_simply);
        advance(1000);                                                     // the first question's audio plays
        assertTrue(answers(game).isEmpty());
        assertFalse("tappable while the first audio plays", simplify.isClickable());
        // 30.5 s passes the 30 s audio, and only then does the clock start and simplify take a
        // tap.
        advance(30500);                                                    // heard to its end: the clock starts
        click(simplify);
        assertEquals(2, answers(game).size());
    }

    @Test
    public void aTimeoutInAssessmentIsCountedAndStopsTheAudio() throws Exception {
        BackendServer.store().findWorld(WORLD).worldData().put("world_mode", "ASSESSMENT");
        biologyAsks("qtype", 3, "title", "Which bird sings?", "multimedia", BackendServer.current().baseUrl() + "/static/song.mp3",
                "correct_answer", "Robin", "answer_2", "Crow", "answer_3", "Owl", "answer_4", "Duck");
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Every player created is kept so that none can be left playing unnoticed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        IndividualGameActivity game = startGame("Science", "Biology");
        dialogClick(ACCEPT);
        // Covers the dialog, the 30 s audio and the start of the clock.
        advance(31500);                                                   // heard to its end: the clock starts
        click(game.findViewById(R.id.img_multimedia_audio_sound));        // played again, longer than the clock
        while (game.findViewById(R.id.btn_play_answer1).isEnabled()) advance(250); // till the time runs out
        assertFalse(players.stream().anyMatch(MediaPlayer::isPlaying));
        advance(1000);
        // The dialog counts the timed-out question as one answer of this kind; its text is the
        // failure message.
        assertTrue(dialogText(), dialogText().contains(tr(R.string.TR_NO_ADECUADAS) + "\n1\n"));
    }

    @Test
    public void audioReadyWhileTheGameIsPausedStartsOnlyOnItsReturn() throws Exception {
        biologyAsks("qtype", 3, "title", "Which bird sings?", "multimedia", BackendServer.current().baseUrl() + "/static/song.mp3",
                "correct_answer", "Robin", "answer_2", "Crow", "answer_3", "Owl", "answer_4", "Duck");
        List<MediaPlayer> players = new ArrayList<>();
        // The audio takes 3 s to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 3000)); // 3 s to prepare
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        IndividualGameActivity game = startGame("Science", "Biology");
        // Up to 20 steps of 250 ms, 5 s, for the first player to be created.
        for (int i = 0; i < 20 && players.isEmpty(); i++) advance(250);   // the audio starts loading
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        // 5 s is longer than the 3 s preparation, so the audio becomes ready while paused.
        advance(5000);
        assertFalse("plays while the game is paused", players.stream().anyMatch(MediaPlayer::isPlaying));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        settle();
        assertTrue("silent after the game's return", players.stream().anyMatch(MediaPlayer::isPlaying));
    }

    @Test
    public void aFailedResultUploadIsSentAgainByRetry() throws Exception {
        IndividualGameActivity game = startGame("Science", "Biology");
        // Games the backend holds, keyed by id; the first key is taken as the game just started.
        Map<String, Object> games = Json.map(BackendServer.store().area("play").get("games"));
        String id = games.keySet().iterator().next();
        Object held = games.remove(id);                                   // the stand-in loses the game
        play(game, true, true, true);
        assertTrue(dialogText().contains(tr(R.string.TR_ERROR_ENVIANDO_LOS_DATOS_DEL_JUEGO)));
        // Put back before the retry, so the second upload succeeds.
        games.put(id, held);
        Map<String, Object> first = lastBody("/api/v2/game/complete");
        dialogClick(OK);
        // The retry resends the same body as the failed upload.
        assertEquals(first, lastBody("/api/v2/game/complete"));
        assertTrue(dialogText().contains("Right\n3\nWrong\n0"));
    }

    @Test
    public void aBetTheOpponentCannotCoverEndsTheChallenge() throws Exception {
        // 25 points are too few for the opponent to cover the maximum bet.
        member(102).points = 25;
        ChallengeGameActivity game = challengeBen(R.id.container_select_points_max_points);
        assertTrue(dialogText().contains(tr(R.string.TR_PUNTOS_INSUFICIENTES_OPONENTE)));
        dialogClick(OK);
        assertTrue(game.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private IndividualGameActivity startGame(String category, String subcategory) throws Exception {
        // Opens the PLAY tab only on the first call of a test.
        click((playTab == null ? playTab = openTab(PlayFragment.class).getView() : playTab).findViewById(R.id.relative_fragment_play_play));
        clickText(nextStartedActivity(), category);
        clickText(nextStartedActivity(), subcategory);
        return nextStartedActivity();
    }

    /** PLAY tab, challenge Ben on capitals with this bet. */
    private ChallengeGameActivity challengeBen(int bet) throws Exception {
        // Each step opens a new activity: friends, category, subcategory, bet, then the game.
        click(openTab(PlayFragment.class).getView().findViewById(R.id.relative_fragment_play_challenge));
        click(row(nextStartedActivity().findViewById(android.R.id.content), "Ben").findViewById(R.id.tv_item_friend_action));
        clickText(nextStartedActivity(), "Geography");
        clickText(nextStartedActivity(), "Capitals");
        click(nextStartedActivity().findViewById(bet));
        return nextStartedActivity();
    }

    /** Biology (12) asks only this question (its keys and values) from now on. */
    private static void biologyAsks(Object... question) {
        // Removes every question of category 12.
        List<Object> all = BackendServer.store().findWorld(WORLD).questions();
        all.removeIf(q -> Json.num(Json.map(q), "category_id", 0) == 12);
        Map<String, Object> q = Json.obj(question);
        // Added after the caller's pairs, so id 1299 and category 12 always win over them.
        q.putAll(Json.obj("id", 1299, "category_id", 12));
        all.add(q);
    }

    /** Plays the game on screen out (a challenge from its bet screen), answering each question right or wrong. */
    private void play(Activity game, boolean... right) {
        // A challenge first shows its progress screen, which must be accepted.
        if (game instanceof ChallengeGameActivity) click(game.findViewById(R.id.btn_progress_challenge_accept));
        String progress = ((TextView) game.findViewById(R.id.tv_progress_question_progress)).getText().toString();
        // Progress reads like "1/3"; the part after the slash must equal the number of answers
        // given, so the game has exactly that many questions.
        assertEquals(right.length + "", progress.substring(progress.indexOf('/') + 1));
        for (boolean r : right) {
            // One second before and after each answer lets the question show and the result pass.
            advance(1000);
            click(answer(game, r));
            advance(1000);
        }
    }

    /** A shown answer button that is (or is not) the right answer to the question on screen. */
    private static Button answer(Activity game, boolean right) {
        String title = ((TextView) game.findViewById(R.id.tv_play_question_title)).getText().toString(), correct = null;
        // The correct answer is found by matching the on-screen title with the store's questions.
        for (Object q : BackendServer.store().findWorld(WORLD).questions()) if (title.equals(Json.str(Json.map(q), "title"))) correct = Json.str(Json.map(q), "correct_answer");
        // Returns the first shown button whose text does or does not equal the correct answer;
        // when none fits, the error names the question.
        for (Button b : answers(game)) if (correct.contentEquals(b.getText()) == right) return b;
        throw new AssertionError(title);
    }

    private static List<Button> answers(Activity game) {
        List<Button> out = new ArrayList<>();
        for (int id : new int[] {R.id.btn_play_answer1, R.id.btn_play_answer2, R.id.btn_play_answer3, R.id.btn_play_answer4}) {
            Button b = game.findViewById(id);
            // Buttons removed by simplify or hidden count only while both shown and tappable.
            if (b.isShown() && b.isClickable()) out.add(b);
        }
        return out;
    }

    /** Ben challenges Ana to a 1-star game on capitals (21) and plays it, 1 point a question; returns its id. */
    private static long benChallengesAna() throws Exception {
        // Posted as the opponent: a 1-star challenge to member 101 on category 21.
        Map<String, Object> g = Json.map(post("ben", "/api/v2/game/challenge", "challenge_user_id", 101, "bet_stars", 1, "category_id", 21), "game");
        post("ben", "/api/v2/game/challenge/complete", "game", Json.obj("game_id", g.get("game_id"), "questions", rightAnswers(g, 1)));
        return Json.num(g, "game_id", 0);
    }

    private static List<Object> rightAnswers(Map<String, Object> game, long points) {
        List<Object> out = new ArrayList<>();
        // Each answer is type 1 with the given points, as a right answer.
        for (Object q : Json.list(game, "questions")) out.add(Json.obj("question_id", Json.map(Json.map(q), "question").get("id"), "answer_type", 1, "points", points));
        return out;
    }

    private static Store.Member member(long userWorldId) {
        return BackendServer.store().member(userWorldId);
    }

    /** The list row under root that shows label. */
    private View row(View root, String label) {
        // Walks up from the view showing the label until its parent is the RecyclerView, which
        // makes it the list's row.
        View v = withText(layout(root), label);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
