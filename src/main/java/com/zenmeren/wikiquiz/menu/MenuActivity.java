/*
 * The app's main menu screen. It builds a themed toolbar and a tab pager from the current world's
 * active tabs, keeps the challenge and chat badges up to date, and sends options-menu entries and
 * tab requests to the matching section. Notifications arrive in two ways: through the launching
 * intent (checkNotifications) and through local broadcasts while the screen is resumed. Both kinds
 * start web calls, and onCallObtained turns each reply into a dialog, choosing by call id. On a
 * project swap it logs in again and chains translations, icons and an increment-login call before
 * initMenu builds the screen. It also runs document upload (photo, video or file picker, then a
 * folder spinner) and forwards documentation download and erase progress from broadcast receivers
 * that it registers and unregisters at set points in the activity lifecycle.
 */
package com.zenmeren.wikiquiz.menu;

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
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.SplashActivity;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.activities.WikiQuizBaseFragment;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.chat.MenuChatCallback;
import com.zenmeren.wikiquiz.completeness.CompletedWorldResumeDialog;
import com.zenmeren.wikiquiz.custom.dialogs.AchievementDialog;
import com.zenmeren.wikiquiz.custom.dialogs.ChallengeGameResumeDialog;
import com.zenmeren.wikiquiz.custom.dialogs.LegalDialog;
import com.zenmeren.wikiquiz.custom.dialogs.LegalGdprDialog;
import com.zenmeren.wikiquiz.custom.dialogs.LevelUpDialog;
import com.zenmeren.wikiquiz.custom.dialogs.LevelsDialog;
import com.zenmeren.wikiquiz.custom.dialogs.ModifiedCommentDialog;
import com.zenmeren.wikiquiz.custom.dialogs.NetworkConnectionDialog;
import com.zenmeren.wikiquiz.custom.dialogs.SpinnerDialog;
import com.zenmeren.wikiquiz.custom.dialogs.StandardRoundDialog;
import com.zenmeren.wikiquiz.custom.dialogs.utils.OnDismissDialog;
import com.zenmeren.wikiquiz.docs.DocManagerFragment;
import com.zenmeren.wikiquiz.docs.callbacks.UploadDocumentCallback;
import com.zenmeren.wikiquiz.docs.details.WebActivity;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.EraseDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.docs.upload.UploadDocumentHelper;
import com.zenmeren.wikiquiz.help.HelpDialog;
import com.zenmeren.wikiquiz.login.GdprCallback;
import com.zenmeren.wikiquiz.menu.adapters.CenteredImageSpan;
import com.zenmeren.wikiquiz.menu.adapters.PageAdapter;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.Quiz;
import com.zenmeren.wikiquiz.model.QuizTable;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.model.WorldTab;
import com.zenmeren.wikiquiz.notifications.WikiQuizNotificationManager;
import com.zenmeren.wikiquiz.permisions.PermissionManager;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.zenmeren.wikiquiz.play.GameHelper;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.zenmeren.wikiquiz.tokens.TokensActivity;
import com.zenmeren.wikiquiz.utils.CustomAnimationUtils;
import com.zenmeren.wikiquiz.utils.DeviceUtils;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PhotoManager;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.TabLayoutUtils;
import com.zenmeren.wikiquiz.utils.VideoManager;
import com.zenmeren.wikiquiz.utils.WikiQuizPhotoManager;
import com.zenmeren.wikiquiz.utils.WikiQuizVideoManager;
import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.challengeinfo.ChallengeInfoParser;
import com.zenmeren.wikiquiz.webservices.services.challengeinfo.ChallengeInfoRequest;
import com.zenmeren.wikiquiz.webservices.services.challengeinfo.ChallengeInfoResponse;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersParser;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersRequest;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersResponse;
import com.zenmeren.wikiquiz.webservices.services.getachievement.GetAchievementParser;
import com.zenmeren.wikiquiz.webservices.services.getachievement.GetAchievementRequest;
import com.zenmeren.wikiquiz.webservices.services.getachievement.GetAchievementResponse;
import com.zenmeren.wikiquiz.webservices.services.help.HelpParser;
import com.zenmeren.wikiquiz.webservices.services.help.HelpRequest;
import com.zenmeren.wikiquiz.webservices.services.help.HelpResponse;
import com.zenmeren.wikiquiz.webservices.services.incrementlogin.IncrementLoginParser;
import com.zenmeren.wikiquiz.webservices.services.incrementlogin.IncrementLoginRequest;
import com.zenmeren.wikiquiz.webservices.services.legalinfo.GetLegalGdprAnswerParser;
import com.zenmeren.wikiquiz.webservices.services.legalinfo.GetLegalGdprAnswerResponse;
import com.zenmeren.wikiquiz.webservices.services.legalinfo.LegalGdprAcceptRequest;
import com.zenmeren.wikiquiz.webservices.services.legalinfo.LegalGdprRejectRequest;
import com.zenmeren.wikiquiz.webservices.services.levelup.LevelUpParser;
import com.zenmeren.wikiquiz.webservices.services.levelup.LevelUpRequest;
import com.zenmeren.wikiquiz.webservices.services.levelup.LevelUpResponse;
import com.zenmeren.wikiquiz.webservices.services.login.LoginParser;
import com.zenmeren.wikiquiz.webservices.services.login.LoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.LoginResponse;
import com.zenmeren.wikiquiz.webservices.services.notifications.NotificationsParser;
import com.zenmeren.wikiquiz.webservices.services.notifications.NotificationsRequest;
import com.zenmeren.wikiquiz.webservices.services.notifications.NotificationsResponse;
import com.zenmeren.wikiquiz.webservices.services.upload_documents.UploadDocumentResponse;
import com.zenmeren.wikiquiz.webservices.services.wiki.questioninfo.QuestionInfoParser;
import com.zenmeren.wikiquiz.webservices.services.wiki.questioninfo.QuestionInfoRequest;
import com.zenmeren.wikiquiz.webservices.services.wiki.questioninfo.QuestionInfoResponse;
import com.zenmeren.wikiquiz.wikiquiz.dialogs.SuggestedQuestionDialog;
import com.zenmeren.wikiquiz.wikiquiz.model.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends WikiQuizActionBarActivity implements IServiceResponse, SocketHelper.AnimationPointsCallback, MenuChatCallback, TabsCallback,UploadDocumentCallback, MenuHeaderCallback, GdprCallback, DownloadDocumentationManager.DownloadDocumentationSpinner {
    /**
     * Action that broadcastDuel is registered for in onResume; the pending count travels in the
     * extra named by the next constant.
     */
    public static final String BROADCAST_PENDING_CHALLENGES = "BROADCAST_PENDING_CHALLENGES";
    /**
     * Int extra holding the pending challenge count; a missing extra reads as 0, which hides the
     * challenges badge.
     */
    public static final String BROADCAST_PENDING_CHALLENGES_CANT = "BROADCAST_PENDING_CHALLENGES_CANT";
    /**
     * Float extra keys read by broadcastDownloadProgress. A missing PROGRESS reads as 0, and
     * missing byte counts read as 100 of 100.
     */
    public static final String PROGRESS = "PROGRESS";
    public static final String B_DOWNLOADED = "B_DOWNLOADED";
    public static final String B_TOTAL = "B_TOTAL";
    /**
     * Action of the upload progress filter built in initMenu and re-registered in onResume while
     * an upload helper exists.
     */
    public static final String FILTER_UPLOAD = "upload_doc_intent_action";
    /**
     * Extra keys shared by the erase progress broadcast (TOTAL, ERASED, ERASE_PROGRESS) and by the
     * download broadcasts (ERROR).
     */
    public static final String TOTAL = "TOTAL";
    public static final String ERROR = "ERROR";
    public static final String ERASED = "ERASED";
    public static final String ERASE_PROGRESS = "ERASE_PROGRESS";
    /**
     * Key of the Document parcelable carried by the SEND_FINISHED broadcast and passed on to
     * finishedDownload.
     */
    private static final String DOWNLOAD_DOC = "DOWNLOAD_DOC";
    /**
     * Static, so the flag outlives a single activity instance. showMenuHeader toggles it, and
     * goToTab and getVisibleMenu read it to decide whether the header must be slid back in.
     */
    private static boolean visibleMenu = true;
    /**
     * The photo and video upload managers are created in initMenu only when the world allows
     * document uploads, and stay null otherwise.
     */
    public WikiQuizPhotoManager mWikiQuizPhotoManager;
    public WikiQuizVideoManager mWikiQuizVideoManager;
    /**
     * Path of a picked document, set by processDocument and returned by getFileToUpload when the
     * upload type is DOC.
     */
    private String documentPath;
    public static SocketHelper socketHelper;
    public static final String UPLOAD_PROGRESS = "UPLOAD_PROGRESS";
    public static final String IS_LEAF_NODE = "IS_LEAF_NODE";
    public static final String SELECTED_FOLDER_ID = "SELECTED_FOLDER_ID";
    /**
     * Static flag set in onCreate on a project swap. While it is true, onResume skips all its
     * work. initMenu clears it and then calls onResume itself, so the receivers and data refresh
     * run once the menu is built.
     */
    private static boolean swapProject = false;
    /**
     * Picks the custom icon for an upload; its picker results come back with request codes 5000
     * and 5001.
     */
    public WikiQuizPhotoManager mPhotoManagerUploadIcon;
    /**
     * Main-thread handler. Service replies and broadcast receivers post their UI work through it,
     * so dialogs and view changes run on the UI thread in posting order.
     */
    private Handler handler;
    private Toolbar toolbar;
    private AppBarLayout barLayout;
    private View menuMainHeader;
    private MenuViewPager mViewPager;
    private PageAdapter adapter;
    private TabLayout tabLayout;
    private ImageView imgToolbarIcon;
    private CircularImageView imgUserImageToolbar;
    private ImageView imgUserImageToolbarSupervisor;
    private TextView tvTitleToolbar;
    private TextView tvBadgeChallenges;
    private TextView tvBadgeChat;
    private Boolean visibleIcon;
    /**
     * Header height cached on the first showMenuHeader call; 0 means it has not been measured yet.
     */
    private int mainHeaderHeight;
    private View viewHideHeaderMenu;
    /**
     * Chat room id taken from the launch intent's rI extra; 0 means no room to open.
     */
    private long redirectToChat;
    /**
     * Notification being handled. Only broadcastNotifications assigns it, and every dialog close
     * callback dismisses the notification with this id when it runs, so it is read at close time
     * rather than when the dialog is built.
     */
    private long currentNotificationOid;
    /**
     * Direction flag for the level dialog: true for level up, false for level down. It defaults to
     * true in initMenu and is overwritten by launchLevelUpService before each call.
     */
    private boolean levelUp;
    /**
     * Overlay with splash images shown only during a project swap; removeSplash fades it out.
     * These stay null on a normal start, which makes removeSplash a no-op.
     */
    private View containerChangeQuiz;
    private ImageView bgChangeQuiz;
    private ImageView imgChangeQuiz;
    /**
     * Path of the chosen upload icon. It is set by the icon picker callback or by the photo editor
     * result (request 7), and removeIconPathFile clears it.
     */
    private String iconPathFile;
    /**
     * Set in initMenu and used after the policy check: openPolicyDialog reads them directly, while
     * the GDPR replies and the welcome screen result read them after acceptance.
     */
    private boolean launchWelcome;
    private boolean launchHelp;
    /**
     * Bottom sheet holding the upload controls; enableUploadDocuments and disableUploadDocuments
     * toggle its visibility and clickability together.
     */
    private View bottomSheetLayout;
    private int uploadProgress;
    /**
     * Filter for countdown_broadcast. It is built each time onResume does its work, and
     * registerDownloadReceiver depends on it, so it is null until the first non-swap onResume.
     */
    private IntentFilter mIntentFilter;
    private IntentFilter mIntentUploadDocument;
    private String videoPath;
    /**
     * Document picked with request 4000. It is kept while storage permission is requested with
     * code 600, and processDocument consumes it and sets it back to null.
     */
    private Uri documentUri;
    private String photoPath;
    private String urlPath;
    /**
     * Decides which path getFileToUpload returns. Each upload route sets it before calling
     * launchGetFoldersService.
     */
    private DocsType uploadFileType;
    /**
     * Null when the world cannot upload documents; most callers check for that or only run on type
     * 6 tabs of an upload-enabled world.
     */
    private UploadDocumentHelper uploadDocumentHelper;
    /**
     * Bundle kept so initMenu can run again from the INCREMENT_LOGIN reply, long after onCreate
     * has returned.
     */
    private Bundle savedInstanceState;
    /**
     * True while the selected tab is of type 6. onBackPressed then offers the press to the
     * DocManagerFragment before the exit logic.
     */
    private boolean isCurrentDocumentationTab;
    private FolderSpinnerAdapter folderSpinnerAdapter;
    /**
     * Filled from the SELECTED_FOLDER broadcast. When the last selection was a leaf, the folders
     * reply preselects that folder in the upload spinner.
     */
    private boolean isLeafNode;
    private long selectedFolderId;
    private String worldTabId;
    /**
     * Only the most recent spinner is kept. showSpinner replaces the reference, so dismissSpinner
     * closes the latest dialog only.
     */
    private SpinnerDialog spinnerDialog;
    /**
     * The didUpdate value from the last redirect call; the LEGAL_GDPR_USER_DATA_MODIFY reply uses
     * it to decide whether a privacy policy answer must follow.
     */
    private boolean updatePrivacyPolicy;
    private IntentFilter mIntentFilterSynchronize;
    private IntentFilter mIntentFilterDownloadSingleDoc;

    /**
     * Time in milliseconds of the back press that last showed the exit toast. Starting at 0 means
     * the first press always shows the toast.
     */
    private long lastPress = 0;
    private Toast backpressToast;

    /**
     * Set from the UPLOAD_END extra; once true, the upload sheet shows the processing text.
     */
    private boolean uploadEnd;
    /**
     * Receives download progress from broadcastDownloadProgress and is restarted through
     * initDownloadDoc once images finish downloading.
     */
    private DownloadDocumentationManager documentationManager;
    /**
     * Optional menu entries. onCreateOptionsMenu styles, shows or hides each one only when it is
     * non-null.
     */
    private MenuItem downloadMenuItem;
    private MenuItem updateMenuItem;
    private MenuItem eraseMenuItem;
    private EraseDocumentationManager eraseDocumentationManager;

    /**
     * Registered for SELECTED_FOLDER. It remembers the last folder picked in the documentation
     * tree, so the upload spinner can start on it.
     */
    private BroadcastReceiver broadcastSelectedFolder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isLeafNode = intent.getBooleanExtra(IS_LEAF_NODE, false);
            // A non-leaf selection leaves the old selectedFolderId in place, but with isLeafNode
            // false that old id is never used for preselection.
            if (isLeafNode) {
                selectedFolderId = intent.getLongExtra(SELECTED_FOLDER_ID, -1);
            }
        }
    };

    /**
     * Broadcast used for upload documentation progress
     */
    private BroadcastReceiver broadcastUploadProgress = new BroadcastReceiver() {

        // Receives upload progress on FILTER_UPLOAD and mirrors it in the upload sheet.
        @Override
        public void onReceive(Context arg0, Intent intent) {
            uploadProgress = intent.getIntExtra(UPLOAD_PROGRESS, 0);
            uploadEnd = intent.getBooleanExtra("UPLOAD_END", false);
            // The progress value is passed straight through as the height of the progress bar; a
            // missing extra gives 0.
            uploadDocumentHelper.setProgressHeight(uploadProgress);
            // At the end of the transfer the server still handles the file, so the sheet switches
            // to the processing text until the UPLOAD reply calls finishUpload.
            if (uploadEnd) {
                uploadDocumentHelper.setProcessingText(I18nUtils.getTranslatedResource(R.string.TR_PROCESANDO_ARCHIVO));
            }
            LogUtils.d("send_broadcast2");
        }
    };

    /**
     * Registered for download_doc_intent_action. It forwards a document and its folder to
     * downloadDoc, which ignores manual downloads.
     */
    private BroadcastReceiver broadcastReceiverDownload = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Folder folder = intent.getParcelableExtra("FOLDER");
            Document doc = intent.getParcelableExtra("DOCUMENT");
            boolean manualDownload = intent.getBooleanExtra("IS_MANUAL_DOWNLOAD", false);
            downloadDoc(doc, folder, manualDownload);
        }
    };

    /**
     * Registered for show_synch_dialog_action; it shows the notice that offline tracking data has
     * been synchronized.
     */
    private BroadcastReceiver broadcastReceiverShowSynchronizedDialog = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            showOfflineSynchronizedDialog();
        }
    };

    /**
     * Keeps the challenges badge in step with the pending count while the menu is resumed.
     */
    private BroadcastReceiver broadcastDuel = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int challengesNum = intent.getIntExtra(BROADCAST_PENDING_CHALLENGES_CANT, 0);
            updateChallengesNum(challengesNum);
        }
    };
    /**
     * Forwards download progress to documentationManager. It is only active between
     * registerDownloadReceiver and unregisterReceiver.
     */
    private BroadcastReceiver broadcastDownloadProgress = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Progress is read as a float, widened to double and cast back to float in the call
            // below, so its value does not change.
            double progress = extras.getFloat(PROGRESS, 0);
            float bytesDownloaded = extras.getFloat(B_DOWNLOADED, 100);
            float bytesTotal = extras.getFloat(B_TOTAL, 100);
            boolean error = extras.getBoolean(ERROR, false);
            documentationManager.updateProgress((float) progress, bytesDownloaded, bytesTotal, error);
        }
    };

    /**
     * Registered through registerEraseDocumentationReceiver for SEND_ERASE_PROGRESS. Missing
     * counts read as 100 of 100 and missing progress as 0.
     */
    private BroadcastReceiver broadcastEraseProgress = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            float progress = extras.getFloat(ERASE_PROGRESS, 0);
            float erased = extras.getFloat(ERASED, 100);
            float total = extras.getFloat(TOTAL, 100);
            eraseDocumentationManager.updateProgress(progress, erased, total);
        }
    };
    /**
     * Handles the end of a single-document download started by downloadDoc and opens the document.
     */
    private BroadcastReceiver broadcastFinishedDownload = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means later SEND_FINISHED broadcasts are not seen until
            // downloadDoc registers this receiver again.
            unregisterReceiverFinishedDownload();
            Bundle extras = intent.getExtras();
            boolean error = extras.getBoolean(ERROR, false);
            final Document doc = extras.getParcelable(DOWNLOAD_DOC);
            Folder folderParent = extras.getParcelable("FOLDER_PARENT");
            finishedDownload(error, doc, folderParent);
        }
    };

    /**
     * Called when image downloads finish. It unregisters itself through finishedDownloadImages and
     * restarts the document download, whatever the error flag says.
     */
    private BroadcastReceiver broadcastFinishedImagesDownload = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            boolean error = extras.getBoolean(ERROR, false);
            finishedDownloadImages(error);
        }
    };

    /**
     * Handles notifications that arrive while the menu is in the foreground, because onResume
     * registers it and onPause removes it. It works like checkNotifications, but it stores the
     * notification id first and sets up no progress dialog.
     */
    private BroadcastReceiver broadcastNotifications = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("EXTRA_NOTIFICATION_TYPE");
            // Long.MIN_VALUE is the missing-value marker for every numeric extra in this switch;
            // cases that find it do nothing.
            long notOid = intent.getLongExtra("EXTRA_NOTIFICATION_ID", Long.MIN_VALUE);
            currentNotificationOid = notOid;
            // Types not listed here are ignored.
            switch (type) {
                // A new or finished challenge both fetch the challenge info. The CHALLENGE_INFO
                // reply then decides between starting the game and showing its result.
                case "NEW_CHALLENGE":
                    long gameId = intent.getLongExtra("EXTRA_NOTIFICATION_GAME_ID", Long.MIN_VALUE);
                    if (gameId != Long.MIN_VALUE) {
                        launchGetInfoChallengeService(LoginUtils.getInstance().getWorldToken(), gameId);
                    }
                    break;
                case "CHALLENGE_FINISHED":
                    long gameIdFinished = intent.getLongExtra("EXTRA_NOTIFICATION_GAME_ID", Long.MIN_VALUE);
                    if (gameIdFinished != Long.MIN_VALUE) {
                        launchGetInfoChallengeService(LoginUtils.getInstance().getWorldToken(), gameIdFinished);
                    }
                    break;
                // Level up and level down share one service; the boolean decides which dialog
                // variant the LEVEL_UP reply shows.
                case "LEVEL_UP":
                    long levelUp = intent.getLongExtra("EXTRA_NOTIFICATION_LEVEL_ID", Long.MIN_VALUE);
                    if (levelUp != Long.MIN_VALUE) {
                        LogUtils.d("Show dialog level UP");
                        launchLevelUpService(levelUp, true);
                    }
                    break;
                case "LEVEL_DOWN":
                    long levelDown = intent.getLongExtra("EXTRA_NOTIFICATION_LEVEL_ID", Long.MIN_VALUE);
                    if (levelDown != Long.MIN_VALUE) {
                        LogUtils.d("Show dialog level Down");
                        launchLevelUpService(levelDown, false);
                    }
                    break;
                case "ACHIEVEMENT":
                    long achievementId = intent.getLongExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", Long.MIN_VALUE);
                    if (achievementId != Long.MIN_VALUE) {
                        LogUtils.d("Show dialog FORMACION COMPLETA");
                        launchGetInfoAchievementService(achievementId);
                    }
                    break;
                // Accepted and rejected questions share one lookup; the reply's status type tells
                // the dialog which outcome to show.
                case "QUESTION_ACCEPTED":
                case "QUESTION_REJECTED":
                    long questionId = intent.getLongExtra("EXTRA_NOTIFICATION_QUESTION_ID", Long.MIN_VALUE);
                    if (questionId != Long.MIN_VALUE) {
                        LogUtils.d("Show dialog QUESTION_ACCEPTED");
                        launchGetInfoQuestionService(questionId);
                    }
                    break;
                case "COMMENT_EDITED":
                    final String oldComment = intent.getStringExtra("EXTRA_NOTIFICATION_OLD_COMMENT");
                    final String comment = intent.getStringExtra("EXTRA_NOTIFICATION_COMMENT");
                    final String documentName = intent.getStringExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME");
                    final String reason = intent.getStringExtra("EXTRA_NOTIFICATION_REASON");
                    intent.getLongExtra("EXTRA_NOTIFICATION_CI", -1);
                    // The dialog is posted through the handler, so it is built on the UI thread
                    // after this receiver returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ModifiedCommentDialog.build(MenuActivity.this, documentName, oldComment, comment, reason, true, currentNotificationOid).show();
                        }
                    });
                    break;
                case "COMMENT_DELETED":
                    final String oldCommentDeleted = intent.getStringExtra("EXTRA_NOTIFICATION_COMMENT");
                    final String reasonDeleted = intent.getStringExtra("EXTRA_NOTIFICATION_REASON");
                    final String documentNameDeleted = intent.getStringExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ModifiedCommentDialog.build(MenuActivity.this, documentNameDeleted, null, oldCommentDeleted, reasonDeleted, false, currentNotificationOid).show();
                        }
                    });
                    break;
                // Any progress dialog left over from a launch notification is closed before the
                // world completed summary appears.
                case "WORLD_COMPLETED":
                    dismissProgressDialog();
                    final String icon = intent.getStringExtra("icon");
                    final String msg = intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CompletedWorldResumeDialog.build(MenuActivity.this, msg, I18nUtils.getTranslatedResource(R.string.TR_YA_HAS_CONTESTADO), icon, currentNotificationOid, false).show();
                        }
                    });
                    break;
                // While the menu is open, a new chat message only clears its notification; the
                // launch-intent path, by contrast, also opens the room.
                case "CHAT_NEW_MESSAGE":
                    LogUtils.d("PLANO_1");
                    dismissProgressDialog();
                    WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                    break;
                // Both generic kinds show a non-cancellable alert, so the notification is
                // dismissed only through the Accept button.
                case "GENERIC":
                    final String title = intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_TITLE");
                    final String msgNotification = intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(MenuActivity.this)
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setTitle(title)
                                    .setMessage(msgNotification)
                                    .setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    });
                    break;
                case "GENERIC_BROADCAST":
                    final String titleBro = intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_TITLE");
                    final String msgNotificationBro = intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(MenuActivity.this)
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setTitle(titleBro)
                                    .setMessage(msgNotificationBro)
                                    .setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * The four overrides below give the upload helper the icon path and the managers kept by this
     * activity; removeIconPathFile resets the icon choice.
     */
    @Override
    public String getIconPathFile() {
        return iconPathFile;
    }

    @Override
    public WikiQuizPhotoManager getWikiQuizPhotoManager() {
        return mWikiQuizPhotoManager;
    }

    @Override
    public WikiQuizVideoManager getWikiQuizVideoManager() {
        return mWikiQuizVideoManager;
    }

    @Override
    public void removeIconPathFile() {
        this.iconPathFile = null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_menu;
    }

    /**
     * Chooses between two start paths: a project swap that logs in again before building the menu,
     * and a normal start that builds it at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        handler = new Handler();

        // IS_PROJECT_SWAP marks the switch to another project. The overlay and a transparent
        // progress view cover the screen until removeSplash fades them.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_PROJECT_SWAP")) {
            showTransparentProgress();
            worldTabId = getIntent().getExtras().getString("WORLD_TAB_ID");
            containerChangeQuiz = findViewById(R.id.container_change_quiz);
            bgChangeQuiz = (ImageView) findViewById(R.id.bg_change_quiz);
            imgChangeQuiz = (ImageView) findViewById(R.id.img_change_quiz);

            containerChangeQuiz.setVisibility(View.VISIBLE);
            // While this is set, onResume skips its work; initMenu clears the flag and calls
            // onResume once the menu exists.
            swapProject = true;

            // These images come from the currentWorld field held by the base class, not from a
            // fresh World.getCurrent lookup.
            Glide.with(this).load(currentWorld.getSplashBgImage()).into(bgChangeQuiz);
            Glide.with(this).load(currentWorld.getSplashFgImage()).into(imgChangeQuiz);

            // The LOGIN reply starts a chain of translations, icons and increment login. The
            // INCREMENT_LOGIN reply then posts initMenu, and so does its failure.
            launchLoginService(LoginUtils.getInstance().getWorldToken());
        } else {
            initMenu(savedInstanceState);
        }
    }

    /**
     * Builds the whole menu: toolbar, receivers, upload tools, tabs and the first dialogs. It runs
     * from onCreate, or from the INCREMENT_LOGIN reply after a project swap.
     */
    private void initMenu(Bundle savedInstanceState) {
        viewHideHeaderMenu = findViewById(R.id.view_show_header_menu);
        // Reconnects the shared socket every time the menu is built, including after a swap.
        WikiQuizApplication.getSocketHelper().reconnect();
        hideWikiQuizActionBar();
        handler = new Handler();
        levelUp = true;
        currentTheme = Theme.getCurrent();
        World currentWorld = World.getCurrent();
        // Without a theme or a world the method stops here, leaving the toolbar, tabs and upload
        // tools unbuilt and skipping the policy dialog.
        if (currentTheme == null || currentWorld == null) {
            return;
        }
        barLayout = (AppBarLayout) findViewById(R.id.barlayout_menu);
        menuMainHeader = findViewById(R.id.activity_menu_main_header);

        viewHideHeaderMenu.setBackgroundColor(currentTheme.getColor1Int());

        // USE the toolbar widget...
        toolbar = (Toolbar) findViewById(R.id.toolbar_menu);
        setToolbar(toolbar, barLayout);

        imgToolbarIcon = (ImageView) toolbar.findViewById(R.id.img_toolbar_icon);

        super.setActionBarBackgroundColor(currentTheme.getColor1Int());
        setTitle("");

        PicassoUtils.getInstance().loadImgFitCenter(imgToolbarIcon, currentTheme.getToolbarIcon());

        tvTitleToolbar = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitleToolbar.setTypeface(FontManager.getInstance().getRobotoLight());
        tvTitleToolbar.setText(currentWorld.getSubTitle());
        tvTitleToolbar.setTextColor(currentTheme.getTextColorInt());

        // Subtitle visibility is first taken from the first active tab. onTabSelected recomputes
        // it for each tab, so both places must use the same rule.
        if (currentWorld.getActiveTabs().size() > 0) {
            WorldTab wt = currentWorld.getActiveTabs().get(0);
            tvTitleToolbar.setVisibility(
                    (wt.getShowsSubTitle() && !StringUtils.isJSONEmpty(currentWorld.getSubTitle())) ? View.VISIBLE : View.GONE
            );
        }
        // The avatar opens the current user's profile and records the access with the tracker.
        imgUserImageToolbar = (CircularImageView) findViewById(R.id.img_menu_user_avatar);
        imgUserImageToolbar.setBorder(false);
        imgUserImageToolbarSupervisor = (ImageView) findViewById(R.id.img_menu_user_avatar_supervisor);
        imgUserImageToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerManager.getInstance().trackEvent("PROFILE", "ACCESS", "MENU");
                LaunchUtils.launchProfileActivity(MenuActivity.this, LoginUtils.getInstance().getCurrentUserId());
            }
        });

        // Launch-intent notifications are handled before the receivers below exist, so a
        // notification that starts the app is processed here rather than by
        // broadcastNotifications.
        checkNotifications();
        //registramos el broadcaster para lanzar dialogos de monitoridazacion
        mIntentFilterSynchronize = new IntentFilter();
        mIntentFilterSynchronize.addAction("show_synch_dialog_action");

        mIntentUploadDocument = new IntentFilter();
        mIntentUploadDocument.addAction(FILTER_UPLOAD);

        mIntentFilterDownloadSingleDoc = new IntentFilter();
        mIntentFilterDownloadSingleDoc.addAction("download_doc_intent_action");

        // These three receivers live for the whole activity: they are registered here and
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiverShowSynchronizedDialog, mIntentFilterSynchronize);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastUploadProgress, mIntentUploadDocument);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiverDownload, mIntentFilterDownloadSingleDoc);

        bottomSheetLayout = findViewById(R.id.content_bs_layout);

        // Upload tools exist only for worlds that allow document uploads. Otherwise
        // uploadDocumentHelper and the three managers stay null.
        if (currentWorld.getCanUploadDocuments()) {
            registerSelectedFolderReceiver();
            uploadDocumentHelper = new UploadDocumentHelper(getDelegate(), this, this);
            uploadDocumentHelper.initGraphicalElements();
            enableUploadDocuments();
            // Screen 1 is the starting screen of the upload sheet; every error path below returns
            // to it.
            uploadDocumentHelper.selectScreenToShow(1);
            // A picked or captured photo goes to the photo editor first. The edited file comes
            // back as request 7 in onActivityResult, which stores the path and fetches the
            // folders.
            mWikiQuizPhotoManager = new WikiQuizPhotoManager(this, new PhotoManager.IOnImageRetrieved() {
                @Override
                public void onGetImageFile(String filePath) {
                    PhotoEditorActivity.startActivityForResult(MenuActivity.this, filePath);
                }

                @Override
                public void onGetImageError() {
                    // A failed capture shows a toast, stops the uploading state and returns the
                    // sheet to screen 1.
                    Toast.makeText(
                            MenuActivity.this,
                            getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN),
                            Toast.LENGTH_SHORT
                    ).show();
                    uploadDocumentHelper.setUploading(false);
                    uploadDocumentHelper.selectScreenToShow(1);

                }
            }, savedInstanceState);

            mWikiQuizVideoManager = new WikiQuizVideoManager(this, new VideoManager.IOnVideoRetrieved() {
                @Override
                public void onGetVideoFile(String filePath, String videoURL) {
                    // An empty path is ignored; a real one marks the upload as video and fetches
                    // the folders for the spinner.
                    if (!StringUtils.isEmpty(filePath)) {
                        videoPath = filePath;
                        uploadFileType = DocsType.VIDEO;
                        launchGetFoldersService();
                    }
                }

                @Override
                public void onGetVideoError() {
                    uploadDocumentHelper.setUploading(false);
                    uploadDocumentHelper.selectScreenToShow(1);
                }
            }, savedInstanceState);

            mPhotoManagerUploadIcon = new WikiQuizPhotoManager(this, new PhotoManager.IOnImageRetrieved() {
                @Override
                public void onGetImageFile(String filePath) {
                    // The chosen icon is decoded straight into the sheet's icon holder, and its
                    // path is kept for getIconPathFile.
                    uploadDocumentHelper.getIconHolder().setImageBitmap(BitmapFactory.decodeFile(filePath));
                    iconPathFile = filePath;
                }

                @Override
                public void onGetImageError() {
                    Toast.makeText(
                            MenuActivity.this,
                            getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN),
                            Toast.LENGTH_SHORT
                    ).show();
                    uploadDocumentHelper.setUploading(false);
                    uploadDocumentHelper.selectScreenToShow(1);
                }
            }, savedInstanceState);
        }

        this.initTabLayout();
        // Si no tiene nombre de usuario o tiene que cambiar el password se muestra la bienvenida.
        if (StringUtils.isEmpty(LoginUtils.getInstance().getCurrentUser().getUsername()) || LoginUtils.getInstance().getCurrentUser().getForcePasswordChange()) {
            launchWelcome = true;
        }
        // Miramos si se debe mostrar el help.
        if (!WikiQuizApplicationCache.getInstance().isShowHelp()) {
            launchHelp = true;
        }

        // If it is a new project showing
        if (swapProject) {
            swapProject = false;
            onResume();
            // WORLD_TAB_ID is read as a decimal string and parsed to an int tab id for goToTab.
            if (getIntent().hasExtra("WORLD_TAB_ID") && !StringUtils.isJSONEmpty(getIntent().getStringExtra("WORLD_TAB_ID"))) {
                goToTab(Integer.parseInt(getIntent().getStringExtra("WORLD_TAB_ID")));
            }
            removeSplash();
        }
        // Runs last so that the GDPR, welcome or help screens open above a fully built menu.
        openPolicyDialog();
    }

    /**
     * After 2000 ms it recolors the tab strip, fades the overlay from alpha 1 to 0 over 500 ms and
     * drops the progress view.
     */
    private void removeSplash() {
        if (containerChangeQuiz != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setBackgroundColor(currentTheme.getColor1Int());
                    tabLayout.setTabTextColors(DrawableUtils.generateAlphaColor(currentTheme.getTextColorInt(), 70), currentTheme.getTextColorInt());
                    tabLayout.refreshDrawableState();
                    CustomAnimationUtils.fadeAnimation(MenuActivity.this, containerChangeQuiz, 1, 0, 500);
                    dismissProgress();
                }
            }, 2000);
        }
    }

    /**
     * The dialog opens when the privacy policy or the use policy is enabled and the user has
     * accepted an older version of it than the world's latest. For example, accepted 2 with
     * latest 3 opens it.
     */
    private void openPolicyDialog() {
        // If the policy privacy has a new version the dialog is opened to acept the new conditions
        if ((currentWorld.getPrivacyPolicyEnabled() && LoginUtils.getInstance().getCurrentUser().getAcceptedVersionPrivacyPolicy() < currentWorld.getLastVersionPrivacyPolicy()) ||
                (currentWorld.getUsePolicyEnabled() && LoginUtils.getInstance().getCurrentUser().getAcceptedVersionUsePolicy() < currentWorld.getLastVersionUsePolicy())) {
            // When the GDPR dialog opens, welcome and help wait for the LEGAL_GDPR_ACCEPTANCE or
            // LEGAL_GDPR_USER_DATA_MODIFY reply, which then checks launchWelcome and launchHelp.
            showGdprDialog(true);
        } else if (launchWelcome) {
            LaunchUtils.launchWelcomeActivity(MenuActivity.this);
        } else if (launchHelp) {
            launchGetHelpService();
        }
    }

    /**
     * True is passed from the policy check, and false when the user opens the GDPR section from
     * the menu (type 18). Answers return through redirect.
     */
    private void showGdprDialog(boolean incompleteAcceptance) {
        LegalGdprDialog.build(this, incompleteAcceptance, this).getPolicyData();
    }

    /**
     * Handles a notification that launched this activity. Its type and ids sit in the intent's
     * extras.
     */
    private void checkNotifications() {
        Intent resultIntent = getIntent();
        if (resultIntent.hasExtra("EXTRA_NOTIFICATION_TYPE")) {
            // A progress dialog covers the wait. Branches that need no service call, or whose id
            // extra is missing, dismiss it at once.
            showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION), I18nUtils.getTranslatedResource(R.string.TR_OBTENIENDO_INFORMACION));
            String type = resultIntent.getStringExtra("EXTRA_NOTIFICATION_TYPE");
            LogUtils.d("NOTIFICATION (Menu) -> type: " + type);
            switch (type) {
                // A missing game id dismisses the progress dialog; otherwise the challenge info
                // reply finishes the flow.
                case "NEW_CHALLENGE":
                    long gameId = resultIntent.getLongExtra("EXTRA_NOTIFICATION_GAME_ID", Long.MIN_VALUE);
                    if (gameId != Long.MIN_VALUE) {
                        launchGetInfoChallengeService(LoginUtils.getInstance().getWorldToken(), gameId);
                        LogUtils.d("NOTIFICATION (Menu) -> NC GAME_ID: " + gameId);
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                case "CHALLENGE_FINISHED":
                    long gameIdFinished = resultIntent.getLongExtra("EXTRA_NOTIFICATION_GAME_ID", Long.MIN_VALUE);
                    if (gameIdFinished != Long.MIN_VALUE) {
                        launchGetInfoChallengeService(LoginUtils.getInstance().getWorldToken(), gameIdFinished);
                        LogUtils.d("NOTIFICATION (Menu) -> CF GAME_ID: " + gameIdFinished);
                    } else {
                        dismissProgressDialog();
                    }
                    break;

                case "LEVEL_UP":
                    long levelUp = resultIntent.getLongExtra("EXTRA_NOTIFICATION_LEVEL_ID", Long.MIN_VALUE);
                    if (levelUp != Long.MIN_VALUE) {
                        LogUtils.d("Show dialog level UP");
                        launchLevelUpService(levelUp, true);
                        LogUtils.d("NOTIFICATION (Menu) -> LU LEVEL_ID: " + levelUp);
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                case "LEVEL_DOWN":
                    long levelDown = resultIntent.getLongExtra("EXTRA_NOTIFICATION_LEVEL_ID", Long.MIN_VALUE);
                    if (levelDown != Long.MIN_VALUE) {
                        LogUtils.d("Show dialog level Down");
                        launchLevelUpService(levelDown, false);
                        LogUtils.d("NOTIFICATION (Menu) -> LD LEVEL_ID: " + levelDown);
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                case "ACHIEVEMENT":
                    long achievementId = resultIntent.getLongExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", Long.MIN_VALUE);
                    if (achievementId != Long.MIN_VALUE) {
                        LogUtils.d("Show dialog FORMACION COMPLETA");
                        LogUtils.d("NOTIFICATION (Menu) -> TC LEVEL_ID: " + achievementId);
                        launchGetInfoAchievementService(achievementId);
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                case "QUESTION_ACCEPTED":
                case "QUESTION_REJECTED":
                    long questionId = resultIntent.getLongExtra("EXTRA_NOTIFICATION_QUESTION_ID", Long.MIN_VALUE);
                    if (questionId != Long.MIN_VALUE) {
                        LogUtils.d("Show dialog QUESTION_ACCEPTED");
                        launchGetInfoQuestionService(questionId);
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                // Comment edits and deletions only need data already in the intent, so the dialog
                // is posted right after the progress dialog closes.
                case "COMMENT_EDITED":
                    dismissProgressDialog();
                    final String oldComment = resultIntent.getStringExtra("EXTRA_NOTIFICATION_OLD_COMMENT");
                    final String comment = resultIntent.getStringExtra("EXTRA_NOTIFICATION_COMMENT");
                    final String documentName = resultIntent.getStringExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME");
                    final String reason = resultIntent.getStringExtra("EXTRA_NOTIFICATION_REASON");
                    resultIntent.getLongExtra("EXTRA_NOTIFICATION_CI", -1);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ModifiedCommentDialog.build(MenuActivity.this, documentName, oldComment, comment, reason, true, currentNotificationOid).show();
                        }
                    });

                    break;
                case "COMMENT_DELETED":
                    dismissProgressDialog();
                    final String oldCommentDeleted = resultIntent.getStringExtra("EXTRA_NOTIFICATION_COMMENT");
                    final String reasonDeleted = resultIntent.getStringExtra("EXTRA_NOTIFICATION_REASON");
                    resultIntent.getLongExtra("EXTRA_NOTIFICATION_CI", -1);
                    final String documentNameDeleted = resultIntent.getStringExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ModifiedCommentDialog.build(MenuActivity.this, documentNameDeleted, null, oldCommentDeleted, reasonDeleted, false, currentNotificationOid).show();
                        }
                    });

                    break;
                case "WORLD_COMPLETED":
                    dismissProgressDialog();
                    final String icon = resultIntent.getStringExtra("icon");
                    final String msg = resultIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CompletedWorldResumeDialog.build(MenuActivity.this, msg, I18nUtils.getTranslatedResource(R.string.TR_YA_HAS_CONTESTADO), icon, currentNotificationOid, false).show();
                        }
                    });
                    break;
                // Chat notifications carry the room id in rI. After the delayed post, both the
                // room notification and the current one are dismissed and the room is opened.
                case "CHAT_NEW_MESSAGE":
                    dismissProgressDialog();
                    redirectToChat = resultIntent.getExtras().getLong("rI");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d("PLANO_2");
                            if (redirectToChat != 0) {
                                // The room notification id is the world id's digits followed by
                                // the room id's digits. For example, world 12 and room 345 give
                                // the string 12345, parsed as 12345.
                                long notId = Long.parseLong(Integer.toString(WikiQuizApplicationCache.getInstance().getWorldId()) + redirectToChat);
                                WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, notId);
                                WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                                openChatRoom(redirectToChat);
                            }
                        }
                    });
                    break;
                // Generic alerts are built directly rather than posted, since this code already
                // runs on the UI thread during initMenu.
                case "GENERIC":
                    dismissProgressDialog();
                    final String titleGeneric = resultIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_TITLE");
                    final String msgNotificationGeneric = resultIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(titleGeneric)
                            .setMessage(msgNotificationGeneric)
                            .setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                                }
                            })
                            .setCancelable(false)
                            .show();
                    break;
                case "GENERIC_BROADCAST":
                    dismissProgressDialog();
                    final String titleGenericBro = resultIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_TITLE");
                    final String msgNotificationGenericBro = resultIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(titleGenericBro)
                            .setMessage(msgNotificationGenericBro)
                            .setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                                }
                            })
                            .setCancelable(false)
                            .show();
                    break;
            }
        } else {
            LogUtils.d("NOTIFICATION (Menu) intent void parameters");
        }
    }

    /**
     * Registers the foreground-only receivers, shows queued notifications and refreshes user data.
     * It does nothing while a project swap is in progress.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!swapProject) {

            GenericUtils.forceKeyboardClose(this);

            // Disable notifications
            super.disableNotificationBroadcast();
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    broadcastNotifications,
                    new IntentFilter("BROADCAST_NOTIFICATIONS")
            );

            LocalBroadcastManager.getInstance(this).registerReceiver(
                    broadcastDuel,
                    new IntentFilter(BROADCAST_PENDING_CHALLENGES)
            );

            // Shows the next queued notification each time the menu comes back to the front.
            WikiQuizNotificationManager.getInstance().showNextNotification(MenuActivity.this);

            // Resets any game state left by a challenge screen when the menu resumes.
            GameHelper.clear();

            checkLogin();
            refreshData();

            //Creamos el intent filter para el progreso de las descargas
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("countdown_broadcast");
            //registramos los broadcast receivers de la subida de documentos
            if (uploadDocumentHelper != null) {
                registerSelectedFolderReceiver();
                LocalBroadcastManager.getInstance(this).registerReceiver(broadcastUploadProgress, mIntentUploadDocument);
            }
        }
    }


    /**
     * Updates the avatar and supervisor badge from the current user. Views are looked up here when
     * initMenu has not set them, for example after it returned early.
     */
    private void refreshData() {
        // User setup
        if (imgUserImageToolbar == null) {
            imgUserImageToolbar = (CircularImageView) findViewById(R.id.img_menu_user_avatar);
            imgUserImageToolbar.setBorder(false);
            imgUserImageToolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackerManager.getInstance().trackEvent("PROFILE", "ACCESS", "MENU");
                    LaunchUtils.launchProfileActivity(MenuActivity.this, LoginUtils.getInstance().getCurrentUserId());
                }
            });
        }
        if (imgUserImageToolbarSupervisor == null) {
            imgUserImageToolbarSupervisor = (ImageView) findViewById(R.id.img_menu_user_avatar_supervisor);
        }
        // Loads the user's icon as a bitmap when one is set; otherwise it shows the placeholder.
        if (LoginUtils.getInstance().getCurrentUser() != null && !StringUtils.isJSONEmpty(LoginUtils.getInstance().getCurrentUser().getIcon())) {
            Glide.with(this)
                    .load(LoginUtils.getInstance().getCurrentUser().getIcon())
                    .asBitmap()
                    .into(imgUserImageToolbar);
        } else {
            imgUserImageToolbar.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
        }

        // The supervisor badge shows only for users whose role equals User.ADMIN_ROLE.
        if (LoginUtils.getInstance().getCurrentUser() != null && LoginUtils.getInstance().getCurrentUser().getRole() != null && LoginUtils.getInstance().getCurrentUser().getRole() == User.ADMIN_ROLE) {
            imgUserImageToolbarSupervisor.setVisibility(View.VISIBLE);
        } else {
            imgUserImageToolbarSupervisor.setVisibility(View.GONE);
        }
    }

    /**
     * Logs out and clears the world token when the game the user signed into has expired.
     */
    private void checkLogin() {
        // Se chequea si el usuario esta logueado y si el juego en el cual se autenticó ha sido expirado o no
        if (LoginUtils.getInstance().isUserLogged() && World.getCurrent() != null && World.getCurrent().isExpiredGame()) {
            // El juego ha sido expirado
            LoginUtils.getInstance().setWorldToken(null);
            LoginUtils.getInstance().logoutWithInit(this);
        }
    }

    /**
     * Builds the pager and tab strip from the adapter's pages, adds custom tab views with badges
     * and wires tab selection to the header, subtitle and upload controls.
     */
    private void initTabLayout() {
        // Generamos ahora los tabs
        FragmentManager fm = getSupportFragmentManager();
        adapter = new PageAdapter(fm);
        mViewPager = (MenuViewPager) findViewById(R.id.viewpager_menu);
        // Keeps up to 7 pages on each side of the current one alive, so tab fragments are not
        // rebuilt while switching.
        mViewPager.setOffscreenPageLimit(7);
        mViewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_menu);
        tabLayout.setBackgroundColor(currentTheme.getColor1Int());
        TabLayoutUtils.setTabIndicatorColor(tabLayout, currentTheme.getTextColorInt());
        // setupWithViewPager creates one tab per page; with no pages the strip has no tabs, and
        // the loop below does not run.
        if (adapter.getCount() > 0) {
            tabLayout.setupWithViewPager(mViewPager);
        }
        // hide the tabs if there's only one

        if (adapter.getCount() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        // Uploads start disabled unless the first active tab has type 6. That also decides how back
        // presses are first handled.
        if(World.getCurrent().getActiveTabs().size() == 0 || World.getCurrent().getActiveTabs().get(0).getType() != 6)
                {
                    disableUploadDocuments();
                    isCurrentDocumentationTab = false;

        }else {
            isCurrentDocumentationTab = true;
        }
        // getTabAt(i) depends on the tabs created by setupWithViewPager, one per adapter page.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = getLayoutInflater().inflate(R.layout.item_tablayout, null);
            TextView tvTitle = (TextView) tab.findViewById(R.id.tv_item_tablayout_title);
            tvTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
            tvTitle.setText(adapter.getPageTitle(i));
            tvTitle.setTextColor(DrawableUtils.buildColorSelector(currentTheme.getTextColorInt()));
            TextView tvBullet = (TextView) tab.findViewById(R.id.tv_item_tablayout_badge);
            tvBullet.setTextColor(currentTheme.getTextColorInt());
            tvBullet.setVisibility(View.GONE);
            // Pestaña de retos
            if (adapter.getTab(i).getType() == 2) {
                tvBadgeChallenges = tvBullet;
                DrawableUtils.tintBackground(tvBadgeChallenges, currentTheme.getColor5Int());
            }
            // Pestaña de chat
            if (adapter.getTab(i).getType() == 19) {
                tvBadgeChat = tvBullet;
                DrawableUtils.tintBackground(tvBadgeChat, currentTheme.getColor5Int());
            }
            tabLayout.getTabAt(i).setCustomView(tab);
        }
        // Cuando del layout hayamos cogido toda la información fijamos la resolución.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = DeviceUtils.getScreenWidth(MenuActivity.this);
                int tabLayoutWidth = tabLayout.getWidth();
                if (screenWidth > tabLayoutWidth) {
                    ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    tabLayout.setLayoutParams(params);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.d("tab_selected");
                int index = tab.getPosition();
                // The tab position is used as an index into the world's active tabs, so the
                // pager's pages and getActiveTabs must be in the same order.
                final WorldTab worldTab = World.getCurrent().getActiveTabs().get(index);
                tvTitleToolbar.setVisibility(
                        (worldTab.getShowsSubTitle() && !StringUtils.isJSONEmpty(currentWorld.getSubTitle())) ? View.VISIBLE : View.GONE
                );
                // Posted so the subtitle's new visibility has been measured. The header height is
                // toolbar plus subtitle plus tabs, or toolbar plus tabs. For example, 56, 20 and
                // 48 px give 124 with a subtitle and 104 without.
                tvTitleToolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuMainHeader.getLayoutParams();
                        layoutParams.height = (worldTab.getShowsSubTitle() && !StringUtils.isJSONEmpty(currentWorld.getSubTitle())) ?
                                (toolbar.getMeasuredHeight() + tvTitleToolbar.getMeasuredHeight() + tabLayout.getMeasuredHeight()) :
                                (toolbar.getMeasuredHeight() + tabLayout.getMeasuredHeight());
                        menuMainHeader.setLayoutParams(layoutParams);
                    }
                });

                // Uploads turn on only for type 6 tabs in worlds that allow uploading; the flag
                // below records a type 6 selection either way.
                if (worldTab.getType() == 6 && World.getCurrent().getCanUploadDocuments()) {
                    enableUploadDocuments();
                    LogUtils.d("tab_selected_enable");
                }
                isCurrentDocumentationTab = worldTab.getType() == 6;
                mViewPager.setCurrentItem(index, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaving any tab turns uploads off and collapses the sheet, and leaving a type 6
                // tab also pauses its videos. Exceptions from these steps are only printed.
                int index = tab.getPosition();

                try {
                    disableUploadDocuments();
                    uploadDocumentHelper.collapseView();
                    WorldTab worldTab = World.getCurrent().getActiveTabs().get(index);
                    if (worldTab.getType() == 6) {
                        LogUtils.d("tab_selected_disable");
                        stopVideos();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a type 6 tab in an upload-enabled world turns the upload sheet back
                // on.
                int index = tab.getPosition();

                try {
                    WorldTab worldTab = World.getCurrent().getActiveTabs().get(index);
                    if (worldTab.getType() == 6 && World.getCurrent().getCanUploadDocuments()) {
                        enableUploadDocuments();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Waits 2000 ms, then broadcasts OPEN_CHATROOM with the room id to whichever component listens
     * for it.
     */
    private void openChatRoom(final long roomId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intentBroadcast = new Intent();
                intentBroadcast.setAction("OPEN_CHATROOM");
                intentBroadcast.putExtra("CHAT_ROOM_ID", roomId);
                LocalBroadcastManager.getInstance(MenuActivity.this).sendBroadcast(intentBroadcast);
            }
        }, 2000);
    }

    /**
     * Does nothing when no tab of type 2 exists, because the badge is then null. A count of 0
     * hides the badge.
     */
    public void updateChallengesNum(int challengesNum) {
        if (tvBadgeChallenges != null) {
            if (challengesNum == 0) {
                tvBadgeChallenges.setVisibility(View.GONE);
            } else {
                tvBadgeChallenges.setText(Integer.toString(challengesNum));
                tvBadgeChallenges.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clearing the text at 0 matters: addChatPendingMessages then counts up from 0.
     */
    @Override
    public void updateChatPendingMessages(int messages) {

        if (tvBadgeChat != null) {
            if (messages == 0) {
                tvBadgeChat.setVisibility(View.GONE);
                tvBadgeChat.setText("");
            } else {
                tvBadgeChat.setText(Integer.toString(messages));
                tvBadgeChat.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The displayed number is the badge text plus one; the messages argument does not enter the
     * sum. For example, a badge showing 3 becomes 4, and an empty badge becomes 1.
     */
    @Override
    public void addChatPendingMessages(int messages) {

        int oldMessages = 0;
        if (tvBadgeChat != null && !StringUtils.isEmpty(tvBadgeChat.getText().toString())) {
            oldMessages = Integer.parseInt(tvBadgeChat.getText().toString());
        }

        if (tvBadgeChat != null) {
            tvBadgeChat.setText(Integer.toString(++oldMessages));
            tvBadgeChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the registrations made in onResume, so notifications and challenge counts reach this
     * screen only while it is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastDuel);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastNotifications);
    }

    private Menu menu;

    /**
     * Adds one item per active menu tab that is visible in the app. It skips challenge tabs when
     * the world disallows challenges, support tabs without an email, and type 13 tabs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        for (WorldTab tab : currentWorld.getActiveMenuItems()) {
            if (tab.getVisibleInApp()) {
                if (tab.getType() == 2 && !World.getCurrent().getWorldAllowChallenges()) {
                    continue;
                }
                if (tab.getType() == 12 && StringUtils.isJSONEmpty(World.getCurrent().getSupportEmail())) {
                    continue;
                }
                // Las pestañas de tipo 13 no se muestran en el menu
                if (tab.getType() == 13) {
                    continue;
                }
                // The tab oid, clamped to the int range, becomes the item id;
                // onOptionsItemSelected later treats that id as a section type. For example, an
                // oid of 5000000000 becomes Integer.MAX_VALUE. The sort value sets the order.
                MenuItem item = menu.add(0, (int) Math.max(Math.min(Integer.MAX_VALUE, tab.getOid()), Integer.MIN_VALUE), tab.getSort(), tab.getName().toUpperCase());
                // Each title is colored in full with the app color through a span.
                SpannableString s = new SpannableString(item.getTitle());
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorApp)), 0, s.length(), 0);
                item.setTitle(s);
            }
        }

        // Añadimos el icono al item de "descargar"
        if (downloadMenuItem != null) {
            // getDrawable returns the wrapped icon rather than a scaled copy. That icon is tinted,
            // given 55×55 bounds and set as an image span over the title's last character.
            Drawable drawableImage = new ScaleDrawable(getResources().getDrawable(R.drawable.ico_menu_download), 0, 1.6843096E07F, 5.0F).getDrawable();
            drawableImage.setColorFilter(getResources().getColor(R.color.colorApp), PorterDuff.Mode.SRC_IN);
            CenteredImageSpan image = new CenteredImageSpan(drawableImage);
            image.getDrawable().setBounds(0, 0, 55, 55);
            SpannableString sDownload = new SpannableString(downloadMenuItem.getTitle());
            sDownload.setSpan(image, downloadMenuItem.getTitle().length() - 1, downloadMenuItem.getTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sDownload.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorApp)), 0, sDownload.length(), 0);
            downloadMenuItem.setTitle(sDownload);
        }

        // Añadimos el icono al item de "actualizar"
        if (updateMenuItem != null) {
            Drawable drawableImage = new ScaleDrawable(getResources().getDrawable(R.drawable.ico_menu_update), 0, 1.6843096E07F, 5.0F).getDrawable();
            drawableImage.setColorFilter(getResources().getColor(R.color.colorApp), PorterDuff.Mode.SRC_IN);
            CenteredImageSpan image = new CenteredImageSpan(drawableImage);
            image.getDrawable().setBounds(0, 0, 55, 55);
            SpannableString sDownload = new SpannableString(updateMenuItem.getTitle());
            sDownload.setSpan(image, updateMenuItem.getTitle().length() - 1, updateMenuItem.getTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sDownload.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorApp)), 0, sDownload.length(), 0);
            updateMenuItem.setTitle(sDownload);
        }

        // Añadimos el icono al item de "borrar"
        if (eraseMenuItem != null) {
            // The erase entry uses the error color for both its icon and its title.
            Drawable drawableImage = new ScaleDrawable(getResources().getDrawable(R.drawable.ico_menu_erase), 0, 1.6843096E07F, 5.0F).getDrawable();
            drawableImage.setColorFilter(getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_IN);
            CenteredImageSpan image = new CenteredImageSpan(drawableImage);
            image.getDrawable().setBounds(0, 0, 55, 55);
            SpannableString sDownload = new SpannableString(eraseMenuItem.getTitle());
            sDownload.setSpan(image, eraseMenuItem.getTitle().length() - 1, eraseMenuItem.getTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sDownload.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorError)), 0, sDownload.length(), 0);
            eraseMenuItem.setTitle(sDownload);
        }

        //Mostramos u ocultamos los menu items de descargar o borrar dependiendo de si hay archivos descargados o no
        if (WikiQuizApplication.getCurrent().getDownloadDocDir().exists()) {
            if (downloadMenuItem != null) {
                downloadMenuItem.setVisible(false);
            }
            if (eraseMenuItem != null) {
                eraseMenuItem.setVisible(true);
            }
        } else {
            if (downloadMenuItem != null) {
                downloadMenuItem.setVisible(true);
            }
            if (eraseMenuItem != null) {
                eraseMenuItem.setVisible(false);
            }
            if (updateMenuItem != null) {
                updateMenuItem.setVisible(false);
            }
        }
        return true;
    }

    /**
     * The item id doubles as the section type. For example, id 7 opens the levels list, while id
     * 75 opens the documentation section with 75 kept as its item id.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection: ids from 60 on open the documentation section
        int type = item.getItemId();
        int itemId = item.getItemId();
        if (type >= 60) {
            type = 6;
        }
        return openMenuSection(type, itemId);
    }

    /**
     * Removes the receivers registered in initMenu; any exception is printed so the notification
     * cleanup below still runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Se desenlazan los broadcasts registrados al iniciar el menu
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastUploadProgress);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverShowSynchronizedDialog);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverDownload);
            unregisterSelectedFolderReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears every notification this manager shows when the menu is destroyed.
        WikiQuizNotificationManager.getInstance().clearAll(this);
    }

    /**
     * The reply comes back to onCallObtained, which dispatches on the call id.
     */
    protected void launchGetInfoChallengeService(String worldToken, long gameID) {
        ChallengeInfoRequest request = new ChallengeInfoRequest(worldToken, gameID);
        launchService(request, new ChallengeInfoParser());
    }

    /**
     * Every request sent through this overload uses this activity as the reply listener.
     */
    @Override
    public void launchService(BaseRequest request, BaseParser parser) {
        super.launchService(request, parser, this);
    }

    /**
     * Broadcasts PAUSE_VIDEO to whatever is listening, for example when leaving the documentation
     * tab.
     */
    @Override
    public void stopVideos() {
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("PAUSE_VIDEO");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);
    }

    /**
     * The direction is stored before the request so the reply can show the right dialog; if two
     * calls overlap, the later value wins.
     */
    protected void launchLevelUpService(long levelId, boolean levelUp) {
        this.levelUp = levelUp;
        LevelUpRequest request = new LevelUpRequest(LoginUtils.getInstance().getWorldToken(), levelId);
        launchService(request, new LevelUpParser());
    }

    protected void launchGetNotificationsService(long lastnotId) {
        NotificationsRequest request = new NotificationsRequest(LoginUtils.getInstance().getWorldToken(), lastnotId);
        launchService(request, new NotificationsParser());
    }

    private void launchGetInfoAchievementService(long achievementId) {
        GetAchievementRequest request = new GetAchievementRequest(LoginUtils.getInstance().getWorldToken(), achievementId);
        launchService(request, new GetAchievementParser());
    }

    private void launchGetInfoQuestionService(long questionId) {
        QuestionInfoRequest request = new QuestionInfoRequest(LoginUtils.getInstance().getWorldToken(), questionId);
        launchService(request, new QuestionInfoParser());
    }

    /**
     * Shows a progress view that the HELP reply dismisses before opening the help dialog.
     */
    private void launchGetHelpService() {
        showProgress();
        HelpRequest request = new HelpRequest(LoginUtils.getInstance().getWorldToken());
        launchService(request, new HelpParser());
    }

    /**
     * Fetches the folders for the upload spinner. The explicit DOCUMENTATION_SPINNER id sends the
     * reply, or the failure, to the matching case in onCallObtained.
     */
    @Override
    public void launchGetFoldersService() {
        showSpinner(null, 0);

        // Network availability is passed in the request, so the same call is made offline too.
        FoldersRequest request = new FoldersRequest(LoginUtils.getInstance().getWorldToken(), NetworkUtils.isNetworkAvailable(this));
        request.setId("DOCUMENTATION_SPINNER");
        FoldersParser parser = new FoldersParser();
        new BaseService<>(parser).getGetAsync(request, this);
    }

    @Override
    public WikiQuizPhotoManager getPhotoManagerUploadIcon() {
        return mPhotoManagerUploadIcon;
    }

    /**
     * Moves the pager to the first tab of type 3; nothing happens when there is none.
     */
    public void changeToRankinTab() {
        List<WorldTab> tabs = World.getCurrent().getActiveTabs();
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getType() == 3) {
                mViewPager.setCurrentItem(i, true);
                break;
            }
        }
    }

    /**
     * On a documentation tab, the DocManagerFragment may consume the press first; if more than one
     * is found, the last one decides. Otherwise a second press within 5000 ms exits.
     */
    @Override
    public void onBackPressed() {
        boolean processed = false;
        long currentTime = System.currentTimeMillis();

        if (isCurrentDocumentationTab) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof DocManagerFragment) {
                    processed = ((WikiQuizBaseFragment) fragment).onBackPressed();
                }
            }
        }

        // Example: with lastPress at 0, a press at 10000 ms shows the toast and stores 10000. A
        // press at 13000 ms is 3000 ms later and finishes the activity, while one at 16000 ms
        // shows the toast again.
        if (!processed && currentTime - lastPress > 5000) {
            backpressToast = Toast.makeText(getBaseContext(), I18nUtils.getTranslatedResource(R.string.TR_VUELVA_A_PULSAR_PARA_SALIR), Toast.LENGTH_LONG);
            backpressToast.show();
            lastPress = currentTime;
        } else if (!processed) {
            if (backpressToast != null) {
                backpressToast.cancel();
            }
            finish();
        }
    }

    /**
     * Uses the countdown_broadcast filter built in onResume; pair each call with
     * unregisterReceiver.
     */
    @Override
    public void registerDownloadReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                broadcastDownloadProgress,
                mIntentFilter
        );
    }

    /**
     * An IllegalArgumentException from unregistering is caught and logged, so this may be called
     * when the receiver is not registered.
     */
    @Override
    public void unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastDownloadProgress);
        } catch (IllegalArgumentException e) {
            LogUtils.d("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
        }
    }

    /**
     * Builds a new SELECTED_FOLDER filter on each call; initMenu and onResume both call it when
     * upload tools exist.
     */
    public void registerSelectedFolderReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("SELECTED_FOLDER");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                broadcastSelectedFolder,
                mIntentFilter
        );
    }

    public void unregisterSelectedFolderReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastSelectedFolder);
        } catch (IllegalArgumentException e) {
            LogUtils.d("IllegalArgumentException catched: broadcastSelectedFolder receiver is not registered");
        }
    }

    /**
     * Erase progress is delivered only between this call and unregisterEraseDocumentationReceiver.
     */
    public void registerEraseDocumentationReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("SEND_ERASE_PROGRESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                broadcastEraseProgress,
                mIntentFilter
        );
    }

    public void unregisterEraseDocumentationReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastEraseProgress);
        } catch (IllegalArgumentException e) {
            LogUtils.d("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
        }
    }

    /**
     * downloadDoc calls this before starting the download service, so the SEND_FINISHED broadcast
     * is not missed.
     */
    public void registerReceiverFinishedDownload() {
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("SEND_FINISHED");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                broadcastFinishedDownload,
                filter1
        );
    }

    public void unregisterReceiverFinishedDownload() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastFinishedDownload);
        } catch (IllegalArgumentException e) {
            LogUtils.d("IllegalArgumentException catched: broadcastFinishedDownload receiver is not registered");
        }
    }

    public void unregisterReceiverFinishedDownloadImages() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastFinishedImagesDownload);
        } catch (IllegalArgumentException e) {
            LogUtils.d("IllegalArgumentException catched: broadcastFinishedImagesDownload receiver is not registered");
        }
    }

    /**
     * Opens the document viewer with the local copy when the download succeeded, and with the
     * remote URL when it failed.
     */
    public void finishedDownload(boolean error, final Document doc, Folder folder) {
        unregisterReceiverFinishedDownload();

        dismissProgress();
        dismissSpinner();

        if (!error) {
            WebActivity.startActivity(this, doc, doc.getDocId(), doc.getDocsType(), folder.getColorInt(), doc.getLocalUrl(), doc.getName(), folder.getName(), true);
        } else {
            WebActivity.startActivity(this, doc, doc.getDocId(), doc.getDocsType(), folder.getColorInt(), doc.getUrl(), doc.getName(), folder.getName(), true);
        }
    }

    /**
     * After images finish, whatever the error flag says, the documentation manager starts
     * downloading the documents.
     */
    public void finishedDownloadImages(boolean error) {
        unregisterReceiverFinishedDownloadImages();
        documentationManager.initDownloadDoc();
    }

    /**
     * Only automatic downloads are handled. A manual download is left to the caller, and this
     * method does nothing for it.
     */
    public void downloadDoc(Document doc, Folder folder, boolean manualDownload) {
        if (!manualDownload) {
            showSpinner(null, 0);
            ArrayList<Document> docs = new ArrayList<>();
            docs.add(doc);
            registerReceiverFinishedDownload();
            // The document travels alone in a one-item list starting at index 0, with its folder
            // as parent.
            FileDownloaderService.start(this, docs, 0, false, folder, true);
        }
    }

    /**
     * Builds a fresh dialog each call. A null description or a 0 color keeps the spinner's
     * defaults.
     */
    @Override
    public void showSpinner(String description, int backgroundColor) {
        spinnerDialog = SpinnerDialog.build(this);
        if (description != null) {
            spinnerDialog.setSpinnerText(description);
        }
        if (backgroundColor != 0) {
            spinnerDialog.setSpinnerBackgroundColor(backgroundColor);
        }
        spinnerDialog.show();
    }

    /**
     * Returns the path for the current upload type, or null for any other type; uploadFileType
     * must already be set.
     */
    @Override
    public String getFileToUpload() {
        if (uploadFileType.equals(DocsType.IMAGE)) {
            return photoPath;
        } else if (uploadFileType.equals(DocsType.VIDEO)) {
            return videoPath;
        } else if (uploadFileType.equals(DocsType.URL)) {
            return urlPath;
        } else if (uploadFileType.equals(DocsType.DOC)) {
            return documentPath;
        }

        return null;
    }

    @Override
    public void dismissSpinner() {
        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
        }
    }

    /**
     * Posted through the handler, since the synchronize broadcast can arrive while other UI work
     * is queued.
     */
    public void showOfflineSynchronizedDialog() {
        final Context context = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                StandardRoundDialog.build(context, null,
                        I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                        I18nUtils.getTranslatedResource(R.string.TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO),
                        null,
                        null,
                        true).show();
            }
        });
    }

    /**
     * Requires uploadDocumentHelper; callers only reach it for type 6 tabs of upload-enabled
     * worlds.
     */
    public void enableUploadDocuments() {
        uploadDocumentHelper.collapseView();
        uploadDocumentHelper.setEnableView(true);
        bottomSheetLayout.setVisibility(View.VISIBLE);
        bottomSheetLayout.setClickable(true);
    }

    /**
     * Hides the sheet even when upload tools were never created.
     */
    public void disableUploadDocuments() {
        if(uploadDocumentHelper != null){
            uploadDocumentHelper.setEnableView(false);

        }
        bottomSheetLayout.setVisibility(View.GONE);
        bottomSheetLayout.setClickable(false);
    }

    /**
     * Handles results in two stages: first profile, welcome, tokens, photo editor and help; then,
     * separately, the upload pickers by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The profile screen can ask the app to close, which finishes the menu.
        if (requestCode == ProfileActivity.REQUEST_CODE_LAUNCH_INTENT && resultCode == ProfileActivity.REQUEST_CODE_CLOSE_APP) {
            LogUtils.d("Finish activity Menu");
            finish();
        }
        else if (requestCode == WelcomeActivity.REQUEST_CODE_LAUNCH_INTENT && resultCode == 10) {
            LogUtils.d("Edit Alias and Avatar");
        } else if (requestCode == TokensActivity.REQUEST && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(MenuActivity.this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            long oid = data.getLongExtra("QUIZ_OID", Long.MIN_VALUE);
            Quiz quiz = (Quiz) QuizTable.getCurrent().findOneByPk(oid);
            LoginUtils.getInstance().logout(this, false);

            LoginUtils.getInstance().setWorldToken(quiz.getToken());
            LoginUtils.getInstance().loginWithUser(Long.MAX_VALUE, quiz.getUsername(), quiz.getPassword());

            AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, PendingIntent.getActivity(MenuActivity.this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));

            WikiQuizApplication.getInstance().exitApplication();
            finish();

        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("path")) {
                String filePath = data.getStringExtra("path");
                uploadFileType = DocsType.IMAGE;
                iconPathFile = filePath;
                photoPath = filePath;
                uploadDocumentHelper.getIconHolder().setImageBitmap(BitmapFactory.decodeFile(filePath));
                launchGetFoldersService();
            }

        } else if (requestCode == WelcomeActivity.REQUEST_CODE_LAUNCH_INTENT && launchHelp) {
            launchGetHelpService();
        }


        // Codes 2000 and 2001 go to the photo manager, 2002 and 2003 to the video manager, 4000 is
        // the document picker, and 5000 and 5001 go to the icon picker.
        if (isUploadDocumentRequest(requestCode) && resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 2000:
                case 2001:
                    mWikiQuizPhotoManager.manageActivityResult(requestCode, resultCode, data);
                    break;
                case 2002:
                case 2003:
                    mWikiQuizVideoManager.manageActivityResult(requestCode, resultCode, data);
                    break;
                case 4000:
                    if (data != null) {
                        documentUri = data.getData();
                        // Without permission yet, the URI stays in documentUri until the request
                        // 600 result calls processDocument.
                        if (PermissionManager.getDocumentPermission(this, null)) {
                            processDocument();
                        }
                    }
                    break;
                case 5000:
                case 5001:
                    mPhotoManagerUploadIcon.manageActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            if (requestCode == 5000 || requestCode == 5001) {
                Toast.makeText(
                        this,
                        I18nUtils.getTranslatedResource(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_ICONO),
                        Toast.LENGTH_SHORT
                ).show();
            } else if (isUploadDocumentRequest(requestCode)) {
                Toast.makeText(
                        this,
                        I18nUtils.getTranslatedResource(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_DOCUMENTO),
                        Toast.LENGTH_SHORT
                ).show();
                uploadDocumentHelper.setUploading(false);
                uploadDocumentHelper.selectScreenToShow(1);
            }
        }
    }

    /**
     * Lets other classes check whether the header is currently shown.
     */
    public static boolean getVisibleMenu() {
        return visibleMenu;
    }

    /**
     * Slides the header in when animation is requested and it is not fully visible; otherwise it
     * slides it out if it is visible. A call with animation false therefore only hides.
     */
    @Override
    public void showMenuHeader(boolean animation, View viewToAnimate, Integer delay) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float logicalDensity = metrics.density;
        int px = (int) Math.ceil(20 * logicalDensity);

        // The height is measured once while the header is laid out and then reused for every show
        // or hide.
        if (mainHeaderHeight == 0) {
            mainHeaderHeight = menuMainHeader.getMeasuredHeight();
        }
        if (animation && !DrawableUtils.isViewFullyVisible(menuMainHeader, findViewById(R.id.activity_menu_coordinator_layout))) {
            visibleMenu = true;
            CustomAnimationUtils.sensationIOSMenu(animation, menuMainHeader, viewToAnimate, 0, mainHeaderHeight, 0, delay, viewHideHeaderMenu, 0, 1f);

        } else if (visibleMenu) { //hide
            visibleMenu = false;
            CustomAnimationUtils.sensationIOSMenu(animation, menuMainHeader, viewToAnimate, mainHeaderHeight, 0, delay, 0, viewHideHeaderMenu, 1f, 0);
        }
    }

    /**
     * Request 600 is the document storage permission; every other code goes to both upload
     * managers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case 600:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    processDocument();
                }
                break;
            default:
                mWikiQuizPhotoManager.manageOnRequestPermissionsResult(requestCode, permissions, grantResults);
                mWikiQuizVideoManager.manageOnRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Dispatches each web reply by call id. Maintenance and version errors come first, then
     * successful replies, then failures mapped to messages. The spinner is closed at the end
     * unless the base handler threw.
     */
    @Override
    public void onCallObtained(final String callID, final BaseResponse response) {
        try {
            // If the base handling throws, this method stops here, and no dialog or spinner change
            // follows.
            super.onCallObtained(callID, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (response != null && response.isAppInMaintenance()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[MenuActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(MenuActivity.this);
                }
            });
        } else if (response != null && response.isVersionError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[MenuActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(MenuActivity.this);
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
            switch (callID) {
                case "GET_ACHIEVEMENT":
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Closing the achievement dialog dismisses the notification that
                            // triggered it.
                            GetAchievementResponse responseAchivement = (GetAchievementResponse) response;
                            AchievementDialog dialog = AchievementDialog.build(MenuActivity.this);
                            dialog.setAchievement(responseAchivement.getAchievement());
                            dialog.setOnCloseDialog(new OnCloseDialog() {
                                @Override
                                public void closeDialog() {
                                    WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                                }
                            });
                            dialog.show();
                        }
                    });

                    break;
                case "LEVEL_UP":
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LevelUpResponse levelResponse = (LevelUpResponse) response;
                            LevelUpDialog dialog = LevelUpDialog.build(MenuActivity.this);
                            dialog.setOnCloseDialog(new OnCloseDialog() {
                                @Override
                                public void closeDialog() {
                                    WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                                }
                            });
                            dialog.setLevel(levelResponse.getLevel(), levelUp);
                            dialog.show();
                            // Clearing the cached profile and broadcasting a refresh makes other
                            // screens reload the user's level.
                            WikiQuizApplicationCache.getInstance().clearCacheResult("PROFILE_BASE");
                            Intent intentBroadcast = new Intent();
                            intentBroadcast.setAction("BROADCAST_REFRESH_USER_DATA");
                            LocalBroadcastManager.getInstance(MenuActivity.this).sendBroadcast(intentBroadcast);
                        }
                    });
                    break;
                case "NOTIFICATIONS":
                    // A non-empty list is queued, and the next notification is shown at once.
                    final NotificationsResponse notsResponse = (NotificationsResponse) response;
                    if (notsResponse.getNotifications().size() != 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                WikiQuizNotificationManager.getInstance().addNotifications(notsResponse.getNotifications());
                                WikiQuizNotificationManager.getInstance().showNextNotification(MenuActivity.this);
                            }
                        });
                    }
                    break;
                case "GET_QUESTION_INFO":
                    QuestionInfoResponse questionInfoResponse = (QuestionInfoResponse) response;
                    final QuestionInfo question = questionInfoResponse.getQuestionInfo();
                    if (question != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                SuggestedQuestionDialog dialog = SuggestedQuestionDialog.build(MenuActivity.this);
                                // A status type of 1 is passed as the accepted flag, along with
                                // the question's title, points and average.
                                dialog.setData(question.getStatusType() == 1L, question.getTitle(), question.getPoints(), question.getAverage());
                                dialog.setOnCloseDialog(new OnCloseDialog() {
                                    @Override
                                    public void closeDialog() {
                                        WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                    break;
                case "CHALLENGE_INFO":
                    final ChallengeInfoResponse duelInfoResponse = (ChallengeInfoResponse) response;
                    // A game result of 0 means the challenge has not been played, so the game is
                    // started at once. Any other value shows the result with a rematch option.
                    if (duelInfoResponse.getChallengeGameResume().getGameResult() != 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                final ChallengeGameResumeDialog dialog = ChallengeGameResumeDialog.newInstance(MenuActivity.this, duelInfoResponse.getChallengeGameResume());
                                dialog.setOnReplayListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TrackerManager.getInstance().trackEvent("PLAY", "REMATCH", "DIALOG");
                                        dialog.dismiss();
                                        GameHelper gh = GameHelper.getInstance();
                                        // A rematch copies the game id, opponent, category and
                                        // bets into GameHelper with this user as creator before
                                        // starting the game.
                                        gh.setReplayGameId(duelInfoResponse.getChallengeGameResume().getGameId());
                                        gh.setUserCreator(true);
                                        gh.setOpponent(duelInfoResponse.getChallengeGameResume().getOpponent());
                                        gh.setQuestionCategory(duelInfoResponse.getChallengeGameResume().getCategory());
                                        gh.setPoints(duelInfoResponse.getChallengeGameResume().getBetStars(), duelInfoResponse.getChallengeGameResume().getBetPoints());
                                        LaunchUtils.launchChallengePlay(MenuActivity.this);
                                    }
                                });
                                dialog.setOnDismissDialog(new OnDismissDialog() {
                                    @Override
                                    public void dismissDialog() {
                                        WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                                    }
                                });
                                // show can throw after the activity state is saved; such an
                                // exception is printed instead of crashing.
                                try {
                                    dialog.show(getSupportFragmentManager(), "CHALLENGE_GAME_DIALOG");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                WikiQuizApplicationCache.getInstance().clearCacheResult("PROFILE_BASE");
                                Intent intentBroadcast = new Intent();
                                intentBroadcast.setAction("BROADCAST_REFRESH_USER_DATA");
                                LocalBroadcastManager.getInstance(MenuActivity.this).sendBroadcast(intentBroadcast);
                            }
                        });
                    } else {
                        // An unplayed challenge is accepted directly: the notification is
                        // dismissed, GameHelper is reset and filled as the non-creator, and play
                        // starts.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                TrackerManager.getInstance().trackEvent("PLAY", "ACCEPT_CHALLENGE", "DIALOG");
                                WikiQuizNotificationManager.getInstance().dismissNotification(MenuActivity.this, currentNotificationOid);
                                GameHelper.clear();
                                GameHelper gh = GameHelper.getInstance();
                                gh.setGameId(duelInfoResponse.getChallengeGameResume().getGameId());
                                gh.setUserCreator(false);
                                gh.setQuestionCategory(duelInfoResponse.getChallengeGameResume().getCategory());
                                gh.setPoints(duelInfoResponse.getChallengeGameResume().getBetStars(), duelInfoResponse.getChallengeGameResume().getBetPoints());
                                gh.setOpponent(duelInfoResponse.getChallengeGameResume().getOpponent());
                                LaunchUtils.launchChallengePlay(MenuActivity.this, true);
                            }
                        });
                    }
                    break;
                case "HELP":
                    final HelpResponse help = (HelpResponse) response;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // The help dialog opens only when screens were returned, and closing
                            // it records in the cache that help was shown.
                            if (help.getHelpScreens() != null && help.getHelpScreens().size() > 0) {
                                HelpDialog dialog = HelpDialog.build(MenuActivity.this, help.getHelpScreens());
                                dialog.setOnCloseDialog(new OnCloseDialog() {
                                    @Override
                                    public void closeDialog() {
                                        WikiQuizApplicationCache.getInstance().showHelp();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                    break;
                case "DOCUMENTATION_SPINNER":
                    FoldersResponse folderResponse = (FoldersResponse) response;
                    final ArrayList<Folder> folders = new ArrayList<>();

                    // Index 0 is a placeholder asking the user to pick a category, with oid -1;
                    // the folder hierarchy from level 0 follows.
                    Folder select = new Folder();
                    select.setName(I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA_UNA_CATEGORIA));
                    select.setOid(-1L);
                    folders.add(select);
                    folders.addAll(folderResponse.getFolder().getFoldersHierarchy(0));

                    // The adapter is set on every reply, before the selection below, so the spinner
                    // shows this reply's folders and keeps the selected one.
                    folderSpinnerAdapter = new FolderSpinnerAdapter(this, folders);
                    uploadDocumentHelper.getSelectableSpinner().setAdapter(folderSpinnerAdapter);
                    uploadDocumentHelper.getSelectableSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            uploadDocumentHelper.checkRequiredFields();
                            folderSpinnerAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // Si lo ultimo seleccionado en el arbol del modulo 1 tiene categoria, seleccionamos dicha categoria
                    if (isLeafNode) {
                        // Preselects the remembered leaf folder. For example, if it is the fourth
                        // entry, index 3 is selected; with no match the placeholder at 0 stays.
                        for (int i = 0; i < folders.size(); i++) {
                            if (folders.get(i).getOid().equals(selectedFolderId)) {
                                uploadDocumentHelper.getSelectableSpinner().setSelection(i);
                                break;
                            }
                        }
                    }

                    // Posted so the document is processed after the spinner has its adapter and
                    // selection.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadDocumentHelper.processDocument();
                        }
                    });
                    break;
                case "UPLOAD":
                    UploadDocumentResponse uploadResponse = (UploadDocumentResponse) response;
                    LogUtils.d("UPLOAD_DOCUMENTATION: " + uploadResponse.toString());
                    // The points awarded by the server are shown by finishUpload, with true for
                    // success and an empty message.
                    final int awardedPoints = uploadResponse.getAwardedPoints();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadDocumentHelper.finishUpload(awardedPoints, true, "");
                        }
                    });
                    break;
                case "LEGAL_GDPR_ACCEPTANCE":
                    GetLegalGdprAnswerResponse getLegalGprResponse = (GetLegalGdprAnswerResponse) response;
                    // Stores the accepted privacy policy version, parsed as an int from the reply,
                    // then continues with welcome or help.
                    LoginUtils.getInstance().getCurrentUser().setAcceptedVersionPrivacyPolicy(Integer.parseInt(getLegalGprResponse.getAcceptedVersionPolicy()));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (launchWelcome) {
                                LaunchUtils.launchWelcomeActivity(MenuActivity.this);
                            }
                            if (launchHelp) {
                                launchGetHelpService();
                            }
                        }
                    });

                    break;
                // Rejecting the policy logs the user out.
                case "LEGAL_GDPR_REJECTION":
                    LoginUtils.getInstance().logoutWithInit(this);
                    break;
                // An empty version, or one below the world's last use policy version, counts as a
                // rejection; for example, 2 against 3. After a rejection, a pending privacy update
                // is also rejected, and without one the user is logged out.
                case "LEGAL_GDPR_USER_DATA_MODIFY":
                    GetLegalGdprAnswerResponse getLegalGpdrModifyResponse = (GetLegalGdprAnswerResponse) response;
                    if (StringUtils.isJSONEmpty(getLegalGpdrModifyResponse.getAcceptedVersionPolicy()) ||
                            Integer.parseInt(getLegalGpdrModifyResponse.getAcceptedVersionPolicy()) < currentWorld.getLastVersionUsePolicy()) {
                        if (updatePrivacyPolicy) {
                            GetLegalGdprAnswerParser parser = new GetLegalGdprAnswerParser();
                            parser.setPolicy(0);
                            LegalGdprRejectRequest request = new LegalGdprRejectRequest(0);
                            launchService(request, parser, this);
                        } else {
                            LoginUtils.getInstance().logoutWithInit(this);
                        }
                    } else {
                        // On acceptance the use policy version is stored. A pending privacy update
                        // is then accepted as policy 0; otherwise welcome and help continue.
                        LoginUtils.getInstance().getCurrentUser().setAcceptedVersionUsePolicy(Integer.parseInt(getLegalGpdrModifyResponse.getAcceptedVersionPolicy()));
                        if (updatePrivacyPolicy) {
                            GetLegalGdprAnswerParser parser = new GetLegalGdprAnswerParser();
                            parser.setPolicy(0);
                            LegalGdprAcceptRequest request = new LegalGdprAcceptRequest(0);
                            launchService(request, parser, this);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (launchWelcome) {
                                        LaunchUtils.launchWelcomeActivity(MenuActivity.this);
                                    }
                                    if (launchHelp) {
                                        launchGetHelpService();
                                    }
                                }
                            });
                        }
                    }
                    break;
                // Login after a project swap stores theme, user, level and world locally, then
                // chains translations, icons and increment login.
                case "LOGIN":
                    LoginResponse loginResponse = (LoginResponse) response;
                    if (loginResponse.getChangeTranslations()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                WikiQuizApplication.getInstance().changeTranslations();
                            }
                        });
                    }

                    // First we save the theme
                    Theme theme = loginResponse.getTheme();
                    // Theme and world are saved under the fixed oid Long.MAX_VALUE before
                    // linkIfExists and save.
                    theme.setOid(Long.MAX_VALUE);
                    theme.linkIfExists();
                    theme.save();

                    User tempCurrentUser = loginResponse.getUser();
                    User currentUser = tempCurrentUser;
                    currentUser.linkIfExists();
                    currentUser.save();
                    LoginUtils.getInstance().setUserId(tempCurrentUser.getOid());
                    LoginUtils.getInstance().setUserWorldId(tempCurrentUser.getUserWorldId());

                    currentUser.getLevel().linkIfExists();
                    currentUser.getLevel().save();

                    World tempCurrentWorld = loginResponse.getWorld();
                    World currentWorld = tempCurrentWorld;
                    currentWorld.setOid(Long.MAX_VALUE);
                    currentWorld.linkIfExists();
                    currentWorld.save();
                    WikiQuizApplication.getCurrent().addGACode(currentWorld.getAnalyticsCode());
                    // Each prepare call returns false when there is nothing to fetch, and the next
                    // step then runs at once. Otherwise the TRANSLATIONS and ICONS replies carry
                    // the chain on.
                    if (!prepareTranslations(currentWorld.getTranslationVersion(), LoginUtils.getInstance().getWorldToken())) {
                        if (!prepareIcons(currentWorld.getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken())) {
                            launchIncrementLoginService(currentUser.getOid());
                        }
                    }

                    break;
                case "TRANSLATIONS":
                    if (!prepareIcons(World.getCurrent().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken()))
                        launchIncrementLoginService(LoginUtils.getInstance().getCurrentUserId());
                    break;
                case "ICONS":
                    launchIncrementLoginService(LoginUtils.getInstance().getCurrentUserId());
                    break;
                // Once the login count is raised, the menu is built; its failure branch also
                // builds it.
                case "INCREMENT_LOGIN":
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            initMenu(savedInstanceState);
                        }
                    });
                    break;
            }
        } else {
            /*
            * Con el Id de cada llamada REST vemos cua es el error que hay que mostrar
            * */
            int caseIndex;
            // Maps each call id to a message case; LOGIN, LEVEL_UP, NOTIFICATIONS and
            // GET_QUESTION_INFO failures reach the default generic error.
            switch (callID) {
                case "DOCUMENTATION":
                    caseIndex = 2;
                    break;
                case "HELP":
                    caseIndex = 3;
                    break;
                case "CHALLENGE_INFO":
                    caseIndex = 1;
                    break;
                case "GET_ACHIEVEMENT":
                    caseIndex = 0;
                    break;
                case "DOCUMENTATION_SPINNER":
                    caseIndex = 4;
                    break;
                case "UPLOAD":
                    caseIndex = 5;
                    break;
                case "LEGAL_GDPR_ACCEPTANCE":
                    caseIndex = 6;
                    break;
                case "LEGAL_GDPR_REJECTION":
                    caseIndex = 7;
                    break;
                case "LEGAL_GDPR_USER_DATA_MODIFY":
                    caseIndex = 8;
                    break;
                case "TRANSLATIONS":
                    caseIndex = 9;
                    break;
                case "ICONS":
                    caseIndex = 10;
                    break;
                case "INCREMENT_LOGIN":
                    caseIndex = 11;
                    break;
                default:
                    caseIndex = -1;
                    break;
            }
            switch (caseIndex) {
                case 0:
                    showInfoDialog(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_EL_LOGRO));
                    break;
                case 1:
                    showInfoDialog(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
                    break;
                case 2:
                    // A failed DOCUMENTATION call shows nothing.
                    break;
                case 3:
                    showInfoDialog(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_AYUDA));
                    break;
                case 4:
                /* Si la llamada de los folders desde la subida de documentos da error se procede a
                subir el documento a la raiz de documentacion.
                 */
                    final ArrayList<Folder> folders = new ArrayList<>();
                    folderSpinnerAdapter = new FolderSpinnerAdapter(this, folders);
                    uploadDocumentHelper.getSelectableSpinner().setAdapter(folderSpinnerAdapter);
                    uploadDocumentHelper.getSelectableSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            folderSpinnerAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadDocumentHelper.processDocument();
                        }
                    });
                    break;
                // A failed upload shows an error and moves the sheet to screen 2.
                case 5:
                    showInfoDialog(this, "", I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadDocumentHelper.selectScreenToShow(2);
                        }
                    });
                    break;
                // Any failed legal call logs the user out.
                case 6:
                case 7:
                case 8:
                    LoginUtils.getInstance().logoutWithInit(this);
                    break;
                // Translation and icon failures still move the chain forward, so the menu is built
                // even without them.
                case 9:
                    if (!prepareIcons(World.getCurrent().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken()))
                        launchIncrementLoginService(LoginUtils.getInstance().getCurrentUserId());
                    break;
                case 10:
                    launchIncrementLoginService(LoginUtils.getInstance().getCurrentUserId());
                    break;
                case 11:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            initMenu(savedInstanceState);
                        }
                    });
                    break;
                default:
                    showInfoDialog(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                    break;
            }
        }
        dismissSpinner();
    }

    /**
     * Transport errors close both progress views and only log; no dialog is shown.
     */
    @Override
    public void onError(ServiceResponseError error) {
        dismissProgressDialog();
        dismissSpinner();
        Log.e("[MenuActivity]", "onError");
    }

    /**
     * The synchronize notice appears only in worlds that monitor documentation.
     */
    @Override
    public void showSynchronizedEventsDialog() {
        if (World.getCurrent().getMonitorDocumentation()) {
            showOfflineSynchronizedDialog();
        }

    }

    /**
     * Sends the user's answer for one policy: 1 for use policy, 0 for privacy policy. For example,
     * rejecting the use policy sends a reject request with 1.
     */
    @Override
    public void redirect(boolean success, boolean didUpdate, boolean asUsePolicy) {
        this.updatePrivacyPolicy = didUpdate;
        if (!success) {
            LegalGdprRejectRequest request = new LegalGdprRejectRequest(asUsePolicy ? 1 : 0);
            launchService(request, new GetLegalGdprAnswerParser(), this);
        } else {
            GetLegalGdprAnswerParser parser = new GetLegalGdprAnswerParser();
            parser.setPolicy(asUsePolicy ? 1 : 0);
            LegalGdprAcceptRequest request = new LegalGdprAcceptRequest(asUsePolicy ? 1 : 0);
            launchService(request, parser, this);
        }
    }

    /**
     * Selects the page whose world tab id matches, bringing the header back after 200 ms when it
     * is hidden. Otherwise it opens the matching section by type.
     */
    @Override
    public void goToTab(int tabId) {
        boolean workedTab = false;
        int caseIndex = -1;
        for (int i = 0; i < adapter.getCount() && !workedTab; i++) {
            if (adapter.getTab(i).getWorldTabId() == tabId) {
                if (!visibleMenu) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showMenuHeader(true, null, 0);
                        }
                    }, 200);
                }
                tabLayout.getTabAt(i).select();
                workedTab = true;
            }
        }
        if (!workedTab) { // La pestaña solicitada no se ha abierto, tenemos que abrirla.
            // Among visible tabs with this id the last match sets the type; with no match, -1 is
            // passed and openMenuSection opens nothing. The type is also passed as the item id.
            for (WorldTab tab : currentWorld.getTabs()) {
                if (tab.getVisibleInApp() && tab.getWorldTabId() == tabId) {
                    caseIndex = tab.getType();
                }
            }
            openMenuSection(caseIndex, caseIndex);
        }
    }

    /**
     * Offline, a retry dialog calls this method again until the network is available; the token is
     * only passed along to the retry.
     */
    private void launchLoginService(final String worldToken) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            launchService(new LoginRequest(), new LoginParser());
        } else {
            final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(this,
                    I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
                    I18nUtils.getTranslatedResource(R.string.TR_INTENTAR_DE_NUEVO));
            networkDialog.setOnClickButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    networkDialog.dismiss();
                    dismissProgress();
                    launchLoginService(worldToken);
                }
            });
            networkDialog.show();
        }
    }

    private void launchIncrementLoginService(long userId) {
        IncrementLoginRequest request = new IncrementLoginRequest(userId);
        launchService(request, new IncrementLoginParser());
    }

    /**
     * Sections 1 to 5 and 19 need a connection and show a notice offline. Other listed types open
     * their screen or dialog, and unlisted types do nothing. It always returns true.
     */
    public boolean openMenuSection(int type, int itemId) {

        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 19:
                // Estas secciones necesitan conexion
                if (NetworkUtils.isNetworkAvailable(this)) {
                    FragmentContainerActivity.startActivity(MenuActivity.this, itemId, type);
                } else {
                    final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(this,
                            I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
                            I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                    networkDialog.setOnClickButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            networkDialog.dismiss();
                            dismissProgress();
                        }
                    });
                    networkDialog.show();
                }
                break;
            case 6:
                FragmentContainerActivity.startActivity(this, itemId, type);
                break;
            case 7:
                // Abrimos el diálogo de lista de niveles
                LevelsDialog.build(this).show();
                break;
            case 8:
                // Lanzamos la activity de formaciones
                LaunchUtils.launchAchievementsActivity(this);
                break;
            case 9:
                // Llamamos al servicio para que devuelva los datos del HELP
                launchGetHelpService();
                break;
            case 10:
                // Lanzamos la activity de tokens
                TokensActivity ta = new TokensActivity();
                ta.startActivityForResult(MenuActivity.this);
                break;
            case 11:
                // Mostramos el diálogo de info legal (LegalDialog)
                LegalDialog.build(MenuActivity.this).launchGetLegalInfoService();
                break;
            case 12:
                LaunchUtils.launchEmail(MenuActivity.this, World.getCurrent().getSupportEmail(), getApplicationInfo().loadLabel(getPackageManager()).toString() + " [Android Support]");
                break;
            case 17:
                LoginUtils.getInstance().showLogoutDialog(this);
                break;
            case 18:
                showGdprDialog(false);
                break;
        }

        return true;
    }

    /**
     * Resolves the picked URI to a file path and clears the URI. A null path shows an
     * inaccessible-document dialog; otherwise the upload becomes a DOC and the folders are
     * fetched.
     */
    private void processDocument() {
        documentPath = FileManagerUtils.getPath(this, documentUri);
        documentUri = null;
        if (documentPath == null) {
            DialogUtils.showDialog(this, I18nUtils.getTranslatedResource(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
        } else {
            uploadFileType = DocsType.DOC;
            launchGetFoldersService();
        }
    }

    /**
     * Lets other classes see whether a project swap is in progress.
     */
    public static boolean getSwapProject() {
        return swapProject;
    }

    /**
     * Lists every picker request code handled as an upload: photo, video, document and icon.
     */
    public static boolean isUploadDocumentRequest(int requestCode) {
        return requestCode == 2000
                || requestCode == 2001
                || requestCode == 2002
                || requestCode == 2003
                || requestCode == 4000
                || requestCode == 5000
                || requestCode == 5001;
    }
}
