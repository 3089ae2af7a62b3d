/*
 * Keeps the login session in WikiQuizApplicationCache through a lazily created singleton. The
 * login methods store the user id, the username and a password value, which is either the
 * lowercase MD5 of a plain password or a raw access token. The getters read these back for
 * isUserLogged() and the X-WSSE header builders. A session counts as logged in only when the world
 * token, the username and the password are all non-empty. logoutWithInit() calls the remote
 * token-removal service, then clears the cache, database tables, Facebook session and cookies, and
 * restarts at SplashActivity; openQuiz() swaps the world and access tokens before reopening
 * MenuActivity.
 */
package com.zenmeren.wikiquiz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.commons.utils.MiGBase64;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.SplashActivity;
import com.zenmeren.wikiquiz.analytics.AppAnalyticsConstants;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.model.Quiz;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.UserTable;
import com.zenmeren.wikiquiz.model.WikiQuizDatabase;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.snsremovetoken.RemoveSNSTokenParser;
import com.zenmeren.wikiquiz.webservices.services.snsremovetoken.RemoveSNSTokenRequest;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.security.SecureRandom;

public class LoginUtils {

	/**
	 * Intent extra keys that openQuiz() puts on the MenuActivity intent.
	 */
	public static final String IS_PROJECT_SWAP = "IS_PROJECT_SWAP";
	public static final String WORLD_TAB_ID = "WORLD_TAB_ID";

	private static LoginUtils _INSTANCE;

	/**
	 * The instance holds no session fields of its own; every read and write goes to the
	 * application cache.
	 */
	public static LoginUtils getInstance() {
		if (_INSTANCE == null) _INSTANCE = new LoginUtils();
		return _INSTANCE;
	}


	/**
	 * Returns false and leaves the cache untouched when StringUtils.isEmpty reports the user or
	 * pass as empty. Otherwise it stores the id, the username and the lowercase MD5 of pass, and
	 * sets the analytics user dimension.
	 */
	public boolean loginWithUser(long userId, String user, String pass) 
	{		
		if(StringUtils.isEmpty(user) || StringUtils.isEmpty(pass)) return false;

		setUserId(userId);
		WikiQuizApplicationCache.getInstance().setCurrentLoginUsername(user);
		WikiQuizApplicationCache.getInstance().setCurrentPass(MD5Utils.calculateMD5(pass).toLowerCase());
		// Only the password's lowercase MD5 is cached; isUserLogged() and the X-WSSE header read it.
		WikiQuizApplicationCache.getInstance().setCurrentUserPassword(MD5Utils.calculateMD5(pass).toLowerCase());
		TrackerManager.getInstance().setDimension(AppAnalyticsConstants.GA_DIMENSION_USER, String.valueOf(userId));

		return true;
	}

	/**
	 * Unlike loginWithUser(), the token is stored unhashed in the pass, access token and user
	 * password slots. getXWSSEHeader() therefore digests the token itself, lowercased.
	 */
	public boolean loginWithUserAndAccessToken(long userId, String user, String token) 
	{
		if(StringUtils.isEmpty(user) || StringUtils.isEmpty(token) ) return false;

		setUserId(userId);
		WikiQuizApplicationCache.getInstance().setCurrentLoginUsername(user);
		WikiQuizApplicationCache.getInstance().setCurrentPass(token);
		WikiQuizApplicationCache.getInstance().setCurrentAccessToken(token);
		WikiQuizApplicationCache.getInstance().setCurrentUserPassword(token);
		TrackerManager.getInstance().setDimension(AppAnalyticsConstants.GA_DIMENSION_USER, String.valueOf(userId));
		return true;
	}

	/**
	 * Rewrites only the two hashed password slots; the username, the user id and any access token
	 * stay as they were.
	 */
	public void changePassword(String pass) {
		WikiQuizApplicationCache.getInstance().setCurrentPass(MD5Utils.calculateMD5(pass).toLowerCase());
		WikiQuizApplicationCache.getInstance().setCurrentUserPassword(MD5Utils.calculateMD5(pass).toLowerCase());
	}

	/**
	 * When doCloseSockets is false, only the cached service responses, the Facebook session and
	 * the cookies are cleared; the cache values and the database tables stay.
	 */
	public void logout(Context context, boolean doCloseSockets) {
		// Read before cleanAll() so that the download structure setting can be put back at the end
		// and survives the logout.
		String previousDocumentPattern = WikiQuizApplicationCache.getInstance().getDownloadDocumentsStructure();
		TrackerManager.getInstance().trackEvent("LOGIN", "LOGOUT", getCurrentLoginUsername());

		WikiQuizApplication.getInstance().clearServiceResponses();

		if (doCloseSockets) {
			String savedToken = WikiQuizApplicationCache.getInstance().getWorldToken();

			// The world token survives the cleanup only when no access token was in use
			String clearedSavedToken = !StringUtils.isEmpty(WikiQuizApplicationCache.getInstance().getCurrentAccessToken()) ? "" : savedToken;

			WikiQuizApplicationCache.getInstance().cleanAll();
			WikiQuizApplicationCache.getInstance().cleanAllKeys();

			// Written after cleanAll() and cleanAllKeys(). When an access token was in use, the
			// value is "", so isWorldLogged() then returns false.
			WikiQuizApplicationCache.getInstance().setWorldToken(clearedSavedToken);
			// Truncates every table of the current database so that no rows from the previous
			// session remain.
			for (BaseTable table: WikiQuizDatabase.getCurrent().getTables())
				table.truncate();
		}

		facebookLogout(context);
		CookieManager.getInstance().removeAllCookie();

		WikiQuizApplicationCache.getInstance().setDownloadDocumentsStructure(previousDocumentPattern);
	}

	public boolean isWorldLogged() {
		return !StringUtils.isEmpty(WikiQuizApplicationCache.getInstance().getWorldToken());
	}

	/**
	 * Example: world token "w1", username "ana" and an empty password give false, because every
	 * check must pass.
	 */
	public boolean isUserLogged() {
		return isWorldLogged() && !StringUtils.isEmpty(getCurrentLoginUsername()) && !StringUtils.isEmpty(getCurrentPassword());
	}

	public long getCurrentUserId() {
		return WikiQuizApplicationCache.getInstance().getCurrentUserId();
	}

	public String getCurrentEmail() {
		return StringUtils.getStringNullSafe(WikiQuizApplicationCache.getInstance().getCurrentUserEmail());
	}

	public String getCurrentLoginUsername() {
		return StringUtils.getStringNullSafe(WikiQuizApplicationCache.getInstance().getCurrentLoginUsername());
	}

	public String getCurrentPassword() {
		return StringUtils.getStringNullSafe(WikiQuizApplicationCache.getInstance().getCurrentUserPassword());
	}

	/**
	 * Loads the User row whose primary key is the cached current user id.
	 */
	public User getCurrentUser() {
		LogUtils.d("Current LoginUsername: " + getCurrentLoginUsername());
		if(getCurrentLoginUsername() == null && getCurrentEmail() == null) return null;
		return (User) UserTable.getCurrent().findOneByPk(WikiQuizApplicationCache.getInstance().getCurrentUserId());
	}

	/**
	 * Shows the confirmation dialog only for a live activity that is not finishing; confirming it
	 * runs logoutWithInit().
	 */
	public void showLogoutDialog(final Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			InfoAlertManager.showInfoDialogWithCancelButtonAndCustomListener(activity, I18nUtils.getTranslatedResource(R.string.TR_SALIR), I18nUtils.getTranslatedResource(R.string.TR_CONFIRMACION_LOGOUT),
					I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), I18nUtils.getTranslatedResource(R.string.TR_CANCELAR), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logoutWithInit(activity);
				}
			});
		}
	}

	/**
	 * Both callbacks do the same steps, so the local logout and the restart at SplashActivity
	 * happen whether the remote call succeeds or fails. CLEAR_TOP together with finish() closes
	 * the current screen.
	 */
	public void logoutWithInit(final Activity activity) {
		final Intent i = new Intent(activity, SplashActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		launchLogoutService(activity, new IServiceResponse() {

			@Override
			public void onError(ServiceResponseError e) {
				LoginUtils.this.logout(activity, true);
				activity.startActivity(i);
				activity.finish();
			}

			@Override
			public void onCallObtained(String callTag, BaseResponse response) throws Exception {
				LoginUtils.this.logout(activity, true);
				activity.startActivity(i);
				activity.finish();
			}
		});
	}


	/**
	 * Without a network, onError(null) is called at once and synchronously, so logout still goes
	 * ahead offline. Otherwise the request carries the cached Firebase token and runs
	 * asynchronously.
	 */
	private void launchLogoutService(Context c, IServiceResponse r) {
		if (NetworkUtils.isNetworkAvailable(c)) {

			RemoveSNSTokenRequest request = new RemoveSNSTokenRequest(
					WikiQuizApplicationCache.getInstance().getFirebaseToken()
			);

			new BaseService<>(new RemoveSNSTokenParser()).getGetAsync(request, r);

		} else {
			r.onError(null);
		}
	}

	/**
	 * Returns false and keeps the existing world token when responseToken is empty. Otherwise it
	 * stores the token and records it as the analytics world dimension.
	 */
	public boolean addWorldAuth(String responseToken) {
		if(!StringUtils.isEmpty(responseToken)){
			WikiQuizApplicationCache.getInstance().setWorldToken(responseToken);
			TrackerManager.getInstance().setDimension(AppAnalyticsConstants.GA_DIMENSION_WORLD, responseToken);
			return true;
		}
		return false;
	}

	public String getWorldToken() {
		return WikiQuizApplicationCache.getInstance().getWorldToken();
	}

	public void setWorldToken(String _token) {
		WikiQuizApplicationCache.getInstance().setWorldToken(_token);
	}

	/**
	 * The digest is Base64 of the bytes of the string that Sha1Utils.encode returns for nonce +
	 * created + the lowercased stored password. The nonce is the MD5 of a random long and is sent
	 * Base64-encoded. Created is in Unix seconds, so 5432109 ms gives "5432".
	 */
	public String getXWSSEHeader() {

		LogUtils.d("Build X-WSSE Header Void");

		String nonce = MD5Utils.calculateMD5(Long.toString(new SecureRandom().nextLong()));
		String created = Long.toString(System.currentTimeMillis() / 1000);

		String unencodedDigest = nonce + created + getCurrentPassword().toLowerCase();
		String digest = Sha1Utils.encode(unencodedDigest);
		byte[] digestBytes = digest.getBytes();
		String passDigest = MiGBase64.encodeToString(digestBytes, false);

		String header = String.format("UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"", getCurrentLoginUsername(), passDigest, MiGBase64.encodeToString(nonce.getBytes(), false), created);

		return header;
	}

	/**
	 * Builds the same header for explicit credentials; the raw password is MD5-hashed here without
	 * lowercasing the hash.
	 */
	public String getXWSSEHeader(String username, String password) {
		String nonce = MD5Utils.calculateMD5(Long.toString(new SecureRandom().nextLong()));
		String created = Long.toString(System.currentTimeMillis() / 1000);

		String unencodedDigest = nonce + created + MD5Utils.calculateMD5(password);
		byte[] digestBytes = Sha1Utils.encode(unencodedDigest).getBytes();
		String passDigest = MiGBase64.encodeToString(digestBytes, false);

		String header = String.format("UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"", username, passDigest, MiGBase64.encodeToString(nonce.getBytes(), false), created);
		return header;
	}

	/**
	 * The access token goes into the digest as given, with no hashing, matching what
	 * loginWithUserAndAccessToken() stores.
	 */
	public String getXWSSEHeaderWithAccessToken(String username, String accessToken) {
		String nonce = MD5Utils.calculateMD5(Long.toString(new SecureRandom().nextLong()));
		String created = Long.toString(System.currentTimeMillis() / 1000);

		String unencodedDigest = nonce + created + accessToken;
		byte[] digestBytes = Sha1Utils.encode(unencodedDigest).getBytes();
		String passDigest = MiGBase64.encodeToString(digestBytes, false);

		String header = String.format("UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"", username, passDigest, MiGBase64.encodeToString(nonce.getBytes(), false), created);
		return header;
	}

	/**
	 * True when the Facebook id of the current user row is non-empty.
	 */
	public boolean isFacebookLogin() {
		return !StringUtils.isEmpty(getCurrentUser().getFacebookId());
	}

	/**
	 * Initialises the Facebook SDK with the given context before calling logOut() on LoginManager.
	 */
	public void facebookLogout(Context _context) {
		FacebookSdk.sdkInitialize(_context);
		LoginManager.getInstance().logOut();
	}

	public void setFacebookAccessToken(String facebookAccessToken) {
		WikiQuizApplicationCache.getInstance().setFacebookAccessToken(facebookAccessToken);
	}

	public String getFacebookAccessToken() {
		return WikiQuizApplicationCache.getInstance().getFacebookAccessToken();
	}

	/**
	 * Storing "" makes both isWorldLogged() and isUserLogged() return false.
	 */
	public void removeWorldToken() {
		WikiQuizApplicationCache.getInstance().setWorldToken("");
	}

	/**
	 * Order: the world token is set first, then the session is logged in again with the quiz
	 * access token under the current id and username. Cached service responses are cleared before
	 * the intent is sent, and the extras mark a project swap and pass the tab id.
	 */
	public void openQuiz(Activity activity, Quiz quiz, String worldTabId) {
		final Intent i = new Intent(activity, MenuActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		LoginUtils.getInstance().setWorldToken(quiz.getToken());
		LoginUtils.getInstance().loginWithUserAndAccessToken(getCurrentUserId(), getCurrentLoginUsername(), quiz.getAccessToken());

		WikiQuizApplication.getInstance().clearServiceResponses();
		i.putExtra(IS_PROJECT_SWAP, true);
		i.putExtra(WORLD_TAB_ID, worldTabId);

		activity.startActivity(i);
		activity.finish();
	}

	/**
	 * Takes a boxed Long; loginWithUser() passes its primitive long, which is autoboxed.
	 */
	public void setUserId(Long val) {
		WikiQuizApplicationCache.getInstance().setCurrentUserId(val);
	}

	public void setUserWorldId(Long val) {
		WikiQuizApplicationCache.getInstance().setCurrentUserWorldId(val);
	}
}
