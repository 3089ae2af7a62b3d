/*
 * Shows a user's profile screen and, when the profile is the signed-in user's own, lets them edit
 * their data, avatar, language and password. onCreate reads the target user id from the intent,
 * initGraphicalElements styles every view from the current Theme, and then the profile request
 * goes out. Every web service answer comes back through onCallObtained or onError, which post onto
 * the main thread through the shared handler and branch on the service name. The PROFILE answer
 * drives updateData, which fills each section and hides the ones the world's first profile
 * customization entry disables. The knowledge block is filled either by a CHART_TOKEN request
 * started once the web view has been laid out, or by a CATEGORIES request chained from updateData.
 * Edits go out as UPDATE_USER or CHANGE_PASSWORD requests, and a language change wipes the cache
 * and the database tables and schedules a restart at SplashActivity.
 */
package com.zenmeren.wikiquiz.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.BitmapUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.SplashActivity;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.knowledge.adapters.KnowledgeAdapter;
import com.zenmeren.wikiquiz.model.ChatMessage;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Ranking;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.WikiQuizDatabase;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.model.WorldProfileCustomization;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.zenmeren.wikiquiz.profile.views.ItemProfileGroup;
import com.zenmeren.wikiquiz.profile.views.ItemProfileRank;
import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PhotoManager;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.WebviewUtils;
import com.zenmeren.wikiquiz.utils.WikiQuizPhotoManager;
import com.zenmeren.wikiquiz.utils.language.Language;
import com.zenmeren.wikiquiz.utils.language.LanguageManager;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesParser;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesRequest;
import com.zenmeren.wikiquiz.webservices.services.categories.CategoriesResponse;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenParser;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenRequest;
import com.zenmeren.wikiquiz.webservices.services.chartToken.ChartTokenResponse;
import com.zenmeren.wikiquiz.webservices.services.email_validation.EmailValidationParser;
import com.zenmeren.wikiquiz.webservices.services.email_validation.EmailValidationRequest;
import com.zenmeren.wikiquiz.webservices.services.profile.ProfileParser;
import com.zenmeren.wikiquiz.webservices.services.profile.ProfileRequest;
import com.zenmeren.wikiquiz.webservices.services.profile.ProfileResponse;
import com.zenmeren.wikiquiz.webservices.services.updateuser.ChangePasswordRequest;
import com.zenmeren.wikiquiz.webservices.services.updateuser.UpdateUserParser;
import com.zenmeren.wikiquiz.webservices.services.updateuser.UpdateUserRequest;
import com.zenmeren.wikiquiz.webservices.services.updateuser.UpdateUserResponse;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ProfileActivity extends WikiQuizActionBarActivity implements IServiceResponse {

	/**
	 * Intent extra holding the long id of the user to show. When it is absent, onCreate sees
	 * Long.MIN_VALUE and takes the error path, which shows a dialog that closes the activity.
	 */
	public static final String		USER_ID_PROFILE	= "USER_ID_PROFILE";
	/**
	 * Intent extra. When true, the toolbar is swapped for the chat-style header, its back and chat
	 * buttons are wired, and a chat message receiver is registered; onDestroy unregisters it under
	 * the same flag.
	 */
	public static final String		CHANGE_HEADER	= "CHANGE_HEADER";
	// Request Codes
	public static final int			REQUEST_CODE_LAUNCH_INTENT = 1875;
	public static final int			REQUEST_CODE_CLOSE_APP = 5430;
	/**
	 * Result code the header's chat icon sets before finishing. The header's back arrow finishes
	 * without setting any result.
	 */
	public static final int			RETURN_TO_CHAT = 4752;

	// Temporal variables
	private boolean					changeHeader;
	/**
	 * Chat room id from the CHAT_ROOM_ID extra, -1 when absent. The chat receiver only shows the
	 * unread marker when this is not -1 and matches the message's room, so with -1 it never fires.
	 */
	private long					roomId;

	/**
	 * Theme read once in onCreate. Every color on the screen comes from it, which is why
	 * initGraphicalElements only runs after onCreate has checked it is non-null.
	 */
	private Theme 					currentTheme;
	/**
	 * Created on the main thread in onCreate. Service callbacks post their work through it so that
	 * view updates happen on that thread. It is only created on the non-error path of onCreate,
	 * which is also the only path that launches requests.
	 */
	private Handler 				handler;
	/**
	 * Id of the profile being shown. Comparing it with the signed-in user's id decides between
	 * own-profile and other-user behavior: the edit button, section titles, private fields and the
	 * email verification button.
	 */
	private long					userId;
	private ScrollView				scrollView;
	// Top
	private CircularImageView		cimgUserAvatar;
	/**
	 * Set from the PROFILE answer right before updateData runs, because updateData reads it at its
	 * end to hide the verify-email button.
	 */
	private boolean 				isVerifiedEmail;
	private TextView				tvUsername, tvLoginUsername, tvNameLastName, tvEmail, tvPhone;
	private View					imgEMailValidationAlert;
	private Button					btnEditProfile, btnVerifyEmail;
	private LinearLayout			containerUserData;

	// Summary
	private View 					containerProfileSummary;
	private ViewGroup               containerPlayTime;
	private TextView 				tvPlayTimeTitle ,tvPlayTime;
	private ViewGroup               containerGames;
	private TextView 				tvGames, tvGamesTitle;
	private ViewGroup containerPoints;
	private TextView tvPoints, tvPointsTitle;
	// Level And Challenges
	private View containerProfileLevelChallenge;
	private ViewGroup containerLevel;
	private TextView tvLevelTitle;
	/**
	 * Ring around the level icon. updateData gives it the level progress multiplied by 100.
	 */
	private CircularProgressBar cimvLevel;
	private com.mikhaellopez.circularimageview.CircularImageView ivLevel;
	private TextView tvLevelName, tvCurrentLevel, tvNextLevel;
	private ViewGroup containerChallenges;
	private TextView tvChallengesTitle;
	/**
	 * Ring whose max is the total number of challenges, whose primary progress is the wins and
	 * whose secondary progress is wins plus ties.
	 */
	private CircularProgressBar cpbChallenges;
	private TextView tvChallengesLose, tvChallengesLoseTitle;
	private TextView tvChallengesTie, tvChallengesTieTitle;
	private TextView tvChallengesWin, tvChallengesWinTitle;
	// Knowledge
	private ViewGroup containerKnowledge;
	private TextView tvKnowledgeTitle;
	/**
	 * Shows the radar chart for worlds with few categories; containerKnowledgeElements holds a
	 * category list otherwise. initGraphicalElements makes at most one of the two visible.
	 */
	private WebView webViewKnowledge;
	private ViewGroup containerKnowledgeElements;
	/**
	 * Pixel height given to the knowledge web view once it has been laid out. It goes into the
	 * radar URL when the CHART_TOKEN answer arrives, so the token request is only started after
	 * this value is set.
	 */
	private Integer radarHeight;
	// Rankings
	private View containerRankings;
	private ViewGroup containerRank1, containerRank2, containerRank3, containerRank4, containerRank5;
	/**
	 * Five rank items, filled in initGraphicalElements as items 1 to 5 with theme colors 5 down to
	 * 1. initRankings fills them by index and ignores any ranking past the fifth.
	 */
	private List<ItemProfileRank> itemProfileRanks;
	// Groups
	private ViewGroup containerGroups;
	// Edit Profile
	private ViewGroup containerEditProfile, containerEditAvatar;
	private CircularImageView cimvEditAvatar;
	private EditText etEditUsername, etEditName, etEditLastname, etEditEmail, etEditPhone;
	private ViewGroup containerSelectLanguage;
	private TextView tvSelectLanguage;
	private ImageView imgSelectLanguage;
	/**
	 * Email notifications flag. Save refuses to send an update that has this checked but has an
	 * empty email.
	 */
	private AppCompatCheckBox checkEditEmailNotifications;
	private Button btnEditCancel, btnEditSave;
	/**
	 * Local path of a newly picked or edited avatar image. When saving, it is turned into a string
	 * with BitmapUtils.bitmapToString. The SELECT_IMAGE result clears avatarURL when it sets this
	 * field, and clears this field when it sets avatarURL.
	 */
	private String avatarPathFile = null;
	/**
	 * Avatar URL chosen through SelectAvatarImageActivity. When it is not empty,
	 * launchUpdateUserDataService copies it into the user's icon before sending.
	 */
	private String avatarURL = null;
	/**
	 * While true, a successful UPDATE_USER reloads the profile. The language-change flow sets it
	 * to false once the restart is scheduled, so UPDATE_USER successes that arrive after that
	 * point don't start a reload.
	 */
	private boolean chargeProfile = true;

	private ViewGroup containerChangePassword;
	private ImageView imgChangePassword, imgChangePasswordClose;
	private TextView tvChangePasswordTitle, tvPasswordRequirements, tvChangePasswordError, tvChangePasswordSuccess;
	/**
	 * Password input inside the change-password block. The CHANGE_PASSWORD success handler reads
	 * it again, so its text must outlive the request.
	 */
	private EditText etNewPassword;
	private Button btnSaveChangePassword;
	/**
	 * Tracks whether etNewPassword masks its text. It is set to true in initGraphicalElements, and
	 * the eye icon flips it together with the transformation method and the icon drawable.
	 */
	private boolean hidenPassword;
	/**
	 * Created in onCreate with the saved instance state. It gets every activity result, and every
	 * permission result except request 601, and it reports retrieved images to ImgPathRetrieved.
	 */
	private WikiQuizPhotoManager mPhotoManager;

	private ImageView ivPasswordEye;
	private View passwordLine;
	/**
	 * Unread marker in the chat header. It is only looked up in chat-header mode, which is also
	 * the only mode in which the receiver that shows it is registered.
	 */
	private View iconChatListNotification;

	/**
	 * Layout resource handed to WikiQuizActionBarActivity. It must contain every view id that
	 * initGraphicalElements and the chat header code look up.
	 */
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_profile;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SECURE keeps the window out of screenshots and blanks it in the recent-apps
		// preview. This covers the email, phone and password fields shown on this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		Intent intent = getIntent();
		// Long.MIN_VALUE is the marker for a missing id and is checked a few lines below.
		userId = intent.getLongExtra(USER_ID_PROFILE, Long.MIN_VALUE);
		changeHeader = intent.getBooleanExtra(CHANGE_HEADER, false);
		// The CHAT_ROOM_ID extra defaults to -1, which the chat receiver treats as no room.
		roomId = intent.getLongExtra("CHAT_ROOM_ID",-1L);

		LogUtils.d("ProfileActivity USER_ID_PROFILE: " + userId);

		// Without a signed-in user the activity ends at once. The title choice below and
		// initGraphicalElements call getCurrentUser().getOid() again and again and depend on this
		// early return.
		if(LoginUtils.getInstance().getCurrentUser() == null) { finish(); return; }

		// The own profile gets the profile title; any other user's profile gets the user-card
		// title.
		if(LoginUtils.getInstance().getCurrentUser().getOid().equals(userId)){
			setToolbarTitle(I18nUtils.getTranslatedResource(R.string.TR_PERFIL));
		} else {
			setToolbarTitle(I18nUtils.getTranslatedResource(R.string.TR_FICHA_DE_USUARIO));
		}

		currentTheme = Theme.getCurrent();

		// A missing theme and a missing user id both lead to the closing error dialog. On that
		// path no view is set up and no request is launched.
		if(currentTheme == null || userId == Long.MIN_VALUE) {
			showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
		} else {

			handler = new Handler();

			// Created before the views are looked up, with savedInstanceState, so the photo
			// manager can pick up any state saved with the activity.
			mPhotoManager = new WikiQuizPhotoManager(this, new ImgPathRetrieved(), savedInstanceState);

			initGraphicalElements();

			// Chat-header mode. The header is tinted with the theme, the profile icon switches to
			// its on drawable, the toolbar is hidden, and the back and chat buttons are hooked up.
			if(changeHeader) {
				View headerView = findViewById(R.id.header_activity_chat);
				headerView.setBackgroundColor(currentTheme.getColor1Int());
				final ImageView imgChatCommentIcon = (ImageView) findViewById(R.id.img_header_chat_ico_comment);
				imgChatCommentIcon.setColorFilter(new PorterDuffColorFilter(currentTheme.getTextColorInt(), PorterDuff.Mode.SRC_IN));
				ImageView imgChatProfileIcon = (ImageView) findViewById(R.id.img_header_chat_ico_profile);
				imgChatProfileIcon.setColorFilter(new PorterDuffColorFilter(currentTheme.getTextColorInt(), PorterDuff.Mode.SRC_IN));
				imgChatProfileIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_profile_on));

				headerView.setVisibility(View.VISIBLE);
				getToolbar().setVisibility(View.GONE);

				ImageView imgBack = (ImageView) findViewById(R.id.iv_header_chat_arrow_back);
				imgBack.setColorFilter(new PorterDuffColorFilter(currentTheme.getTextColorInt(), PorterDuff.Mode.SRC_IN));

				iconChatListNotification = findViewById(R.id.img_header_chat_ico_comment_notification);
				// The unread marker starts hidden. broadcastReceiveChatMessage shows it when a
				// message arrives for roomId.
				iconChatListNotification.setVisibility(View.GONE);

				imgBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});

				imgChatCommentIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// RETURN_TO_CHAT is set as the result before finishing, and a fade
						// transition replaces the default one.
						setResult(RETURN_TO_CHAT);
						finish();
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
				});

				// The receiver is registered only in chat-header mode. onDestroy unregisters it
				// under the same changeHeader test, which keeps registration and removal paired.
				IntentFilter filter = new IntentFilter();
				filter.addAction("chat_message_receive_intent_action");
				LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiveChatMessage, filter);
			}

			// The profile request runs last, once every view exists, because its answer fills
			// those views through updateData.
			launchGetProfile(userId);


		}
	}

	/**
	 * Looks up every view, applies theme fonts and colors, and sets the visibility rules that
	 * don't depend on profile data. It runs once, before launchGetProfile, and relies on
	 * currentTheme and World.getCurrent() being set. Sections whose content arrives later
	 * (summary, level, rankings, groups) are only styled here. The knowledge block is the
	 * exception: in radar mode it starts its own CHART_TOKEN request after layout.
	 */
	@SuppressLint("RestrictedApi")
	private void initGraphicalElements() {

		// Screen
		scrollView = (ScrollView) findViewById(R.id.sv_profile_activity);

		// Top
		containerUserData = (LinearLayout) findViewById(R.id.container_profile_user_data);
		containerUserData.setBackgroundColor(currentTheme.getColor4Int());
		cimgUserAvatar = (CircularImageView) findViewById(R.id.cimg_profile_user_avatar);
		cimgUserAvatar.setBorder(false);
		tvUsername = (TextView) findViewById(R.id.tv_profile_username);
		tvUsername.setTypeface(FontManager.getInstance().getRobotoMedium());
		tvUsername.setTextColor(currentTheme.getTextColorInt());
		tvLoginUsername = (TextView) findViewById(R.id.tv_profile_login_username);
		tvLoginUsername.setTypeface(FontManager.getInstance().getRobotoMedium());
		tvLoginUsername.setTextColor(currentTheme.getTextColorInt());
		tvNameLastName = (TextView) findViewById(R.id.tv_profile_user_name_lastname);
		tvNameLastName.setTypeface(FontManager.getInstance().getRobotoRegular());
		tvNameLastName.setTextColor(currentTheme.getTextColorInt());
		tvEmail = (TextView) findViewById(R.id.tv_profile_user_email);
		tvEmail.setTypeface(FontManager.getInstance().getRobotoCondensedItalic());
		tvEmail.setTextColor(currentTheme.getTextColorInt());
		// Email and phone are underlined. updateData makes both tappable whenever they are shown.
		tvEmail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		imgEMailValidationAlert = findViewById(R.id.validation_email_alert);
		tvPhone = (TextView) findViewById(R.id.tv_profile_user_phone_number);
		tvPhone.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
		tvPhone.setTextColor(currentTheme.getTextColorInt());
		tvPhone.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		btnEditProfile = (Button) findViewById(R.id.btn_profile_edit_profile);
		btnEditProfile.setText(I18nUtils.getTranslatedResource(R.string.TR_EDITAR));
		btnEditProfile.setTypeface(FontManager.getInstance().getRobotoMedium());
		btnEditProfile.setTextColor(currentTheme.getTextColorInt());
		btnEditProfile.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),
				5, 300));
		btnEditProfile.setClickable(true);
		// userId is compared here as a primitive long with getCurrentUserId(). Other users'
		// profiles lose the edit button, and the edit panel has no other opener, so it can't be
		// shown for them.
		if(LoginUtils.getInstance().getCurrentUserId() == userId) {
			btnEditProfile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					editProfile();
				}
			});
		} else {
			btnEditProfile.setVisibility(View.GONE);
		}

		// Validate email
		btnVerifyEmail = (Button) findViewById(R.id.btn_profile_verify_email);
		btnVerifyEmail.setText(I18nUtils.getTranslatedResource(R.string.TR_VERIFICAR_EMAIL));
		btnVerifyEmail.setTypeface(FontManager.getInstance().getRobotoMedium());
		btnVerifyEmail.setTextColor(Color.WHITE);
		btnVerifyEmail.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorSEM),
				5, 300));
		btnVerifyEmail.setClickable(true);
		// Sends the validation email. On success the EMAIL_VALIDATION handler relabels the button
		// to resend, and the button stays visible.
		btnVerifyEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				verifyUserEmail();
			}
		});

		// Summary
		containerProfileSummary = findViewById(R.id.container_profile_summary);
		containerPlayTime = (ViewGroup) findViewById(R.id.container_profile_play_time);
		containerPlayTime.setBackgroundColor(currentTheme.getColor1Int());
		tvPlayTimeTitle = (TextView) findViewById(R.id.tv_profile_play_time_title);
		tvPlayTimeTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		// Section titles use the possessive wording on one's own profile and the neutral wording
		// otherwise. The same test repeats below for games, points, level, challenges and
		// knowledge.
		if(LoginUtils.getInstance().getCurrentUser().getOid().equals(userId)) {
			tvPlayTimeTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MI_TIEMPO));
		} else {
			tvPlayTimeTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_TIEMPO));
		}
		tvPlayTimeTitle.setTextColor(currentTheme.getTextColorInt());
		tvPlayTime = (TextView) findViewById(R.id.tv_profile_play_time);
		tvPlayTime.setTypeface(FontManager.getInstance().getRobotoLight());
		tvPlayTime.setTextColor(currentTheme.getTextColorInt());
		containerGames = (ViewGroup) findViewById(R.id.container_profile_games);
		containerGames.setBackgroundColor(currentTheme.getColor3Int());
		tvGamesTitle = (TextView) findViewById(R.id.tv_profile_games_title);
		tvGamesTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		if(LoginUtils.getInstance().getCurrentUser().getOid().equals(userId)) {
			tvGamesTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MIS_PARTIDAS));
		} else {
			tvGamesTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_PARTIDAS));
		}
		tvGamesTitle.setTextColor(currentTheme.getTextColorInt());
		tvGames = (TextView) findViewById(R.id.tv_profile_games);
		tvGames.setTypeface(FontManager.getInstance().getRobotoLight());
		tvGames.setTextColor(currentTheme.getTextColorInt());
		containerPoints = (ViewGroup) findViewById(R.id.container_profile_points);
		containerPoints.setBackgroundColor(currentTheme.getColor1Int());
		tvPointsTitle = (TextView) findViewById(R.id.tv_profile_points_title);
		tvPointsTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		if(LoginUtils.getInstance().getCurrentUser().getOid().equals(userId)) {
			tvPointsTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MIS_PUNTOS));
		} else {
			tvPointsTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_PUNTOS));
		}
		tvPointsTitle.setTextColor(currentTheme.getTextColorInt());
		tvPoints = (TextView) findViewById(R.id.tv_profile_points);
		tvPoints.setTypeface(FontManager.getInstance().getRobotoLight());
		tvPoints.setTextColor(currentTheme.getTextColorInt());

		// Level & Challenges
		containerProfileLevelChallenge = findViewById(R.id.container_profile_level_challenge);
		containerLevel = (ViewGroup) findViewById(R.id.container_profile_level);
		containerLevel.setBackgroundColor(currentTheme.getColor2Int());
		tvLevelTitle = (TextView) findViewById(R.id.tv_profile_level_title);
		tvLevelTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		if(LoginUtils.getInstance().getCurrentUser().getOid().equals(userId)) {
			tvLevelTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MI_NIVEL));
		} else {
			tvLevelTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_NIVEL));
		}
		tvLevelTitle.setTextColor(currentTheme.getTextColorInt());
		cimvLevel = (CircularProgressBar) findViewById(R.id.cpimg_profile_level);
		ivLevel = (com.mikhaellopez.circularimageview.CircularImageView) findViewById(R.id.iv_profile_level);
		tvLevelName = (TextView) findViewById(R.id.tv_profile_level_name);
		tvLevelName.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvLevelName.setTextColor(currentTheme.getTextColorInt());
		tvCurrentLevel = (TextView) findViewById(R.id.tv_profile_current_level);
		tvCurrentLevel.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
		tvCurrentLevel.setTextColor(currentTheme.getTextColorInt());
		tvNextLevel = (TextView) findViewById(R.id.tv_profile_next_level);
		tvNextLevel.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
		tvNextLevel.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Color.TRANSPARENT, Color.WHITE,
				3, 300));
		tvNextLevel.setTextColor(currentTheme.getTextColorInt());

		containerChallenges = (ViewGroup) findViewById(R.id.container_profile_challenges);
		containerChallenges.setBackgroundColor(currentTheme.getColor5Int());
		tvChallengesTitle = (TextView) findViewById(R.id.tv_profile_challenges_title);
		tvChallengesTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		if(LoginUtils.getInstance().getCurrentUser().getOid().equals(userId)) {
			tvChallengesTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MIS_RETOS));
		} else {
			tvChallengesTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RETOS));
		}
		tvChallengesTitle.setTextColor(currentTheme.getTextColorInt());

		cpbChallenges = (CircularProgressBar) findViewById(R.id.circular_progress_profile_challenges);
		cpbChallenges.setTextColor(currentTheme.getTextColorInt());

		tvChallengesLose = (TextView) findViewById(R.id.tv_profile_challenges_lose);
		tvChallengesLose.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvChallengesLose.setTextColor(Color.WHITE);
		// Loss, tie and win counters sit on error, tie and ok colored backgrounds with white text.
		// Their captions use the theme text color instead.
		tvChallengesLose.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorError),
				0, 300));
		tvChallengesLoseTitle = (TextView) findViewById(R.id.tv_profile_challenges_lose_title);
		tvChallengesLoseTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvChallengesLoseTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_DERROTA));
		tvChallengesLoseTitle.setTextColor(currentTheme.getTextColorInt());
		tvChallengesTie = (TextView) findViewById(R.id.tv_profile_challenges_tie);
		tvChallengesTie.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvChallengesTie.setTextColor(Color.WHITE);
		tvChallengesTie.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorTie),
				0, 300));
		tvChallengesTieTitle = (TextView) findViewById(R.id.tv_profile_challenges_tie_title);
		tvChallengesTieTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvChallengesTieTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_EMPATE_CLEAR));
		tvChallengesTieTitle.setTextColor(currentTheme.getTextColorInt());
		tvChallengesWin = (TextView) findViewById(R.id.tv_profile_challenges_win);
		tvChallengesWin.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvChallengesWin.setTextColor(Color.WHITE);
		tvChallengesWin.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorOk),
				0, 300));
		tvChallengesWinTitle = (TextView) findViewById(R.id.tv_profile_challenges_win_title);
		tvChallengesWinTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvChallengesWinTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_VICTORIA));
		tvChallengesWinTitle.setTextColor(currentTheme.getTextColorInt());

		// Knowledge
		containerKnowledge = (ViewGroup) findViewById(R.id.container_profile_knowledge);
		containerKnowledge.setBackgroundColor(currentTheme.getColor4Int());
		tvKnowledgeTitle = (TextView) findViewById(R.id.tv_profile_knowledge_title);
		tvKnowledgeTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		if(LoginUtils.getInstance().getCurrentUser().getOid().equals(userId)) {
			tvKnowledgeTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MI_CONOCIMIENTO));
		} else {
			tvKnowledgeTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_CONOCIMIENTO));
		}
		tvKnowledgeTitle.setTextColor(currentTheme.getTextColorInt());

		webViewKnowledge = (WebView) findViewById(R.id.webview_profile_knowledge);
		containerKnowledgeElements = (ViewGroup) findViewById(R.id.container_profile_knowledge_elements);

		// Only URLs of the web services stay inside the WebView
		webViewKnowledge.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean soverUrl;

				// Returning true tells the WebView the URL was handled. This override doesn't open
				// the URL anywhere else, so links outside the web services base URL just don't
				// navigate.
				if(url.startsWith(WikiQuizApplication.getInstance().getWebServicesBaseURL())) {
					soverUrl = false;
				}else {
					soverUrl = true;
				}
				return(soverUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});

		webViewKnowledge.setBackgroundColor(currentTheme.getColor4Int());

		// Radar mode needs at most num_max_categories categories and knowledge enabled in the
		// first profile customization. Worlds with more categories fall to the next branch and get
		// a category list, which updateData later fills through a CATEGORIES request. When
		// knowledge is disabled, the whole section is hidden.
		if(World.getCurrent().getNumCategories() <= getResources().getInteger(R.integer.num_max_categories) && World.getCurrent() != null && World.getCurrent().getProfileCustomization() != null
				&& World.getCurrent().getProfileCustomization().size() > 0 &&
				World.getCurrent().getProfileCustomization().get(0).getShowProfileKnowledge()) {
			containerKnowledgeElements.setVisibility(View.GONE);
			webViewKnowledge.setVisibility(View.VISIBLE);
			// Clearing the cache and history, together with disabling the app cache and using
			// LOAD_NO_CACHE, makes each chart load go to the network rather than reuse stored
			// content.
			webViewKnowledge.clearCache(true);
			webViewKnowledge.clearHistory();
			webViewKnowledge.setBackgroundColor(currentTheme.getColor4Int());
			webViewKnowledge.getSettings().setJavaScriptEnabled(true);
			webViewKnowledge.getSettings().setLoadWithOverviewMode(true);
			webViewKnowledge.getSettings().setUseWideViewPort(true);
			webViewKnowledge.setScrollbarFadingEnabled(true);
			webViewKnowledge.getSettings().setAppCacheEnabled(false);
			webViewKnowledge.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// Posting delays the sizing until after layout, when getWidth() returns the real
			// width; before layout it is 0. The view is made square, so a view 720 px wide becomes
			// 720 px tall. That height is stored in radarHeight before the token request starts.
			webViewKnowledge.post(new Runnable() {

				@Override
				public void run() {
					int height = webViewKnowledge.getWidth();
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webViewKnowledge.getLayoutParams();
					layoutParams.height = height;
					webViewKnowledge.setLayoutParams(layoutParams);
					radarHeight = height;
					launchGetChartToken();
				}
			});
		} else if(World.getCurrent() != null && World.getCurrent().getProfileCustomization() != null
				&& World.getCurrent().getProfileCustomization().size() > 0 &&
				World.getCurrent().getProfileCustomization().get(0).getShowProfileKnowledge()) {
			containerKnowledgeElements.setVisibility(View.VISIBLE);
			webViewKnowledge.setVisibility(View.GONE);
		} else {
			webViewKnowledge.setVisibility(View.GONE);
			containerKnowledge.setVisibility(View.GONE);
		}

		// Rankings
		containerRankings = findViewById(R.id.container_profile_rankings);
		containerRank1 = (ViewGroup) findViewById(R.id.container_profile_rank_1);
		// The same after-layout sizing as the web view. Rank 1 gets half its width as height, so
		// 600 px wide gives 300 px tall; ranks 2 to 5 below are made square.
		containerRank1.post(new Runnable() {
			@Override
			public void run() {
				int height = containerRank1.getWidth()/2;
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerRank1.getLayoutParams();
				layoutParams.height = height;
				containerRank1.setLayoutParams(layoutParams);
			}
		});
		containerRank2 = (ViewGroup) findViewById(R.id.container_profile_rank_2);
		containerRank2.post(new Runnable() {
			@Override
			public void run() {
				int height = containerRank2.getWidth();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerRank2.getLayoutParams();
				layoutParams.height = height;
				containerRank2.setLayoutParams(layoutParams);
			}
		});
		containerRank3 = (ViewGroup) findViewById(R.id.container_profile_rank_3);
		containerRank3.post(new Runnable() {
			@Override
			public void run() {
				int height = containerRank3.getWidth();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerRank3.getLayoutParams();
				layoutParams.height = height;
				containerRank3.setLayoutParams(layoutParams);
			}
		});
		containerRank4 = (ViewGroup) findViewById(R.id.container_profile_rank_4);
		containerRank4.post(new Runnable() {
			@Override
			public void run() {
				int height = containerRank4.getWidth();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerRank4.getLayoutParams();
				layoutParams.height = height;
				containerRank4.setLayoutParams(layoutParams);
			}
		});
		containerRank5 = (ViewGroup) findViewById(R.id.container_profile_rank_5);
		containerRank5.post(new Runnable() {
			@Override
			public void run() {
				int height = containerRank5.getWidth();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerRank5.getLayoutParams();
				layoutParams.height = height;
				containerRank5.setLayoutParams(layoutParams);
			}
		});

		// Order matters because initRankings fills these items by index. rankings.get(0) goes to
		// item 1, which has color 5, and so on down to item 5 with color 1.
		itemProfileRanks = new ArrayList<>();
		itemProfileRanks.add(new ItemProfileRank(findViewById(R.id.item_profile_rank_1), currentTheme.getColor5Int()));
		itemProfileRanks.add(new ItemProfileRank(findViewById(R.id.item_profile_rank_2), currentTheme.getColor4Int()));
		itemProfileRanks.add(new ItemProfileRank(findViewById(R.id.item_profile_rank_3), currentTheme.getColor3Int()));
		itemProfileRanks.add(new ItemProfileRank(findViewById(R.id.item_profile_rank_4), currentTheme.getColor2Int()));
		itemProfileRanks.add(new ItemProfileRank(findViewById(R.id.item_profile_rank_5), currentTheme.getColor1Int()));

		// Groups
		containerGroups = (ViewGroup) findViewById(R.id.container_profile_groups);

		// Edit Profile
		containerEditProfile = (ViewGroup) findViewById(R.id.container_profile_edit);
		// The edit panel starts hidden. editProfile and closeEditProfile only toggle its
		// visibility; updateData fills its fields.
		containerEditProfile.setVisibility(View.GONE);
		containerEditAvatar = (ViewGroup) findViewById(R.id.container_edit_profile_user_avatar);
		containerEditAvatar.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),
				0, 300));
		cimvEditAvatar = (CircularImageView) findViewById(R.id.cimg_edit_profile_user_avatar);
		cimvEditAvatar.setBorder(false);

		etEditUsername = (EditText) findViewById(R.id.edittext_edit_profile_username);
		etEditUsername.setTypeface(FontManager.getInstance().getRobotoRegular());
		// Every edit field is tinted with the same pair of theme colors, color3 and color1.
		DrawableUtils.tintFocusedModeEditText(etEditUsername, currentTheme.getColor3Int(), currentTheme.getColor1Int());
		etEditUsername.setHint(I18nUtils.getTranslatedResource(R.string.TR_ALIAS));
		etEditName = (EditText) findViewById(R.id.edittext_edit_profile_name);
		etEditName.setTypeface(FontManager.getInstance().getRobotoRegular());
		DrawableUtils.tintFocusedModeEditText(etEditName, currentTheme.getColor3Int(), currentTheme.getColor1Int());
		etEditName.setHint(I18nUtils.getTranslatedResource(R.string.TR_NOMBRE));
		etEditLastname = (EditText) findViewById(R.id.edittext_edit_profile_lastname);
		etEditLastname.setTypeface(FontManager.getInstance().getRobotoRegular());
		DrawableUtils.tintFocusedModeEditText(etEditLastname, currentTheme.getColor3Int(), currentTheme.getColor1Int());
		etEditLastname.setHint(I18nUtils.getTranslatedResource(R.string.TR_APELLIDOS));
		etEditEmail = (EditText) findViewById(R.id.edittext_edit_profile_email);
		etEditEmail.setTypeface(FontManager.getInstance().getRobotoRegular());
		DrawableUtils.tintFocusedModeEditText(etEditEmail, currentTheme.getColor3Int(), currentTheme.getColor1Int());
		etEditEmail.setHint(I18nUtils.getTranslatedResource(R.string.TR_EMAIL));
		etEditPhone = (EditText) findViewById(R.id.edittext_edit_profile_phone);
		etEditPhone.setTypeface(FontManager.getInstance().getRobotoRegular());
		DrawableUtils.tintFocusedModeEditText(etEditPhone, currentTheme.getColor3Int(), currentTheme.getColor1Int());
		etEditPhone.setHint(I18nUtils.getTranslatedResource(R.string.TR_TELEFONO));
		containerSelectLanguage = (ViewGroup) findViewById(R.id.container_edit_profile_select_language);
		// Tapping the language row opens showSelectLanguageDialog, which saves the choice and
		// restarts the app.
		DrawableUtils.tintDrawable(containerSelectLanguage.getBackground(), currentTheme.getColor1Int());
		containerSelectLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSelectLanguageDialog();
			}
		});
		tvSelectLanguage = (TextView) findViewById(R.id.tv_edit_profile_select_language);
		tvSelectLanguage.setTypeface(FontManager.getInstance().getRobotoRegular());
		// The label starts as the current language's name and changes only when a different
		// language is picked.
		tvSelectLanguage.setText(LanguageManager.getInstance().getCurrentLanguage().getName());
		imgSelectLanguage = (ImageView) findViewById(R.id.img_edit_profile_select_language);
		imgSelectLanguage.setColorFilter(new PorterDuffColorFilter(currentTheme.getColor1Int(), PorterDuff.Mode.SRC_IN));
		checkEditEmailNotifications = (AppCompatCheckBox) findViewById(R.id.check_edit_profile_email_notifications);
		checkEditEmailNotifications.setTypeface(FontManager.getInstance().getRobotoRegular());
		checkEditEmailNotifications.setText(I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_SEND_EMAIL));
		checkEditEmailNotifications.setTextColor(currentTheme.getColor1Int());

		// States are matched in order: unchecked, marked by the negative attribute, then checked.
		// The unchecked box is gray and the checked box uses the theme's primary color.
		int[][] states = new int[][] {
				new int[] { -android.R.attr.state_checked},
				new int[] {
						android.R.attr.state_checked},
		};

		int[] colors = new int[] {
				getResources().getColor(R.color.colorGray), currentTheme.getColor1Int()};
		ColorStateList colorStates = new ColorStateList(states, colors);
		// setSupportButtonTintList is a restricted AppCompat call, which the RestrictedApi
		// suppression on this method covers.
		checkEditEmailNotifications.setSupportButtonTintList(colorStates);

		btnEditCancel = (Button) findViewById(R.id.btn_profile_edit_cancel);
		btnEditCancel.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorError),
				5, 300));
		btnEditCancel.setText(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR));
		btnEditCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel closes the keyboard and the panel, then scrolls back to the top. Typed
				// values are not reset here, so reopening the panel shows them until a new PROFILE
				// answer refills the fields.
				GenericUtils.forceKeyboardClose(ProfileActivity.this);
				closeEditProfile();
				scrollView.fullScroll(ScrollView.FOCUS_UP);
				scrollView.smoothScrollBy(0, 0);
				scrollView.scrollTo(0, 0);
			}
		});
		btnEditSave = (Button) findViewById(R.id.btn_profile_edit_save);
		btnEditSave.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorOk),
				5, 300));
		btnEditSave.setText(I18nUtils.getTranslatedResource(R.string.TR_GUARDAR));

		hidenPassword = true;

		containerChangePassword = (ViewGroup) findViewById(R.id.container_edit_profile_change_password);
		// Worlds with third-party authentication don't show the change-password block. It is still
		// styled and wired below, just never visible.
		if(World.getCurrent().getThirdPartyAuthentication()){
			containerChangePassword.setVisibility(View.GONE);
		}
		((GradientDrawable)containerChangePassword.getBackground()).setStroke(3, currentTheme.getColor1Int());
		imgChangePassword = (ImageView) findViewById(R.id.img_edit_profile_change_password);
		imgChangePassword.setColorFilter(new PorterDuffColorFilter(currentTheme.getColor1Int(), PorterDuff.Mode.SRC_IN));
		tvChangePasswordTitle = (TextView) findViewById(R.id.tv_edit_profile_change_password_title);
		tvChangePasswordTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvChangePasswordTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ELIGE_TU_CONTRASENYA));
		tvChangePasswordTitle.setTextColor(currentTheme.getColor1Int());

		imgChangePasswordClose = (ImageView) findViewById(R.id.img_edit_profile_change_password_close);
		imgChangePasswordClose.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(currentTheme.getColor1Int(),75),
				0, 300));
		etNewPassword = (EditText) findViewById(R.id.edittext_edit_profile_change_password_new_password);
		etNewPassword.setTypeface(FontManager.getInstance().getRobotoRegular());
		etNewPassword.setHint(I18nUtils.getTranslatedResource(R.string.TR_NUEVA_CONTRASENA));
		etNewPassword.setTextColor(currentTheme.getColor1Int());
		etNewPassword.setHintTextColor(DrawableUtils.generateAlphaColor(currentTheme.getColor1Int(),100));
		DrawableUtils.tintFocusedModeEditText(etNewPassword, currentTheme.getColor3Int(), currentTheme.getColor1Int());
		// NEXT or DONE on the keyboard only closes the keyboard and consumes the action. Saving
		// still needs the button.
		etNewPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				if (i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_DONE) {
					GenericUtils.forceKeyboardClose(ProfileActivity.this);
					return true;
				}
				return false;
			}
		});
		tvPasswordRequirements = (TextView) findViewById(R.id.tv_edit_profile_change_password_requirements);
		tvPasswordRequirements.setTypeface(FontManager.getInstance().getRobotoItalic());
		tvPasswordRequirements.setText(I18nUtils.getTranslatedResource(R.string.TR_MIN_8_CARACTERES_Y_ALGUN_SIMBOLO));
		tvPasswordRequirements.setVisibility(View.GONE);
		tvPasswordRequirements.setTextColor(currentTheme.getColor1Int());
		tvChangePasswordError = (TextView) findViewById(R.id.tv_edit_profile_change_password_new_password_error);
		tvChangePasswordError.setTypeface(FontManager.getInstance().getRobotoItalic());
		tvChangePasswordError.setText(I18nUtils.getTranslatedResource(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));
		tvChangePasswordError.setVisibility(View.GONE);
		tvChangePasswordSuccess = (TextView) findViewById(R.id.tv_edit_profile_change_password_new_password_success);
		tvChangePasswordSuccess.setTypeface(FontManager.getInstance().getRobotoItalic());
		tvChangePasswordSuccess.setText(I18nUtils.getTranslatedResource(R.string.TR_CONTRASENA_CAMBIADA));
		tvChangePasswordSuccess.setVisibility(View.GONE);

		btnSaveChangePassword = (Button) findViewById(R.id.btn_edit_profile_change_password_save);
		btnSaveChangePassword.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),
				10, 300));
		btnSaveChangePassword.setTypeface(FontManager.getInstance().getRobotoRegular());
		btnSaveChangePassword.setText(I18nUtils.getTranslatedResource(R.string.TR_GUARDAR));

		btnSaveChangePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A non-empty password that passes StringUtils.isPasswordValid is sent and any
				// earlier error is hidden; otherwise the requirements error is shown. The success
				// message appears only once CHANGE_PASSWORD succeeds.
				if(!StringUtils.isEmpty(etNewPassword.getText().toString()) && validate(etNewPassword)) {
					launchChangePasswordService(etNewPassword.getText().toString());
					GenericUtils.forceKeyboardClose(ProfileActivity.this);
					tvChangePasswordError.setVisibility(View.GONE);
				} else {
					tvChangePasswordError.setText(I18nUtils.getTranslatedResource(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));
					tvChangePasswordError.setVisibility(View.VISIBLE);
				}
			}
		});

		passwordLine = findViewById(R.id.welcome_password_line);
		passwordLine.setBackgroundColor(currentTheme.getColor1Int());
		ivPasswordEye = (ImageView) findViewById(R.id.iv_welcome_eye);
		ivPasswordEye.setColorFilter(new PorterDuffColorFilter(currentTheme.getColor1Int(), PorterDuff.Mode.SRC_IN));
		ivPasswordEye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggling: a null transformation method shows plain text, and a new
				// PasswordTransformationMethod masks it again. The flag and the eye icon follow
				// each switch.
				if(hidenPassword){
					etNewPassword.setTransformationMethod(null);
					hidenPassword = false;
					ivPasswordEye.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
				} else {
					etNewPassword.setTransformationMethod(new PasswordTransformationMethod());
					hidenPassword = true;
					ivPasswordEye.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
				}
			}
		});

		// Only afterTextChanged does anything. Every edit of username, name, last name or phone
		// runs checkFields, which lets Save be used only when the username is not blank. The email
		// field has no watcher.
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				checkFields();
			}
		};
		etEditName.addTextChangedListener(textWatcher);
		etEditPhone.addTextChangedListener(textWatcher);
		etEditUsername.addTextChangedListener(textWatcher);
		etEditLastname.addTextChangedListener(textWatcher);

		// The block starts collapsed. hideChangePassword also installs the container click
		// listener that expands it.
		hideChangePassword();

	}

	/**
	 * The request takes no arguments here. Its answer is handled under EMAIL_VALIDATION in
	 * onCallObtained.
	 */
	private void verifyUserEmail() {
		launchService(new EmailValidationRequest(), new EmailValidationParser(), this);
	}

	/**
	 * Hands the password rule to StringUtils.isPasswordValid, using the field's current text.
	 */
	private boolean validate(EditText editText) {
		return StringUtils.isPasswordValid(editText.getText().toString());
	}

	/**
	 * Fills every section from a PROFILE answer; it runs on the main thread through handler posts.
	 * Each optional section, and each private field of other users, follows the world's first
	 * profile customization entry. With no world or no entries, other users' name, email and phone
	 * are hidden and the optional sections collapse. On one's own profile, name, email and phone
	 * are always shown. It also loads the edit form and wires Save.
	 */
	@SuppressLint("StringFormatInvalid")
	private void updateData(int totalPlayers, User user, List<QuestionCategory> categories, List<Ranking> rankings, List<RankingGroup> groups) {

		// Top Element of Profile
		if(!this.isFinishing()) Glide.with(this).load(StringUtils.getStringNullSafe(user.getIcon())).asBitmap()
				.placeholder(R.drawable.ic_placeholder).into(cimgUserAvatar);
		// INVISIBLE, unlike GONE, keeps the hidden name's space in the layout. Email and phone
		// below follow the same rule, each with its own customization flag.
		if(LoginUtils.getInstance().getCurrentUserId() != userId && (World.getCurrent() == null || World.getCurrent().getProfileCustomization() == null
				|| World.getCurrent().getProfileCustomization().size() == 0 ||
				!World.getCurrent().getProfileCustomization().get(0).getShowOpponentName())) {
			tvNameLastName.setVisibility(View.INVISIBLE);
		} else {
			tvNameLastName.setText(user.getFullName());
			tvNameLastName.setVisibility(View.VISIBLE);
		}

		tvUsername.setText(user.getUsername());
		// The login username line appears only on one's own profile, and only when the cached
		// login name is not empty according to isJSONEmpty.
		if(LoginUtils.getInstance().getCurrentUserId() == userId && !StringUtils.isJSONEmpty(WikiQuizApplicationCache.getInstance().getCurrentLoginUsername())) {
			tvLoginUsername.setText(I18nUtils.getTranslatedResource(R.string.TR_USUARIO).toLowerCase() + ": "
					+ WikiQuizApplicationCache.getInstance().getCurrentLoginUsername());
		}
		if(LoginUtils.getInstance().getCurrentUserId() != userId && (World.getCurrent() == null || World.getCurrent().getProfileCustomization() == null
				|| World.getCurrent().getProfileCustomization().size() == 0 ||
				!World.getCurrent().getProfileCustomization().get(0).getShowOpponentEmail())) {
			tvEmail.setVisibility(View.INVISIBLE);
		} else {
			tvEmail.setText(user.getEmail());
			tvEmail.setVisibility(View.VISIBLE);
			// Tapping the shown address or number passes its current text to LaunchUtils, which
			// opens an email draft or a phone call.
			tvEmail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					LaunchUtils.launchEmail(ProfileActivity.this, tvEmail.getText().toString(), null);
				}
			});
		}
		if(LoginUtils.getInstance().getCurrentUserId() != userId && (World.getCurrent() == null || World.getCurrent().getProfileCustomization() == null
				|| World.getCurrent().getProfileCustomization().size() == 0 ||
				!World.getCurrent().getProfileCustomization().get(0).getShowOpponentPhone())) {
			tvPhone.setVisibility(View.INVISIBLE);
		} else {
			tvPhone.setText(user.getPhone());
			tvPhone.setVisibility(View.VISIBLE);
			tvPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					LaunchUtils.launchPhoneCall(ProfileActivity.this, tvPhone.getText().toString());
				}
			});
		}

		// Summary
		if(World.getCurrent() != null && World.getCurrent().getProfileCustomization() != null
				&& World.getCurrent().getProfileCustomization().size() > 0 &&
				World.getCurrent().getProfileCustomization().get(0).getShowProfileSummary()) {
			containerProfileSummary.setVisibility(View.VISIBLE);
			// Total play time is in milliseconds and is shown as hours:mm:ss. Minutes and seconds
			// come from the formatter in UTC. Hours are counted by hand so they can go past 24:
			// hour of day plus 24 for each day after the first of the year. Example: 90,061,000 ms
			// is 1 day, 1 h, 1 min and 1 s, so DAY_OF_YEAR is 2, hours = 1 + 24 = 25, and the text
			// is 25:01:01. Fewer than ten hours get a leading zero, as in 07:05:00.
			SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date time = new Date(user.getTotalTime());
			Calendar cal = Calendar.getInstance();
			cal.setTime(time);
			cal.setTimeZone(TimeZone.getTimeZone("UTC"));
			StringBuilder timeText = new StringBuilder();
			int hours = cal.get(Calendar.HOUR_OF_DAY) + ((cal.get(Calendar.DAY_OF_YEAR) - 1) * 24);
			if(hours < 10) {
				timeText.append("0");
			}
			timeText.append(hours).append(":").append(formatter.format(time));
			tvPlayTime.setText(timeText.toString());

			tvGames.setText(Integer.toString(user.getNumGames()));

			// Points use the default locale's grouping with no decimals, and FLOOR drops any
			// fraction. For example, 1234.9 shows as 1,234 in an English locale.
			NumberFormat pointsFormat = DecimalFormat.getInstance();
			pointsFormat.setRoundingMode(RoundingMode.FLOOR);
			pointsFormat.setMinimumFractionDigits(0);
			pointsFormat.setMaximumFractionDigits(0);

			tvPoints.setText(pointsFormat.format(user.getPoints()));
		} else {
			containerProfileSummary.setVisibility(View.GONE);
		}

		// Level & Challenges
		if(World.getCurrent() != null && World.getCurrent().getProfileCustomization() != null
				&& World.getCurrent().getProfileCustomization().size() > 0 &&
				(World.getCurrent().getProfileCustomization().get(0).getShowProfileLevel()
					|| World.getCurrent().getProfileCustomization().get(0).getShowProfileChallenges())) {
			containerProfileLevelChallenge.setVisibility(View.VISIBLE);
			if(World.getCurrent().getProfileCustomization().get(0).getShowProfileLevel()) {
				containerLevel.setVisibility(View.VISIBLE);
				// The level progress is multiplied by 100 and the cast truncates it, so 0.375
				// gives 37.
				cimvLevel.setProgress((int)(user.getLevel().getProgress()*100));
				if(!this.isFinishing()) Glide.with(this).load(user.getLevel().getIcon()).asBitmap()
						.centerCrop().into(ivLevel);
				ivLevel.setBackgroundColor(user.getLevel().getColorInt());
				ivLevel.setBorderWidth(0);
				tvLevelName.setText(user.getLevel().getName());
				tvCurrentLevel.setText(Integer.toString(user.getLevel().getLevelRank()));
				tvCurrentLevel.setTextColor(user.getLevel().getColorInt());
				tvNextLevel.setText("X");
				tvNextLevel.setVisibility(View.GONE);
			} else {
				containerLevel.setVisibility(View.GONE);
			}

			if(World.getCurrent().getProfileCustomization().get(0).getShowProfileChallenges()) {
				containerChallenges.setVisibility(View.VISIBLE);
				// The ring counts all challenges: max = won + tied + lost, primary progress = won,
				// secondary = won + tied, and the rest of the ring stands for losses. Example: 5
				// won, 2 tied and 3 lost gives max 10, progress 5, secondary 7 and center text 10.
				int challenges = user.getNumChallengesEven() + user.getNumChallengesWon() + user.getNumChallengesLost();
				cpbChallenges.setText(String.valueOf(challenges));
				cpbChallenges.setMax(challenges);
				cpbChallenges.setProgress(user.getNumChallengesWon());
				cpbChallenges.setSecondaryProgress((user.getNumChallengesWon() + user.getNumChallengesEven()));
				// With no challenges the ring's background turns translucent white. Max, progress
				// and secondary progress are all 0 in that case.
				if(challenges == 0) cpbChallenges.setBackgroundProgressColor(
						getResources().getColor(R.color.colorBackgroundTranslucentWhite));
				tvChallengesLose.setText(String.valueOf(user.getNumChallengesLost()));
				tvChallengesTie.setText(String.valueOf(user.getNumChallengesEven()));
				tvChallengesWin.setText(String.valueOf(user.getNumChallengesWon()));
			} else {
				containerChallenges.setVisibility(View.GONE);
			}
		} else {
			containerProfileLevelChallenge.setVisibility(View.GONE);
		}

		/* Rankings */
		if(World.getCurrent() != null && World.getCurrent().getProfileCustomization() != null
				&& World.getCurrent().getProfileCustomization().size() > 0 &&
				World.getCurrent().getProfileCustomization().get(0).getShowProfileRankings()) initRankings(rankings);
		else containerRankings.setVisibility(View.GONE);

		// Groups
		if(World.getCurrent() != null && World.getCurrent().getProfileCustomization() != null
				&& World.getCurrent().getProfileCustomization().size() > 0 &&
				World.getCurrent().getProfileCustomization().get(0).getShowProfileGroups()) {
			// Groups are shown only when the customization enables them. Otherwise the container's
			// visibility is left as it was.
			containerGroups.setVisibility(View.VISIBLE);
			initGroups(groups);
		}

		// Edit Profile
		if(!this.isFinishing()) Glide.with(this).load(StringUtils.getStringNullSafe(user.getIcon())).asBitmap()
				.placeholder(R.drawable.ic_placeholder).into(cimvEditAvatar);
		// In avatar mode 1 the photo manager is used, and the image it returns goes to the photo
		// editor through ImgPathRetrieved. Any other mode opens SelectAvatarImageActivity, whose
		// result comes back as SELECT_IMAGE.
		cimvEditAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(World.getCurrent().getWorldUserIconMode() == 1) {
					mPhotoManager.addImageToHolder();
				} else {
					SelectAvatarImageActivity.startActivityForResult(ProfileActivity.this);
				}
			}
		});
		// getStringNullSafe keeps null user fields off the edit texts. These setText calls also
		// fire the text watcher, so Save's clickable state matches the loaded username.
		etEditUsername.setText(StringUtils.getStringNullSafe(user.getUsername()));
		etEditName.setText(StringUtils.getStringNullSafe(user.getName()));
		etEditLastname.setText(StringUtils.getStringNullSafe(user.getLastName()));
		etEditEmail.setText(StringUtils.getStringNullSafe(user.getEmail()));
		etEditPhone.setText(StringUtils.getStringNullSafe(user.getPhone()));
		checkEditEmailNotifications.setChecked(user.getEmailNotifications());
		// Save copies the form onto the object returned by getCurrentUser(), then checks two
		// rules. A non-empty email must be valid, and email notifications need an email. Only when
		// both pass is the progress shown and the update sent along with the avatar data;
		// otherwise a long toast explains the problem.
		btnEditSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same blank-username test as checkFields. With a blank or whitespace-only
				// username, the tap does nothing.
				if(!StringUtils.isEmpty(etEditUsername.getText().toString()) && etEditUsername.getText().toString().trim().length() != 0){
					GenericUtils.forceKeyboardClose(ProfileActivity.this);
					scrollView.fullScroll(ScrollView.FOCUS_UP);
					scrollView.smoothScrollBy(0, 0);
					scrollView.scrollTo(0, 0);
					User newUser = LoginUtils.getInstance().getCurrentUser();
					newUser.setUsername(etEditUsername.getText().toString());
					newUser.setName(etEditName.getText().toString());
					newUser.setLastName(etEditLastname.getText().toString());
					newUser.setEmailNotifications(checkEditEmailNotifications.isChecked());
					newUser.setEmail(etEditEmail.getText().toString());
					newUser.setPhone(etEditPhone.getText().toString());
					if(!StringUtils.isEmpty(newUser.getEmail()) && !StringUtils.isEmailValid(newUser.getEmail())) {
						Toast.makeText(ProfileActivity.this,
								I18nUtils.getTranslatedResource(R.string.TR_DEBE_INTRODUCIR_UN_EMAIL_CORRECTO), Toast.LENGTH_LONG).show();
					} else if(newUser.getEmailNotifications() && StringUtils.isEmpty(newUser.getEmail())) {
						Toast.makeText(ProfileActivity.this,
								I18nUtils.getTranslatedResource(R.string.TR_DEBE_INTRODUCIR_SU_EMAIL), Toast.LENGTH_LONG).show();
					} else {
						showProgress();
						// BitmapUtils.bitmapToString turns the picked file into the image string.
						// launchUpdateUserDataService attaches that string only when it is not
						// empty, and applies avatarURL to the icon only when that is set.
						launchUpdateUserDataService(newUser, BitmapUtils.bitmapToString(avatarPathFile), avatarURL);
					}
				}
			}
		});

		// Worlds with more categories than num_max_categories load their category list through a
		// CATEGORIES request. Radar worlds were already handled in initGraphicalElements, and a
		// disabled knowledge section is hidden here.
		if(World.getCurrent() != null && World.getCurrent().getProfileCustomization() != null
				&& World.getCurrent().getProfileCustomization().size() > 0 &&
				World.getCurrent().getNumCategories() > getResources().getInteger(R.integer.num_max_categories) && World.getCurrent().getProfileCustomization().get(0).getShowProfileKnowledge()) {
			launchGetCategoriesService();
		} else if(World.getCurrent() == null || World.getCurrent().getProfileCustomization() == null
				|| World.getCurrent().getProfileCustomization().size() == 0 ||
				!World.getCurrent().getProfileCustomization().get(0).getShowProfileKnowledge()) {
			containerKnowledge.setVisibility(View.GONE);
		}
		// The verify button stays only on one's own profile with an unverified, non-empty email.
		// The email checked is tvEmail's text, which was set above.
		if(LoginUtils.getInstance().getCurrentUserId() != userId || isVerifiedEmail || tvEmail.getText().length() <= 0) {
			btnVerifyEmail.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the category list from scratch. Each category gets a freshly inflated item, bound
	 * through KnowledgeAdapter.CategoryViewHolder and added in list order. The CATEGORIES handler
	 * only calls this with a non-empty list; an empty list hides the section instead.
	 */
	private void initCategories(List<QuestionCategory> categories) {
		containerKnowledgeElements.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(int i=0; i < categories.size(); i++) {
			QuestionCategory category = categories.get(i);
			// Inflated with a null parent, so addView gives the item the container's default
			// layout params.
			View content = inflater.inflate(R.layout.item_knowledge_category, null);
			KnowledgeAdapter.CategoryViewHolder viewHolder = new KnowledgeAdapter.CategoryViewHolder(content);
			viewHolder.inject(category);
			containerKnowledgeElements.addView(content);
		}
	}

	@SuppressLint("StringFormatInvalid")
	private void initRankings(List<Ranking> rankings) {
		for(int i=0; i < rankings.size() && i < itemProfileRanks.size() ; i++) {
			Ranking ranking = rankings.get(i);
			itemProfileRanks.get(i).loadData(ranking, userId, i);
		}
	}

	/**
	 * Clears the groups container and refills it with one ItemProfileGroup per group, in list
	 * order and with its index. An empty list leaves the container empty.
	 */
	private void initGroups(List<RankingGroup> groups) {
		containerGroups.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(int i=0; i < groups.size(); i++) {
			RankingGroup group = groups.get(i);
			ItemProfileGroup itemProfileGroup = new ItemProfileGroup(inflater.inflate(R.layout.item_group_profile, null));
			itemProfileGroup.loadData(group, i);
			containerGroups.addView(itemProfileGroup.getContent());

		}
	}

	private void editProfile() {
		containerEditProfile.setVisibility(View.VISIBLE);
	}
	/**
	 * Only hides the panel. Pending avatar choices and typed values are kept.
	 */
	private void closeEditProfile() {
		containerEditProfile.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(scrollView != null){
			scrollView.setFocusableInTouchMode(true);
			scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
		}
	}

	/* SERVICES */

	private void launchGetProfile(long userId) {
		// Every launcher except launchUpdateUserDataService shows the progress indicator itself;
		// callers of that one show it first. onCallObtained or onError dismisses it.
		showProgress();
		launchService(new ProfileRequest(LoginUtils.getInstance().getWorldToken(), userId), new ProfileParser(), this);
	}

	/**
	 * Sets the icon on the given user when a URL was chosen and attaches the image string only
	 * when it is not empty. Both go out with the world token in a single request.
	 */
	private void launchUpdateUserDataService(User user, String avatarImageString, String avatarURL) {
		UpdateUserRequest updateUserRequest = new UpdateUserRequest(LoginUtils.getInstance().getWorldToken());
		if(!StringUtils.isEmpty(avatarURL)) user.setIcon(avatarURL);
		updateUserRequest.setUser(user);
		if(!StringUtils.isEmpty(avatarImageString)) updateUserRequest.setImgBase64(avatarImageString);
		launchService(updateUserRequest, new UpdateUserParser(), this);
	}

	/**
	 * The new password is read again from etNewPassword when the answer arrives, so the field must
	 * not be cleared before then.
	 */
	private void launchChangePasswordService(String newPassword) {
		showProgress();
		launchService(new ChangePasswordRequest(LoginUtils.getInstance().getWorldToken(), newPassword), new UpdateUserParser(), this);
	}

	private void launchGetCategoriesService() {
		showProgress();
		launchService(new CategoriesRequest(LoginUtils.getInstance().getWorldToken()), new CategoriesParser(), this);
	}

	@Override
	public void onCallObtained(final String serviceName, final BaseResponse baseResponse) {
		try {
			super.onCallObtained(serviceName, baseResponse);
		} catch(Exception e) {
			// A failure in the base handling doesn't stop the dispatch below.
			e.printStackTrace();
		}
		if(baseResponse != null && baseResponse.isAppInMaintenance()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtils.d("[ProfileActivity] appInMaintenance");
					DialogUtils.showDialogAppInMainteinance(ProfileActivity.this);
				}
			});
		} else if(baseResponse != null && baseResponse.isVersionError()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtils.d("[ProfileActivity] received version_error: ", Boolean.toString(baseResponse.isVersionError()));
					DialogUtils.showDialogUpdateApp(ProfileActivity.this);
				}
			});
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					dismissProgress();
					// Boolean.TRUE.equals counts a null success flag as a failure.
					if(baseResponse != null && Boolean.TRUE.equals(baseResponse.isSuccess())) {
						switch(serviceName) {
							case "PROFILE":
								final ProfileResponse profileResponse = (ProfileResponse) baseResponse;
								// PROFILE: the update is posted once more, so it runs after the
								// current runnable. isVerifiedEmail is set first because
								// updateData reads it.
								ProfileActivity.this.handler.post(new Runnable() {
									@Override
									public void run() {
										isVerifiedEmail = profileResponse.getUser().getIsValidEmail();
										updateData(profileResponse.getTotalPlayers(), profileResponse.getUser(), profileResponse.getCategories(),
												profileResponse.getRankings(), profileResponse.getGroups());
										dismissProgress();
									}
								});
								break;
							case "UPDATE_USER":
								// UPDATE_USER: shows the progress again and stores the returned
								// user and its level locally. It tracks the success, invalidates
								// the cached PROFILE_BASE result and closes the edit panel. Unless
								// chargeProfile was cleared, it reloads the profile, and that
								// reload's answer dismisses the progress.
								showProgress();
								User user = ((UpdateUserResponse)baseResponse).getUser();
								user.linkIfExists();
								user.save();
								user.getLevel().linkIfExists();
								user.getLevel().save();
								TrackerManager.getInstance().trackEvent("PROFILE", "UPDATE_PROFILE", "SUCCESS");
								WikiQuizApplicationCache.getInstance().clearCacheResult("PROFILE_BASE");
								closeEditProfile();
								if(chargeProfile) launchGetProfile(userId);
								break;
							case "CHANGE_PASSWORD":
								User mUser = ((UpdateUserResponse)baseResponse).getUser();
								// CHANGE_PASSWORD: the stored credentials are updated and the
								// login renewed with the password read from the field, before the
								// field is cleared. Clearing first would store an empty password.
								LoginUtils.getInstance().changePassword(etNewPassword.getText().toString());
								LoginUtils.getInstance().loginWithUser(mUser.getOid(), mUser.getLoginUsername(), etNewPassword.getText().toString());
								tvChangePasswordSuccess.setVisibility(View.VISIBLE);
								etNewPassword.setText("");
								// hideChangePassword collapses the block and re-enables the form.
								// The success text set just above stays visible.
								hideChangePassword();
								break;
							case "CATEGORIES":
								CategoriesResponse categoriesResponse = (CategoriesResponse) baseResponse;
								// An empty category list hides the whole knowledge section instead
								// of showing an empty list.
								if(categoriesResponse.getQuestionCategories().size() > 0 ) {
									List<QuestionCategory> categories = categoriesResponse.getQuestionCategories();
									initCategories(categories);
								} else {
									containerKnowledge.setVisibility(View.GONE);
								}
								break;
							case "EMAIL_VALIDATION":
								// On success the button is relabeled to resend and stays visible,
								// so the email can be sent again.
								btnVerifyEmail.setText(I18nUtils.getTranslatedResource(R.string.TR_REENVIAR));
								break;
							case "CHART_TOKEN":
								// CHART_TOKEN: builds the radar URL in full mode from radarHeight,
								// userId and the returned token, then loads it in a further post.
								// It also sets an initial scale of 1 and a software layer on the
								// web view.
								handler.post(new Runnable() {
									@Override
									public void run() {
										final ChartTokenResponse chartTokenResponse = (ChartTokenResponse) baseResponse;
										final String urlChart = WebviewUtils.buildRadarUrl("full", radarHeight, null,
												null, null, userId, chartTokenResponse.getChartToken());
										LogUtils.d("[ProfileActivity] CHART_URL built");
										handler.post(new Runnable() {
											@Override
											public void run() {
												webViewKnowledge.loadUrl(urlChart);
												webViewKnowledge.setInitialScale(1);
												webViewKnowledge.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
											}
										});
									}
								});
								break;
						}
					} else {
						// Failure paths. Any service not listed below falls to the default case:
						// the server message, or a generic one, in a dialog that closes the
						// activity. A failed PROFILE load ends this way.
						switch(serviceName) {
							default:
								showInfoDialogCloseActivity(ProfileActivity.this,
										!StringUtils.isEmpty(baseResponse.getErrorMessage()) ? baseResponse.getErrorMessage()
												: I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_RECUPERANDO_INFORMACION_DE_USUARIO));
								break;
							// UPDATE_USER maps the known server codes to translated messages,
							// tracks the raw code, and falls back to a generic update error. The
							// message is shown with showInfoDialog rather than
							// showInfoDialogCloseActivity.
							case "UPDATE_USER":
								String errorMessage;
								if(!StringUtils.isEmpty(baseResponse.getErrorMessage())) {
									TrackerManager.getInstance().trackEvent("PROFILE", "UPDATE_PROFILE",
											baseResponse.getErrorMessage());
									switch(baseResponse.getErrorMessage()) {
										case "EMAIL_ALREADY_ON_USE":
											errorMessage = I18nUtils.getTranslatedResource(R.string.TR_EMAIL_ALREADY_ON_USE);
											break;
										case "USERNAME_ALREADY_ON_USE":
											errorMessage = I18nUtils.getTranslatedResource(R.string.TR_USERNAME_ALREADY_ON_USE);
											break;
										case "FACEBOOK_ID_ALREADY_ON_USE":
											errorMessage = I18nUtils.getTranslatedResource(R.string.TR_FACEBOOK_ID_ALREADY_ON_USE);
											break;
										default:
											errorMessage = I18nUtils.getTranslatedResource(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
											break;
									}
								} else {
									errorMessage = I18nUtils.getTranslatedResource(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
								}
								showInfoDialog(ProfileActivity.this, errorMessage);
								break;
							case "CHANGE_PASSWORD":
								// A failed password change shows a generic message. The block
								// stays open with the typed password.
								showInfoDialog(ProfileActivity.this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
								break;
							case "CATEGORIES":
								// A failed category load hides the knowledge section. A failed
								// chart token, handled just below, leaves the web view as it is.
								containerKnowledge.setVisibility(View.GONE);
								break;
							case "EMAIL_VALIDATION":
								// A failed validation email uses the closing dialog, the same as a
								// failed profile load.
								showInfoDialogCloseActivity(ProfileActivity.this,
								!StringUtils.isEmpty(baseResponse.getErrorMessage()) ? baseResponse.getErrorMessage()
										: I18nUtils.getTranslatedResource(R.string.TR_ERROR_ENVIANDO_EMAIL_DE_VALIDACION));
								break;
							case "CHART_TOKEN":
								break;
						}
					}
				}
			});
		}
	}

	@Override
	public void onError(final ServiceResponseError error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ProfileActivity.this.dismissProgress();
				if(error != null && !StringUtils.isEmpty(error.getMessage())) {
					showInfoDialogCloseActivity(ProfileActivity.this, error.getMessage());
				} else {
					showInfoDialogCloseActivity(ProfileActivity.this,
							I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_RECUPERANDO_INFORMACION_DE_USUARIO));
				}
			}
		});
	}

	/**
	 * Started only from the web view's after-layout runnable, once radarHeight is set.
	 */
	private void launchGetChartToken() {
		showProgress();
		launchService(new ChartTokenRequest(), new ChartTokenParser(), this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPhotoManager.manageActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case 7:
				if(data != null && data.hasExtra("path")) {
					this.avatarPathFile = data.getStringExtra("path");
					// decodeFile loads the image without any down-sampling, unlike the
					// low-resolution loader used for SELECT_IMAGE below.
					cimvEditAvatar.setImageBitmap(BitmapFactory.decodeFile(avatarPathFile));
				}
				break;
			case SelectAvatarImageActivity.SELECT_IMAGE:
				if(resultCode == Activity.RESULT_OK) {
					if(data != null && data.hasExtra("RESULT_AVATAR_PATH_FILE")) {
						this.avatarPathFile = data.getStringExtra("RESULT_AVATAR_PATH_FILE");
						this.avatarURL = null;
						System.out.println("PHOTO_TAKEN: " + avatarPathFile);
						File file = new File(avatarPathFile);
						// The preview is set only when the file exists. avatarPathFile is kept
						// either way and is used when saving.
						if(file.exists()) {
							Bitmap myBitmap = BitmapUtils.getBitmapFromDiskWithLowResolution(avatarPathFile);
							cimvEditAvatar.setImageBitmap(myBitmap);
						}
					} else if(data != null && data.hasExtra("RESULT_AVATAR_URL")) {
						this.avatarURL = data.getStringExtra("RESULT_AVATAR_URL");
						this.avatarPathFile = null;
						System.out.println("AVATAR_SELECTED: " + avatarURL);
						// A URL avatar is previewed through PicassoUtils with a crop. Nothing is
						// uploaded until Save or a language change sends the update.
						PicassoUtils.getInstance().loadImgCrop(cimvEditAvatar, avatarURL);
					}
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == 601) {
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LaunchUtils.launchPhoneCall(ProfileActivity.this, tvPhone.getText().toString());
			}
		} else {
			mPhotoManager.manageOnRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Expands the password block and locks the rest of the edit form: fields and checkbox are
	 * disabled, buttons and the language row made unclickable, and all are dimmed to half opacity.
	 * The container's own listener is removed so taps inside it don't run this again. Only the
	 * close icon collapses the block.
	 */
	public void showChangePassword() {
		etNewPassword.setVisibility(View.VISIBLE);
		btnSaveChangePassword.setVisibility(View.VISIBLE);
		imgChangePasswordClose.setVisibility(View.VISIBLE);
		tvPasswordRequirements.setVisibility(View.VISIBLE);
		containerChangePassword.setOnClickListener(null);
		imgChangePasswordClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideChangePassword();
			}
		});

		ivPasswordEye.setVisibility(View.VISIBLE);
		cimvEditAvatar.setEnabled(false);
		cimvEditAvatar.setAlpha(0.5f);
		etEditUsername.setEnabled(false);
		etEditUsername.setAlpha(0.5f);
		etEditName.setEnabled(false);
		etEditName.setAlpha(0.5f);
		etEditPhone.setEnabled(false);
		etEditPhone.setAlpha(0.5f);
		etEditLastname.setEnabled(false);
		etEditLastname.setAlpha(0.5f);
		checkEditEmailNotifications.setEnabled(false);
		checkEditEmailNotifications.setAlpha(0.5f);
		// Save and Cancel are made unclickable rather than disabled, the same switch checkFields
		// uses for Save.
		btnEditCancel.setClickable(false);
		btnEditCancel.setAlpha(0.5f);
		btnEditSave.setClickable(false);
		btnEditSave.setAlpha(0.5f);
		containerSelectLanguage.setClickable(false);
		containerSelectLanguage.setAlpha(0.5f);
	}

	/**
	 * Reverse of showChangePassword. It clears the password and hides the input, requirements, eye
	 * and error; re-arms the container to expand on tap; and brings every form control back to
	 * clickable and full opacity. The close icon becomes INVISIBLE rather than GONE, so its space
	 * is kept. The success message isn't touched.
	 */
	public void hideChangePassword() {
		etNewPassword.setText("");
		etNewPassword.setVisibility(View.GONE);
		btnSaveChangePassword.setVisibility(View.GONE);
		imgChangePasswordClose.setVisibility(View.INVISIBLE);
		tvPasswordRequirements.setVisibility(View.GONE);
		ivPasswordEye.setVisibility(View.GONE);
		tvChangePasswordError.setVisibility(View.GONE);
		containerChangePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showChangePassword();
			}
		});
		cimvEditAvatar.setEnabled(true);
		cimvEditAvatar.setAlpha(1f);
		etEditUsername.setEnabled(true);
		etEditUsername.setAlpha(1f);
		etEditName.setEnabled(true);
		etEditName.setAlpha(1f);
		etEditPhone.setEnabled(true);
		etEditPhone.setAlpha(1f);
		etEditLastname.setEnabled(true);
		etEditLastname.setAlpha(1f);
		checkEditEmailNotifications.setEnabled(true);
		checkEditEmailNotifications.setAlpha(1f);
		btnEditCancel.setClickable(true);
		btnEditCancel.setAlpha(1f);
		btnEditSave.setClickable(true);
		btnEditSave.setAlpha(1f);
		containerSelectLanguage.setClickable(true);
		containerSelectLanguage.setAlpha(1f);
	}

	/**
	 * Receives images from mPhotoManager. A retrieved file goes straight to PhotoEditorActivity,
	 * and a failure shows a short translated toast.
	 */
	private class ImgPathRetrieved implements PhotoManager.IOnImageRetrieved {
		@Override
		public void onGetImageFile(String resultFile) {
			PhotoEditorActivity.startActivityForResult(ProfileActivity.this, resultFile);
		}
		@Override
		public void onGetImageError() {
			Toast.makeText(ProfileActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Lists the languages with nothing preselected. Picking one that differs from the cached
	 * language updates the label, the app and cache language and the signed-in user, and sets both
	 * stored versions to 0. It then sends the user update and, in a posted runnable, locks the
	 * buttons, clears the result cache, empties every database table, and schedules SplashActivity
	 * through AlarmManager 100 ms later. Picking the current language only closes the dialog.
	 */
	private void showSelectLanguageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA_IDIOMA));
		// -1 means no item is checked when the dialog opens.
		builder.setSingleChoiceItems(LanguageManager.getInstance().getLanguagesArray(), -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int index) {
				// A null cached language also takes the dismiss-only branch.
				if(WikiQuizApplicationCache.getInstance().getLanguage() != null && !WikiQuizApplicationCache.getInstance().getLanguage().equals(
						LanguageManager.getInstance().getLanguages().get(index).getLang())) {
					tvSelectLanguage.setText(LanguageManager.getInstance().getLanguages().get(index).getName());
					WikiQuizApplication.getCurrent().setCurrentLanguage(LanguageManager.getInstance().getLanguages().get(index).getLang());
					WikiQuizApplicationCache.getInstance().setLanguage(LanguageManager.getInstance().getLanguages().get(index).getLang());
					User newUser = LoginUtils.getInstance().getCurrentUser();
					newUser.setLanguage(WikiQuizApplication.getCurrent().getLanguage());
					WikiQuizApplicationCache.getInstance().setLastVersionTranslations(0);
					WikiQuizApplicationCache.getInstance().setLastVersionIcons(0);
					showProgress();
					launchUpdateUserDataService(newUser, BitmapUtils.bitmapToString(avatarPathFile), avatarURL);
					dialogInterface.dismiss();
					// The cleanup is posted, so it runs after the dialog is dismissed and after
					// the update request has been handed to launchService.
					handler.post(new Runnable() {
						@Override
						public void run() {
							showProgress();
							btnEditCancel.setEnabled(false);
							btnEditSave.setEnabled(false);
							btnEditProfile.setEnabled(false);
							WikiQuizApplicationCache.getInstance().clearCacheResult();
							// Every table that WikiQuizDatabase lists is truncated, so no stored
							// row is left before the restart.
							for(BaseTable table : WikiQuizDatabase.getCurrent().getTables()) {
								table.truncate();
							}
							LogUtils.d("[LANGUAGE CACHE*]: " + WikiQuizApplicationCache.getInstance().getLanguage());
							Intent newProfileIntent = new Intent(ProfileActivity.this, SplashActivity.class);
							// Cleared here so that an UPDATE_USER success arriving after this
							// point doesn't reload the profile.
							chargeProfile = false;
							// CLEAR_TOP removes activities above an existing SplashActivity in the
							// task. FLAG_CANCEL_CURRENT replaces any earlier pending restart, and
							// an RTC alarm doesn't wake the device.
							newProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
							mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
									PendingIntent.getActivity(ProfileActivity.this, 0, newProfileIntent,
											PendingIntent.FLAG_CANCEL_CURRENT));
						}
					});
				} else {
					dialogInterface.dismiss();
				}
			}
		});
		builder.show();
	}

	/**
	 * Save is usable only when the username has a non-whitespace character. For example, a
	 * username of two spaces fails, because trim() leaves length 0.
	 */
	public void checkFields() {
		if(!StringUtils.isEmpty(etEditUsername.getText().toString()) && etEditUsername.getText().toString().trim().length() != 0){
			btnEditSave.setClickable(true);
			btnEditSave.setAlpha(1f);
		} else {
			btnEditSave.setClickable(false);
			btnEditSave.setAlpha(0.5f);
		}
	}

	/**
	 * Listens for chat_message_receive_intent_action while in chat-header mode and expects a
	 * ChatMessage parcelable under MESSAGE. A message whose room id equals roomId shows the unread
	 * marker.
	 */
	private BroadcastReceiver broadcastReceiveChatMessage = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			ChatMessage message = bundle.getParcelable("MESSAGE");
			if(roomId != -1 && roomId == message.getRoomId()) {
				iconChatListNotification.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only chat-header mode registered the receiver, so only then is there one to remove.
		if(changeHeader) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiveChatMessage);
		}
	}

}
