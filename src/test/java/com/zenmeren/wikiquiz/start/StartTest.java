/*
 * Runs the app's start-up flows from the splash screen against the backend's Store: entering a
 * world code, logging in, registering, first-login setup, policy dialogs, logging out and starting
 * again. Each test types into fields and clicks, then checks both the screen that follows and what
 * the store recorded, such as login counts, passwords, push tokens and accepted policy versions.
 * Static helpers reach the store and member 101's push tokens, and progressShowing checks that no
 * progress dialog is left open after a request. For Facebook and LinkedIn the provider's answer is
 * given to RegistryActivity directly and the app's own calls after it run against the backend.
 */
package com.zenmeren.wikiquiz.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenmeren.standin.BackendServer;
import com.zenmeren.standin.Json;
import com.zenmeren.standin.Store;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.SplashActivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.login.model.RegistryType;
import com.zenmeren.wikiquiz.menu.ChallengesFragment;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.zenmeren.wikiquiz.utils.FacebookUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.services.login.linkedinProfileParser;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start, run from the splash against the stand-in: world code, log in (and its push token), register, first login, policy, log out. */
public class StartTest extends AppTestBase {

    /**
     * Fetched on every call rather than kept in a field, so each use sees the store in effect at
     * that moment.
     */
    static Store store() {
        return BackendServer.store();
    }

    /** The push tokens the backend holds for ana. */
    static Map<String, Map<String, Object>> pushTokens() {
        // Keyed by token, each mapped to the details the app sent with it, such as device_type.
        return store().member(101).pushTokens;
    }

    void enterCode(WorldFormActivity form, String code) {
        type(form.findViewById(R.id.edit_world_form_token), code);
        click(form.findViewById(R.id.btn_world_form_accept));
    }

    /** Whether a progress dialog of any screen is showing. */
    static boolean progressShowing() {
        // Scans every dialog shown so far, so a progress dialog left open by any earlier screen
        // also counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    @Test
    public void worldCode() throws Exception {
        WorldFormActivity form = worldForm();
        // An unknown code shows an error dialog; once it is dismissed no progress dialog may
        // remain.
        enterCode(form, "NOPE");
        assertTrue(dialogText(), dialogText().contains("No quiz found for code NOPE"));
        dialogClick(android.R.id.button1);
        assertFalse(progressShowing());
        // With maintenance on, even a valid code gets the maintenance message instead of the login
        // screen.
        BackendServer.setMaintenance(true);
        enterCode(form, "demo-quiz");
        assertTrue(dialogText(), dialogText().contains(tr(R.string.TR_PLATAFORMA_EN_MANTENIMIENTO)));
        BackendServer.setMaintenance(false);
        // The theme's text colour is changed before the valid code so the app loads it along with
        // the world.
        store().findWorld(WORLD).theme().put("text_color", "212121");
        enterCode(form, "demo-quiz");
        assertTrue(nextStartedActivity() instanceof RegistryActivity);
        assertFalse(progressShowing());
        assertEquals("demo-quiz", LoginUtils.getInstance().getWorldToken());
        assertEquals("212121", Theme.getCurrent().getTextColor()); // the theme's own text colour, beside its login one
        assertEquals("FFFFFF", Theme.getCurrent().getLoginTextColor());
    }

    @Test
    public void logInWithPassword() throws Exception {
        RegistryActivity login = loginScreen();
        click(login.findViewById(R.id.btn_login));
        // With both fields empty the toast joins the two messages, each followed by a space.
        assertEquals(tr(R.string.TR_DEBE_INTRODUCIR_SU_USUARIO) + " " + tr(R.string.TR_DEBE_INTRODUCIR_LA_CONTRASENA) + " ", ShadowToast.getTextOfLatestToast());
        type(login.findViewById(R.id.edittext_registry_login_username), USER);
        type(login.findViewById(R.id.edittext_registry_password), "wrong-password");
        click(login.findViewById(R.id.btn_login));
        assertTrue(dialogText(), dialogText().contains("Invalid username or password"));
        assertTrue(logIn(login, USER, PASSWORD) instanceof MenuActivity);
        // A successful login is counted once by the backend.
        assertEquals(1, store().member(101).logins);
        // The app's saved_values file must not hold the password as plain text.
        assertFalse(new String(java.nio.file.Files.readAllBytes(login.getFileStreamPath("saved_values").toPath())).contains(PASSWORD));
        String token = FirebaseInstanceId.getInstance().getToken(); // the backend has the device's push token
        // Exactly one push token, the device's own, is registered with the backend on login.
        assertEquals(Set.of(token), pushTokens().keySet());
        assertEquals("android", pushTokens().get(token).get("device_type"));
    }

    @Test
    public void register() throws Exception {
        click(loginScreen().findViewById(R.id.btn_registry_account));
        Dialog form = ShadowDialog.getLatestDialog();
        // Submitting the empty form names the required fields.
        click(form.findViewById(R.id.tv_dialog_legal_accept));
        assertTrue(dialogText(), dialogText().contains(tr(R.string.TR_DEBES_RELLENAR_LOS_CAMPOS_MARCADOS)));
        type(form.findViewById(R.id.et_autoregistry_usename), "carla");
        // A password this short trips the rule of at least 8 characters and a symbol.
        type(form.findViewById(R.id.et_autoregistry_password), "short");
        // The email field is reached by its tag, not by an id.
        type(form.getWindow().getDecorView().findViewWithTag("email"), "carla@example.com");
        click(form.findViewById(R.id.tv_dialog_legal_accept));
        assertTrue(dialogText(), dialogText().contains(tr(R.string.TR_MIN_8_CARACTERES_Y_ALGUN_SIMBOLO)));
        // Long enough and holding a symbol, this password passes and registration leads to the
        // menu.
        type(form.findViewById(R.id.et_autoregistry_password), "carla-2024");
        click(form.findViewById(R.id.tv_dialog_legal_accept));
        assertTrue(nextStartedActivity() instanceof MenuActivity);
        Store.Account carla = store().findAccountByLogin("carla");
        assertTrue(carla.checkPassword("carla-2024"));
        assertEquals("carla@example.com", carla.email);
    }

    @Test
    public void firstLoginSetup() throws Exception {
        Store.Account ana = store().findAccountByLogin(USER);
        // Forcing a password change makes the app show the welcome screen after login.
        ana.forcePasswordChange = true;
        store().findWorld(WORLD).worldData().put("world_user_icon_mode", 2);
        startLoggedIn();
        WelcomeActivity welcome = nextStartedActivity();
        // Accepting before the password is changed is refused with a toast.
        click(welcome.findViewById(R.id.btn_welcome_accept));
        assertEquals(tr(R.string.TR_ES_OBLIGATORIO_CAMBIAR_LA_CONTRASEÑA), ShadowToast.getTextOfLatestToast());
        click(welcome.findViewById(R.id.container_edit_profile_change_password));
        type(welcome.findViewById(R.id.et_welcome_change_password_new_password), "new-pass-1");
        click(welcome.findViewById(R.id.btn_edit_profile_change_password_save));
        assertTrue(ana.checkPassword("new-pass-1"));
        click(welcome.findViewById(R.id.cimg_welcome_avatar));
        Activity avatars = nextStartedActivity();
        click(avatars.findViewById(R.id.img_item_avatar_1));
        // The avatar picker's result is passed back by hand, as Robolectric does not deliver it.
        shadowOf(welcome).receiveResult(avatars.getIntent(), shadowOf(avatars).getResultCode(), shadowOf(avatars).getResultIntent());
        type(welcome.findViewById(R.id.edit_welcome_nickname), "Anita");
        click(welcome.findViewById(R.id.btn_welcome_accept));
        assertTrue(welcome.isFinishing());
        assertEquals("Anita", ana.username);
        assertTrue(ana.icon, ana.icon.endsWith("/static/avatar_1.png"));
        // Accepting the welcome screen keeps the password changed earlier and clears the
        // forced-change flag.
        assertTrue(ana.checkPassword("new-pass-1"));
        assertFalse(ana.forcePasswordChange);
    }

    private Dialog policyOnStart() throws Exception {
        // With the privacy policy enabled for the world, the legal dialog appears right after
        // login.
        store().findWorld(WORLD).worldData().put("privacy_policy_enabled", true);
        startLoggedIn();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptPrivacyPolicy() throws Exception {
        Dialog policy = policyOnStart();
        // Accepting without ticking the consent box is refused with a message.
        click(policy.findViewById(R.id.btn_dialog_legal_accept));
        assertTrue(dialogText(), dialogText().contains(tr(R.string.TR_ACEPTAR_POLITICA)));
        ((CheckBox) policy.findViewById(R.id.check_gdpr)).setChecked(true);
        click(policy.findViewById(R.id.btn_dialog_legal_accept));
        // Acceptance records policy version 1 for the member and keeps the user logged in.
        assertEquals(1, store().member(101).acceptedVersionPrivacyPolicy);
        assertTrue(LoginUtils.getInstance().isUserLogged());
    }

    @Test
    public void rejectPrivacyPolicy() throws Exception {
        click(policyOnStart().findViewById(R.id.btn_dialog_legal_deny));
        assertTrue(nextStartedActivity() instanceof SplashActivity);
        assertFalse(LoginUtils.getInstance().isUserLogged());
        // Refusing logs the user out, returns to the splash screen and leaves the accepted version
        // at -1.
        assertEquals(-1, store().member(101).acceptedVersionPrivacyPolicy);
    }

    @Test
    public void aNewUsePolicyIsAskedForWithoutThePrivacyPolicy() throws Exception {
        store().findWorld(WORLD).worldData().put("use_policy_enabled", true);
        Json.map(store().findWorld(WORLD).data, "use_policy").put("version", 2);
        // Version 2 is newer than the accepted 1, so the terms are asked for even though the
        // privacy policy is off.
        store().member(101).acceptedVersionUsePolicy = 1;
        startLoggedIn();
        assertTrue(dialogText(), dialogText().contains("Terms of use"));
    }

    /** A challenge row bound to ana's own pending challenge, then again to Ben's 3-star one, as a recycled view is. */
    @Test
    public void aRecycledChallengeRowShowsOnlyItsOwnBetAndActions() throws Exception {
        // Three challenges are created and each completed by its challenger with no questions, so
        // all stay pending for the opponent: Ben's 3-star one, Ana's 1-star one and Ben's 1-star
        // one.
        for (Object[] c : new Object[][] {{"ben", 101, 3}, {"ana", 102, 1}, {"ben", 101, 1}}) {
            // The challenge reply wraps the new game, whose game_id is needed to complete it.
            Object id = Json.map(post((String) c[0], "/api/v2/game/challenge", "challenge_user_id", c[1], "bet_stars", c[2]), "game").get("game_id");
            post((String) c[0], "/api/v2/game/challenge/complete", "game", Json.obj("game_id", id, "questions", List.of()));
        }
        RecyclerView list = openTab(ChallengesFragment.class).getView().findViewById(R.id.recycler_challenges);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2); // pending, newest first: Ben's, ana's, Ben's 3 stars
        // The dialog count before the click shows that the action on Ana's own challenge opens no
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Rebinds position 2's holder to position 1, as a recycled view would be, to check that
        // nothing from the previous binding lingers.
        list.getAdapter().bindViewHolder(row, 1);
        click(row.itemView.findViewById(R.id.btn_challenge_action)); // "Waiting" for Ben
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        list.getAdapter().bindViewHolder(row, 2);
        // Ben's 3-star bet lights the third star fully, so its alpha is exactly 1.
        assertEquals(1f, row.itemView.findViewById(R.id.img_item_challenge_icon_3).getAlpha(), 0);
        click(row.itemView.findViewById(R.id.container_challenge_game)); // Ben's challenge opens only by its button
        // Tapping the row body of Ben's challenge sends no challenge-info request.
        assertNull(lastBody("/api/v2/game/challenge/info"));
    }

    @Test
    public void logOut() throws Exception {
        MenuActivity menu = logIn(loginScreen(), USER, PASSWORD);
        assertEquals(1, pushTokens().size());
        // Menu item 17 asks to log out, and the dialog's positive button confirms it.
        shadowOf(menu).clickMenuItem(17);
        settle();
        dialogClick(android.R.id.button1);
        assertTrue(nextStartedActivity() instanceof SplashActivity);
        assertFalse(LoginUtils.getInstance().isUserLogged());
        assertTrue(pushTokens().isEmpty()); // the backend drops the device's push token
        // Logged out, the splash screen now leads to the login screen.
        advance(SPLASH_MS);
        assertTrue(nextStartedActivity() instanceof RegistryActivity);
    }

    @Test
    public void startAgainLoggedIn() throws Exception {
        logIn(loginScreen(), USER, PASSWORD);
        startSplash();
        advance(SPLASH_MS);
        assertTrue(nextStartedActivity() instanceof MenuActivity);
        // Starting again through the splash logs in automatically, which the backend counts as a
        // second login.
        assertEquals(2, store().member(101).logins);
    }

    // Facebook and LinkedIn: their sign-in services can't be had here, so the login screen is handed what the service
    // would give (Graph "me", LinkedIn profile) and the app's calls after it run against the stand-in.

    @Test
    public void facebookSignUp() throws Exception {
        RegistryActivity login = loginScreen();
        // What the Graph "me" callback does with its answer (RegistryActivity's FacebookCallback).
        set(login, RegistryActivity.class.getName(), "userFacebook", FacebookUtils.getFacebookData(new JSONObject(
                "{\"id\":\"fb-77\",\"first_name\":\"Dan\",\"last_name\":\"Lee\",\"email\":\"dan@example.com\"}")));
        set(login, RegistryActivity.class.getName(), "registryType", RegistryType.FACEBOOK);
        // launchRegistryForm is private, so it is made accessible and invoked as the Facebook
        // callback would.
        Method m = RegistryActivity.class.getDeclaredMethod("launchRegistryForm");
        m.setAccessible(true);
        m.invoke(login);
        settle();
        Dialog form = ShadowDialog.getLatestDialog();
        // The username is prefilled from the Facebook first and last names.
        assertEquals("Dan Lee", ((EditText) form.findViewById(R.id.et_autoregistry_usename)).getText().toString());
        click(form.findViewById(R.id.tv_dialog_legal_accept));
        // A username with a space is rejected, so a plain one is typed instead.
        assertTrue(dialogText(), dialogText().contains(tr(R.string.TR_DEBE_INTRODUCIR_UN_USUARIO_CORRECTO)));
        type(form.findViewById(R.id.et_autoregistry_usename), "danlee");
        click(form.findViewById(R.id.tv_dialog_legal_accept));
        assertTrue(nextStartedActivity() instanceof MenuActivity);
        // The new account is linked to the Facebook id, so it can be found by it.
        assertEquals("danlee", store().findAccountBySocialId("facebook", "fb-77").username);
    }

    @Test
    public void linkedinLogInOfAMember() throws Exception {
        // An account with this email and no password is joined to the world, so the LinkedIn login
        // can match it by email.
        Store.Account eve = store().createAccount("eve@example.com", null);
        store().join(eve, store().findWorld(WORLD));
        RegistryActivity login = loginScreen();
        // LinkedIn's profile answer to the access token LinkedinActivity returns.
        login.onCallObtained("LINKEDIN_PROFILE", new linkedinProfileParser().parse(
                "{\"id\":\"li-5\",\"firstName\":\"Eve\",\"lastName\":\"Moss\",\"emailAddress\":\"eve@example.com\"}"));
        // The matching email logs Eve into the menu and attaches the LinkedIn id to her existing
        // account.
        assertTrue(nextStartedActivity() instanceof MenuActivity);
        assertEquals("li-5", eve.socialIds.get("linkedin"));
    }
}
