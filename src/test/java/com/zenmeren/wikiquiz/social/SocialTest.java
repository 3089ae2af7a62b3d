/*
 * Drives the logged-in app's social, profile, progress, quiz-token and help screens in Robolectric
 * while the backend's Store holds the data behind them. Each test first seeds or edits accounts,
 * memberships or world data in the store, then opens a tab or menu item and clicks through the
 * screens. nextStartedActivity hands over each screen a click starts, and screenText of a screen
 * or list is compared with the expected rendering. Results of UI actions, such as a new name,
 * icon, password or language, are read back from the account object the backend changed.
 */
package com.zenmeren.wikiquiz.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.zenmeren.standin.BackendServer;
import com.zenmeren.standin.Json;
import com.zenmeren.standin.Store;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.SplashActivity;
import com.zenmeren.wikiquiz.menu.FriendsFragment;
import com.zenmeren.wikiquiz.menu.PlayFragment;
import com.zenmeren.wikiquiz.menu.RankingFragment;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.profile.EditProfileActivity;
import com.zenmeren.wikiquiz.profile.adapters.AvatarsAdapter;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Rankings, friends, profiles, levels, achievements, completeness, knowledge, quizzes, help and legal texts. */
public class SocialTest extends AppTestBase {

    /**
     * Reassigned before every test, so edits made by one test go to whatever store BackendServer
     * hands out at that moment.
     */
    private Store store;
    /**
     * The USER account as the backend holds it; the app's saves land in its fields, so tests
     * assert on them directly after clicking.
     */
    private Store.Account ana;

    @Before
    public void seeded() {
        store = BackendServer.store();
        ana = store.findAccountByLogin(USER);
    }

    @Test
    public void ranksPlayersAndGroupsAndOpensAGroup() throws Exception {
        View ranking = openTab(RankingFragment.class).getView();
        // Ana's 120 points outrank Ben's 40, which is why she holds position 1 even though Ben's
        // row is rendered first.
        assertTrue(screenText(ranking).startsWith("General\nPoints\n2\n 1\nBen\n40 points\n1\n 2\nAna\n120 points")); // first place in the middle
        click(ranking.findViewById(R.id.container_fragment_ranking_container_1));
        Activity detail = nextStartedActivity();
        // Tab 0 of the detail screen lists players and tab 1 lists groups, matching the fragment
        // order list() relies on.
        String players = screenText(list(detail, 0));
        // The (?s) flag lets .* cross newlines, so only the order of rank, name and points is
        // checked, not what lies between them.
        assertTrue(players, players.matches("(?s)1\n.*Ana\n120 points\n.*2\n.*Ben\n40 points\n.*"));
        assertTrue(screenText(detail).contains("2 groups"));
        // Clicking the first group row opens that group's member screen.
        shadowOf(list(detail, 1)).performItemClick(0);
        String members = screenText(nextStartedActivity());
        // The group has only Ana, so Ben must be absent and the count reads 1.
        assertTrue(members, members.contains("Sales") && members.contains("1 players") && members.contains("Ana") && !members.contains("Ben"));
    }

    @Test
    public void jumpsToTheUsersPositionOnTheLastLoadedRow() throws Exception {
        // 28 new players at 200 points each, plus Ana and Ben (40 points), make 30 members in the
        // world.
        for (int i = 0; i < 28; i++) store.join(store.createAccount("p" + i, Store.md5("p")), store.findWorld(WORLD)).points = 200;
        store.findMember(ana, store.findWorld(WORLD)).points = 0; // Ana 30th of 30: the last row of the second page
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a touch screen: no selected row to snap back to
        click(openTab(RankingFragment.class).getView().findViewById(R.id.container_fragment_ranking_container_1));
        ListView players = list(nextStartedActivity(), 0);
        // The position button sits two levels above the list in the fragment's layout; clicking it
        // loads the rows around the user's rank.
        click(((View) players.getParent().getParent()).findViewById(R.id.frg_rkdetail_user_position_value));
        assertTrue(screenText(players), screenText(players).contains("Ana"));
    }

    @Test
    public void aJumpOfTwoPagesStillOffersTheNextOne() throws Exception {
        // 58 players at 200 points and 40 at 1 to 40 points, plus Ana and Ben, make exactly 100
        // members.
        for (int i = 0; i < 58; i++) store.join(store.createAccount("p" + i, Store.md5("p")), store.findWorld(WORLD)).points = 200;
        for (int i = 1; i <= 40; i++) store.join(store.createAccount("last" + i, Store.md5("p")), store.findWorld(WORLD)).points = i;
        store.findMember(ana, store.findWorld(WORLD)).points = 100; // Ana 59th of 100: the jump loads rows 26 to 75
        click(openTab(RankingFragment.class).getView().findViewById(R.id.container_fragment_ranking_container_1));
        ListView players = list(nextStartedActivity(), 0);
        click(((View) players.getParent().getParent()).findViewById(R.id.frg_rkdetail_user_position_value));
        // After the jump the last list row is the load-more row rather than a player, so clicking
        // it asks for the following page.
        shadowOf(players).performItemClick(players.getCount() - 1); // the last row: load more
        // Lets the page request finish and the adapter refresh before the row count is read.
        settle();
        assertEquals(100 + 1, players.getCount()); // and the row that loads more
    }

    @Test
    public void searchesFriendsAndOpensAProfile() throws Exception {
        View friends = openTab(FriendsFragment.class).getView();
        // A query that matches nobody must show the no-results view instead of an empty list.
        enter(friends, R.id.et_search, "zz", R.id.tv_search);
        assertTrue(friends.findViewById(R.id.tv_no_results).isShown());
        enter(friends, R.id.et_search, "smith", R.id.tv_search);
        // The search result list is laid out first so its child views exist; the first child is
        // Ben Smith's row.
        click(((ViewGroup) layout(friends.findViewById(R.id.recycler_fragment_friends))).getChildAt(0));
        Activity profile = nextStartedActivity();
        String shown = screenText(profile);
        assertTrue(shown, shown.contains("Ben Smith") && shown.contains("ben@example.com") && shown.contains("Support"));
        // Another user's profile is read-only, so its edit button stays hidden.
        assertFalse(profile.findViewById(R.id.btn_profile_edit_profile).isShown());
    }

    @Test
    public void editsTheProfileAndPicksAnAvatar() throws Exception {
        // The icon mode and the extra avatars go into the world data before the profile opens,
        // since the screens read them as they load.
        store.findWorld(WORLD).worldData().put("world_user_icon_mode", 2);
        // Adds avatars 3 and 4, both pointing at avatar_1's image; with three per row the four
        // avatars form a full row and a row holding only avatar 4.
        for (int i = 3; i <= 4; i++) Json.list(store.findWorld(WORLD).worldData(), "world_avatars").add(Json.obj("id", i, "icon", store.baseUrl() + "/static/avatar_1.png", "sort", i));
        Activity profile = openProfile();
        click(profile.findViewById(R.id.btn_profile_edit_profile));
        type(profile.findViewById(R.id.edittext_edit_profile_name), "Anna");
        click(profile.findViewById(R.id.cimg_edit_profile_user_avatar));
        Activity picker = nextStartedActivity();
        RecyclerView avatars = picker.findViewById(R.id.recycler_select_image);
        AvatarsAdapter adapter = (AvatarsAdapter) avatars.getAdapter();
        AvatarsAdapter.AvatarsViewHolder row = (AvatarsAdapter.AvatarsViewHolder) avatars.getChildViewHolder(avatars.getChildAt(0));
        // Binds row 0's holder to position 1, the short row, to check that the two unused slots
        // are hidden and not left showing row 0's avatars.
        adapter.bindViewHolder(row, 1); // row 0's holder recycled for the short last row (avatar 4 alone)
        assertFalse(row.itemView.findViewById(R.id.img_item_avatar_2).isShown() || row.itemView.findViewById(R.id.img_item_avatar_3).isShown());
        // Rebinding to position 0 restores the first row, so its second slot is avatar 2 again.
        adapter.bindViewHolder(row, 0);
        // The row's second child is avatar 2, which is why the saved icon ends in avatar_2.png.
        click(((ViewGroup) row.itemView).getChildAt(1));
        // Robolectric does not return a started-for-result activity's answer on its own, so the
        // picker's result code and intent are handed to the profile by hand.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(profile.findViewById(R.id.btn_profile_edit_save));
        assertEquals("Anna", ana.name);
        assertEquals(store.baseUrl() + "/static/avatar_2.png", ana.icon);
        // Only the first name was edited, so the data panel shows the new name beside the
        // unchanged surname.
        assertTrue(screenText(profile.findViewById(R.id.container_profile_user_data)).contains("Anna Garcia"));
    }

    @Test
    public void theEditProfileScreenKeepsEmailNotificationsOn() throws Exception {
        // Set before the app starts so the edit screen loads the flag as on and the save below has
        // to carry it back unchanged.
        ana.emailNotifications = true;
        startLoggedIn();
        // Builds the edit screen directly instead of reaching it through the profile.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        settle();
        type(edit.findViewById(R.id.edittext_edit_profile_name), "Anna");
        click(edit.findViewById(R.id.btn_edit_profile));
        assertEquals("Anna", ana.name);
        assertTrue("turned off by a save that left the box alone", ana.emailNotifications);
    }

    @Test
    public void changesThePasswordSignedWithTheOldOneOnly() throws Exception {
        Activity profile = openProfile();
        // The first change succeeds, since the app signs it with the password it logged in with.
        changePassword(profile, "N3w*pass!");
        assertTrue(ana.checkPassword("N3w*pass!"));
        assertTrue(profile.findViewById(R.id.tv_edit_profile_change_password_new_password_success).isShown());

        // Changing the stored password behind the app's back leaves the app still signing with the
        // old one.
        ana.passwordMd5 = Store.md5("set-elsewhere");
        changePassword(profile, "An0ther*pw");
        // The backend rejects that request, so the password set elsewhere survives.
        assertTrue(ana.checkPassword("set-elsewhere"));
        // A rejected change sends the user back to the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void validatesTheEmailThroughTheMailedLink() throws Exception {
        ana.validEmail = false;
        Activity menu = startLoggedIn();
        Activity profile = openProfile(menu);
        click(profile.findViewById(R.id.btn_profile_verify_email));
        // The verification mail is the first message in the outbox and its body is the link
        // itself.
        String link = (String) store.outbox().get(0).get("body");
        // Opening the link over plain HTTP, outside the app, is what marks the email as valid.
        assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
        assertTrue(ana.validEmail);
        // The old profile is closed so the next one loads the account afresh and hides the verify
        // button.
        profile.finish();
        assertFalse(openProfile(menu).findViewById(R.id.btn_profile_verify_email).isShown());
    }

    @Test
    public void changesTheLanguageAndRestartsInIt() throws Exception {
        Activity profile = openProfile();
        click(profile.findViewById(R.id.btn_profile_edit_profile));
        click(profile.findViewById(R.id.container_edit_profile_select_language));
        // The second language in the dialog is the one the backend stores as "es".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        assertEquals("es", ana.language);
        AlarmManager alarms = (AlarmManager) profile.getSystemService(Context.ALARM_SERVICE);
        // The language change restarts the app through an alarm; the alarm's saved intent is used
        // to launch the splash screen as the restart would.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent()).setup();
        settle();
        // Moves the clock past the splash delay so the splash hands over to the next screen, which
        // must then show Spanish text.
        advance(SPLASH_MS);
        assertTrue(screenText(nextStartedActivity()).contains("Mis puntos"));
    }

    @Test
    public void showsTheLevelsAndTheProgressByCategory() throws Exception {
        PlayFragment play = openTab(PlayFragment.class);
        click(play.getView().findViewById(R.id.container_fragment_play_level));
        String level = screenText(nextStartedActivity());
        // The pattern ties the level name, the next level and each category's figures together and
        // anchors at the end on the Geography block.
        assertTrue(level, level.matches("(?s).*2\nApprentice\nNext level\nExpert\n.*Science\n3\n/20\n66\n/50\nGeography\n4\n/20\n75\n/50\n"));
        // Menu item 7 opens a dialog listing the levels, highest first.
        item(play.getActivity(), 7);
        assertTrue(dialogText().matches("(?s).*Expert.*Apprentice.*Beginner.*"));
    }

    @Test
    public void showsTheAchievements() throws Exception {
        // Menu item 8 opens the achievements screen.
        item(startLoggedIn(), 8);
        String shown = screenText(nextStartedActivity());
        assertTrue(shown, shown.contains("First steps\nAnswer a question right\nScholar") && shown.contains("Reach level 3"));
    }

    @Test
    public void showsTheCompletenessAndBrowsesTheKnowledgeRadar() throws Exception {
        // The world's completeness value is changed before the play tab opens so the completeness
        // screen loads it.
        store.findWorld(WORLD).worldData().put("world_complete_percentage", 50);
        View play = openTab(PlayFragment.class).getView();
        click(play.findViewById(R.id.container_fragment_play_completeness));
        String completeness = screenText(nextStartedActivity());
        assertTrue(completeness, completeness.endsWith("41%\n5\nRight answers\n2\nWrong answers\n5\nPending questions\nScience\n33%\nGeography\n50%\n"));

        click(play.findViewById(R.id.container_fragment_play_radar));
        Activity radar = nextStartedActivity();
        ViewGroup list = radar.findViewById(R.id.recycler_my_knowledge);
        assertEquals("Science\nLevel 1\nGeography\nLevel 1\n", screenText(list));
        // Tapping Science replaces the list with its subcategories and reloads the radar web view
        // for that parent.
        click(list.getChildAt(0));
        assertEquals("Physics\nLevel 1\nBiology\nLevel 1\n", screenText(layout(list)));
        assertTrue(shadowOf((WebView) radar.findViewById(R.id.webview_my_knowledge)).getLastLoadedUrl().contains("parent=1"));
        // Back climbs one level in the category tree instead of closing the screen, as the two
        // checks after it show.
        radar.onBackPressed();
        assertTrue(screenText(layout(list)).startsWith("Science"));
        assertFalse(radar.isFinishing());
    }

    @Test
    public void addsAQuizByItsTokenAndSwitchesToIt() throws Exception {
        // Menu item 10 opens the quiz-token screen, which starts out listing the current quiz.
        item(startLoggedIn(), 10);
        Activity tokens = nextStartedActivity();
        // An unknown token adds nothing, so the list keeps its single row.
        enter(tokens.getWindow().getDecorView(), R.id.et_tokens_new_token, "NO-SUCH-QUIZ", R.id.img_tokens_add);
        assertEquals(1, ((ViewGroup) layout(tokens.findViewById(R.id.recycler_tokens))).getChildCount());
        enter(tokens.getWindow().getDecorView(), R.id.et_tokens_new_token, "SECOND", R.id.img_tokens_add);
        ViewGroup list = layout(tokens.findViewById(R.id.recycler_tokens));
        assertEquals("Demo Quiz\nSecond Quiz\n", screenText(list));
        // Choosing the second quiz switches world: its ranking shows Ana at 0 points, and the
        // saved token and current world both change.
        click(list.getChildAt(1));
        assertTrue(screenText(nextStartedActivity()).contains("Ana\n0 points"));
        assertEquals("SECOND", LoginUtils.getInstance().getWorldToken());
        assertEquals("Second Quiz", World.getCurrent().getName());
    }

    @Test
    public void theTokenFieldComesBackAndALongPressDeletesAnotherQuiz() throws Exception {
        item(startLoggedIn(), 10);
        Activity tokens = nextStartedActivity();
        enter(tokens.getWindow().getDecorView(), R.id.et_tokens_new_token, "SECOND", R.id.img_tokens_add);
        // Two seconds on the clock after adding a token gives the field time to be enabled again.
        advance(2000);
        assertTrue(tokens.findViewById(R.id.et_tokens_new_token).isEnabled());  // ready for another token
        ViewGroup list = layout(tokens.findViewById(R.id.recycler_tokens));
        View row = list.getChildAt(1);
        // A long press is built by hand: a down event, the clock moved past the long-press
        // timeout, then an up event sharing the same down time.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        advance(ViewConfiguration.getLongPressTimeout() + 100);                 // held, then let go
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        // Confirms the delete dialog with its positive button.
        dialogClick(android.R.id.button1);
        assertEquals("Demo Quiz\n", screenText(layout(list)));
        // Deleting the other quiz leaves the current world token unchanged.
        assertEquals(WORLD, LoginUtils.getInstance().getWorldToken());
        assertFalse(tokens.isFinishing());
    }

    @Test
    public void readsTheHelpAndTheLegalTexts() throws Exception {
        Activity menu = startLoggedIn();
        // Menu item 9 shows the help dialog and item 11 the legal notice.
        item(menu, 9);
        assertTrue(dialogText().startsWith("Play\nAnswer the questions before the time runs out."));
        item(menu, 11);
        assertTrue(dialogText().startsWith("Legal notice\nDemo Quiz"));
        WebView body = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_legal_text);
        // The legal body is HTML loaded into a web view, so its raw data is compared instead of
        // any rendered text.
        assertEquals("<p>This quiz is run for testing.</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
    }

    // ------------------------------------------------------------------ helpers

    private Activity openProfile() throws Exception {
        // Starts a logged-in session first, then opens the profile from its menu.
        return openProfile(startLoggedIn());
    }

    private Activity openProfile(Activity menu) throws Exception {
        // The avatar in the menu header is what opens the profile screen.
        click(menu.findViewById(R.id.img_menu_user_avatar));
        return nextStartedActivity();
    }

    /**
     * Opens edit mode, then the password panel, then types the new password and saves it; the
     * save's result is left to the caller to check.
     */
    private void changePassword(Activity profile, String password) {
        click(profile.findViewById(R.id.btn_profile_edit_profile));
        click(profile.findViewById(R.id.container_edit_profile_change_password));
        enter(profile.getWindow().getDecorView(), R.id.edittext_edit_profile_change_password_new_password, password, R.id.btn_edit_profile_change_password_save);
    }

    /**
     * Clicks an options-menu item by id and settles, so any screen or dialog it opens is ready
     * when the caller reads it.
     */
    private void item(Activity menu, int id) {
        shadowOf(menu).clickMenuItem(id);
        settle();
    }

    /** Types text into the field, then clicks the button. */
    private void enter(View root, int field, String text, int button) {
        type(root.findViewById(field), text);
        click(root.findViewById(button));
    }

    /** The list of the ranking detail's tab i. */
    private static ListView list(Activity detail, int i) {
        // Relies on the fragment manager returning the detail screen's tab fragments in tab order,
        // so index i selects tab i's ranking list.
        return ((AppCompatActivity) detail).getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.frg_rkdetail_ranking_list);
    }
}
