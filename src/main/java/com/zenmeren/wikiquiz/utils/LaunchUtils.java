/*
 * Static helpers that build Intents and open the app's screens, the browser, the dialer and the
 * mail client. Most methods create an explicit Intent, attach the extras the target screen reads,
 * and start it with startActivity or startActivityForResult, so the request code chosen here is
 * what the caller's onActivityResult will see. Some helpers also finish the calling activity or
 * set its result. The profile helpers that take an Activity first check the network and show a
 * dialog instead when offline. The ranking helpers pass their data through the RankingHelper
 * singleton rather than through extras.
 */
package com.zenmeren.wikiquiz.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.activities.SplashActivity;
import com.zenmeren.wikiquiz.custom.dialogs.NetworkConnectionDialog;
import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.notifications.Notification;
import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquiz.play.SelectFriendActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.zenmeren.wikiquiz.play.SelectPlaySubcategoryActivity;
import com.zenmeren.wikiquiz.play.SelectPointsActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.zenmeren.wikiquiz.ranking.RankingDetailActivity;
import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;
import com.zenmeren.wikiquiz.ranking.RankingHelper;
import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.ranking.model.RankingSpecific;
import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;
import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizSubcategoryActivity;

/**
 * Launch utils.
 *
 */
public class LaunchUtils {
    /**
     * Launch splash.
     *
     * @param context context
     */
    public static void launchSplash(Context context) {
        // The caller is finished right after the splash screen is started, so the splash replaces
        // it; context must be an Activity or the cast below throws ClassCastException.
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Launch url.
     *
     * @param context   context
     * @param urlString url
     */
    public static void launchURL(Context context, String urlString) {
        // A URL that StringUtils.isEmpty reports as empty does nothing: no intent is built and no
        // chooser appears.
        if (!StringUtils.isEmpty(urlString)) {
            if (!urlString.startsWith("https://") && !urlString.startsWith("http://")) {
                urlString = "http://" + urlString;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));

            // Wrapping the view intent in a chooser makes the user pick a browser every time, even
            // when a default is set; the chooser title comes from the translated resources.
            String title = I18nUtils.getTranslatedResource(R.string.TR_ABRIR_CON);
            // Create and start the chooser
            Intent chooserIntent = Intent.createChooser(browserIntent, title);
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Gets phone call permission and if the dialog is accepted opens intent CALL.
     *
     * @param context context.
     * @param phone   PHONE
     */
    public static void launchPhoneCall(final Context context, final String phone) {
        // An empty phone number does nothing; context must be an Activity because it is cast for
        // the permission calls.
        if (!StringUtils.isEmpty(phone)) {
            int permissionGroup = ContextCompat.checkSelfPermission((Activity) context, Manifest.permission.CALL_PHONE);

            // Without CALL_PHONE the method only asks for it and returns, so no call is placed on
            // this invocation; the caller's onRequestPermissionsResult receives the request code
            // 601, and launchPhoneCall must be called again once the permission is granted.
            if (permissionGroup != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.CALL_PHONE}, 601);
            } else {
                // With the permission held, a confirmation dialog shows the number through the
                // format placeholder; the negative button has a null listener, so Cancel just
                // closes the dialog.
                new AlertDialog.Builder(context)
                        .setTitle(I18nUtils.getTranslatedResource(R.string.TR_CALL_TELEFONO_TITLE))
                        .setMessage(String.format(I18nUtils.getTranslatedResource(R.string.TR_CALL_TELEFONO_MSG_PLACEHOLDER), phone))
                        .setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // A Handler built with no arguments uses the looper of the current
                                // thread, here the UI thread running the click; posting runs the
                                // call after the click handling returns rather than inside it.
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    // The permission was checked before the dialog was shown,
                                    // which lint cannot see across the listener, hence the
                                    // suppression.
                                    @SuppressLint("MissingPermission")
                                    public void run() {
                                        // Trimming keeps leading or trailing spaces out of the
                                        // "tel:" URI; a number made only of spaces passes the
                                        // empty check above and becomes the bare "tel:" URI.
                                        String phoneFinded = phone.trim();
                                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
                                                .parse("tel:" + phoneFinded));
                                        context.startActivity(callIntent);

                                    }
                                });
                            }
                        })
                        .setNegativeButton(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR), null).show();
            }
        }
    }

    /**
     * Launch email.
     *
     * @param context     context.
     * @param to          email to.
     * @param subject     subject.
     */
    public static void launchEmail(Context context, String to, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare "mailto:" URI limits resolution to mail apps; recipients travel in EXTRA_EMAIL as
        // a one-element array rather than in the URI.
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this.

        // The recipient and the subject are each attached only when StringUtils.isJSONEmpty does
        // not report them empty; either can be missing and the compose screen still opens.
        if (!StringUtils.isJSONEmpty(to)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        }
        if (!StringUtils.isJSONEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        // When no installed app can handle the intent, the method returns without starting
        // anything and without telling the user.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Launch select world form activity.
     *
     * @param context context.
     */
    public static void launchWorldFormActivity(Context context) {
        Intent intent = new Intent(context, WorldFormActivity.class);
        context.startActivity(intent);
        // The fade transition is applied only when the context is an Activity; any other context
        // starts the screen with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Launch registry activity.
     *
     * @param context context.
     */
    public static void launchRegistryActivity(Context context) {
        Intent intent = new Intent(context, RegistryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launch menu activity.
     *
     * @param context context.
     */
    public static void launchMenuActivity(Context context) {
        Intent intent = new Intent(context, MenuActivity.class);
        // CLEAR_TOP closes any activities above an existing MenuActivity in the task and brings
        // that instance forward, instead of stacking a second menu.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Launch menu activity carrying the notification data as extras.
     *
     * @param context      context.
     * @param notification notification.
     */
    public static void launchMenuActivityRequestChallenge(Context context, Notification notification) {
        // Type, id and the wI value are always attached; the switch below adds only the fields
        // that the type uses, and the menu screen reads them back under these exact keys.
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_TYPE", notification.getType());
        intent.putExtra("EXTRA_NOTIFICATION_ID", notification.getOid());
        intent.putExtra("EXTRA_NOTIFICATION_WI", notification.getwI());

        // Switching on a String throws NullPointerException when the type is null; a type that
        // matches no case starts the menu with only the three common extras.
        switch (notification.getType()) {
            case "LEVEL_UP":
                intent.putExtra("EXTRA_NOTIFICATION_LEVEL_ID", notification.getLevelId());
                break;
            case "LEVEL_DOWN":
                intent.putExtra("EXTRA_NOTIFICATION_LEVEL_ID", notification.getLevelId());
                break;
            case "CHALLENGE_FINISHED":
                intent.putExtra("EXTRA_NOTIFICATION_GAME_ID", notification.getGameId());
                break;
            case "NEW_CHALLENGE":
                intent.putExtra("EXTRA_NOTIFICATION_GAME_ID", notification.getGameId());
                break;
            case "CHAT_NEW_MESSAGE":
                // These two keys, "icon" and "rI", do not use the EXTRA_ prefix, and the receiving
                // screen must look them up exactly as written.
                intent.putExtra("icon", notification.getIcon());
                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                intent.putExtra("rI",notification.getrI());
                break;
            case "GENERIC_BROADCAST":
                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notification.getTitle());
                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                break;
            // There is no break here or in the next two groups, so the cases fall through:
            // ACHIEVEMENT also attaches the question id, the old comment and the four comment
            // fields. QUESTION_ACCEPTED and QUESTION_REJECTED attach everything from the question
            // id down. COMMENT_EDITED attaches the old comment plus the last four fields.
            case "ACHIEVEMENT":
                intent.putExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", notification.getAchievementId());
            case "QUESTION_ACCEPTED":
            case "QUESTION_REJECTED":
                intent.putExtra("EXTRA_NOTIFICATION_QUESTION_ID", notification.getQuestionId());
            case "COMMENT_EDITED":
                intent.putExtra("EXTRA_NOTIFICATION_OLD_COMMENT", notification.getOldComment());
            // COMMENT_DELETED attaches only the reason, the comment, the document name and the cI
            // value; every case above it falls through to these four lines.
            case "COMMENT_DELETED":
                intent.putExtra("EXTRA_NOTIFICATION_REASON", notification.getReason());
                intent.putExtra("EXTRA_NOTIFICATION_COMMENT", notification.getComment());
                intent.putExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME", notification.getDocumentName());
                intent.putExtra("EXTRA_NOTIFICATION_CI", notification.getcI());
                break;
            case "WORLD_COMPLETED":
                intent.putExtra("icon", notification.getIcon());
                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                break;
            case "GENERIC":
                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notification.getTitle());
                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                break;
        }

        context.startActivity(intent);
    }

    /**
     * Launch select category play activity.
     *
     * @param activity activity
     */
    public static void launchSelectCategoryPlayActivity(Activity activity) {
        Intent intent = new Intent(activity, SelectPlayCategoryActivity.class);
        // Request code 0 is also used by launchIndividualGame, so a caller using both cannot tell
        // the two results apart by code alone.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Launch select category for a duel.
     *
     * @param activity activity
     */
    public static void launchSelectCategoryToDuel(Activity activity) {
        Intent intent = new Intent(activity, SelectPlayCategoryActivity.class);
        // The duel type extra makes the category screen behave as a duel picker, and the result
        // returns under SELECT_CATEGORY_TO_DUEL so the caller can tell it from a plain play
        // selection.
        intent.putExtra("SELECT_CATEGORY_TYPE", SelectPlayCategoryActivity.TYPE_DUEL);
        activity.startActivityForResult(intent, SelectPlayCategoryActivity.SELECT_CATEGORY_TO_DUEL);
    }

    /**
     * Launch profile activity with user id profile.
     *
     * @param activity        activity
     * @param userIdProfile   user id profile
     * @param isFromProfile   whether the header changes
     * @param chatRoomId      chat room id
     * @param fromChat        whether to use the fade transition
     * @param headerColor     header color
     */
    public static void launchProfileActivity(Activity activity, long userIdProfile, boolean isFromProfile, Long chatRoomId, boolean fromChat, Integer headerColor) {
        // chatRoomId and headerColor are boxed types, so these putExtra calls pick the
        // Serializable overload and a null value is stored instead of failing on unboxing.
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("USER_ID_PROFILE", userIdProfile);
        intent.putExtra("CHANGE_HEADER", isFromProfile);
        intent.putExtra("CHAT_ROOM_ID", chatRoomId);
        intent.putExtra("HEADER_COLOR", headerColor);

        // The profile needs a connection: online it opens for a result under
        // REQUEST_CODE_LAUNCH_INTENT; offline nothing is started and a dialog explains why.
        if (com.zenmeren.commons.utils.NetworkUtils.isNetworkAvailable(activity)) {
            activity.startActivityForResult(intent, ProfileActivity.REQUEST_CODE_LAUNCH_INTENT);
            // The fade transition is applied only when fromChat is true; otherwise the default
            // animation plays.
            if (fromChat) activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(activity,
                    I18nUtils.getTranslatedResource(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET),
                    I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
            // The dialog's only button just dismisses it, so the user stays on the current screen.
            networkDialog.setOnClickButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    networkDialog.dismiss();
                }
            });
            networkDialog.show();
        }
    }

    /**
     * Launch profile activity with user id profile.
     *
     * @param activity      activity
     * @param userIdProfile user id profile
     */
    public static void launchProfileActivity(Activity activity, long userIdProfile) {
        // This overload has the same network guard but sends only the user id, so the header, chat
        // room and colour extras are absent.
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("USER_ID_PROFILE", userIdProfile);

        if (com.zenmeren.commons.utils.NetworkUtils.isNetworkAvailable(activity)) {
            activity.startActivityForResult(intent, ProfileActivity.REQUEST_CODE_LAUNCH_INTENT);
        } else {
            final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(activity,
                    I18nUtils.getTranslatedResource(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET),
                    I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
            networkDialog.setOnClickButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    networkDialog.dismiss();
                }
            });
            networkDialog.show();
        }
    }

    /**
     * Launch profile activity with user id profile.
     *
     * @param context       context
     * @param userIdProfile user id profile
     */
    public static void launchProfileActivity(Context context, long userIdProfile) {
        // The Context overload skips the network check and starts the profile without a result, so
        // no REQUEST_CODE_LAUNCH_INTENT result comes back.
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("USER_ID_PROFILE", userIdProfile);

        context.startActivity(intent);
    }

    /**
     * Launch welcome activity.
     *
     * @param activity activity
     */
    public static void launchWelcomeActivity(Activity activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        // The welcome screen reports back through WelcomeActivity.REQUEST_CODE_LAUNCH_INTENT.
        activity.startActivityForResult(intent, WelcomeActivity.REQUEST_CODE_LAUNCH_INTENT);
    }

    /**
     * Launch the individual game.
     *
     * @param activity activity.
     */
    public static void launchIndividualGame(Activity activity) {
        Intent intent = new Intent(activity, IndividualGameActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Launch the individual game for a document.
     *
     * @param context  context.
     * @param document document.
     */
    public static void launchIndividualGameForDocument(Context context, Document document) {
        // The context must be an Activity, because startActivityForResult is only available there;
        // any other context throws ClassCastException.
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, IndividualGameActivity.class);

        Bundle extras = new Bundle();
        // The document is passed as a Parcelable under "DOCUMENT", so the game screen receives a
        // copy rebuilt from the parcel.
        extras.putParcelable("DOCUMENT", document);
        intent.putExtras(extras);
        // Request code 1 lets the caller tell a document game's result apart from the plain
        // individual game, which uses 0.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Launch select opponent to duel activity.
     *
     * @param context context.
     */
    public static void launchSelectOpponentToDuel(Context context) {
        Intent intent = new Intent(context, SelectFriendActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launch select points to duel.
     *
     * @param activity activity.
     */
    public static void launchSelectPointsToDuel(Activity activity) {
        Intent intent = new Intent(activity, SelectPointsActivity.class);
        activity.startActivityForResult(intent, SelectPointsActivity.SELECT_POINTS_TO_DUEL);
    }

    /**
     * Launch challenge game activity.
     *
     * @param context context.
     */
    public static void launchChallengePlay(Context context) {
        Intent intent = new Intent(context, ChallengeGameActivity.class);
        // The one-argument form always sends EXTRA_IS_REQUEST as false; use the two-argument
        // overload to open the game as a request.
        intent.putExtra("EXTRA_IS_REQUEST", false);
        context.startActivity(intent);
    }

    /**
     * Launch play activity (current request).
     *
     * @param context context.
     */
    public static void launchChallengePlay(Context context, boolean isRequest) {
        Intent intent = new Intent(context, ChallengeGameActivity.class);
        intent.putExtra("EXTRA_IS_REQUEST", isRequest);
        context.startActivity(intent);
    }

    /**
     * Launch ranking detail activity.
     *
     * @param context context.
     * @param ranking ranking.
     */
    public static void launchRankingDetailActivity(Context context, RankingSpecific ranking) {
        // A null ranking does nothing; otherwise the ranking is stored in RankingHelper's
        // singleton before the screen starts, and a later call overwrites it.
        if (ranking != null) {
            RankingHelper.getInstance().setCurrentRanking(ranking);
            Intent intent = new Intent(context, RankingDetailActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Launch ranking detail group activity.
     *
     * @param context context.
     * @param ranking ranking.
     */
    public static void launchRankingDetailGroupActivity(Context context, Long currentCategoryId, RankingGroup ranking) {
        if (ranking != null) {
            // The category id and the group are both written to the shared RankingHelper before
            // starting; the category id is a Long and may be null.
            RankingHelper.getInstance().setCurrentRankingCategoryId(currentCategoryId);
            RankingHelper.getInstance().setCurrentRankingGroup(ranking);
            Intent intent = new Intent(context, RankingDetailGroupActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Launch right question activity.
     *
     * @param activity activity.
     */
    public static void launchRightQuestions(Activity activity) {
        Intent intent = new Intent(activity, RightQuestionActivity.class);
        activity.startActivity(intent);
        // The caller is finished right after starting the screen, so back navigation skips it.
        activity.finish();
    }

    /**
     * Launch right question activity.
     *
     * @param activity     activity.
     * @param categoryId   categoryId.
     * @param categoryIcon categoryIcon.
     */
    public static void launchRightQuestions(Activity activity, long categoryId, int categoryColor, String categoryIcon) {
        Intent intent = new Intent(activity, RightQuestionActivity.class);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("CATEGORY_COLOR", categoryColor);
        intent.putExtra("CATEGORY_ICON", categoryIcon);
        activity.startActivity(intent);
        // The result is set before finish so that whichever activity started this one for a result
        // gets SELECT_SUBCATEGORY_SUCCESS in onActivityResult.
        activity.setResult(SelectWikiquizSubcategoryActivity.SELECT_SUBCATEGORY_SUCCESS);
        activity.finish();
    }

    /**
     * Launch add questions.
     *
     * @param activity     activity.
     * @param categoryId   categoryId.
     * @param categoryName categoryName.
     */
    public static void launchAddQuestions(Activity activity, long categoryId, String categoryName, int categoryColor, String categoryImage) {
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("CATEGORY_NAME", categoryName);
        intent.putExtra("CATEGORY_COLOR", categoryColor);
        intent.putExtra("CATEGORY_ICON", categoryImage);
        activity.startActivity(intent);
        // As in launchRightQuestions, the caller is closed with SELECT_SUBCATEGORY_SUCCESS; the
        // image argument is sent under the "CATEGORY_ICON" key.
        activity.setResult(SelectWikiquizSubcategoryActivity.SELECT_SUBCATEGORY_SUCCESS);
        activity.finish();
    }

    /**
     * Launch select category add question activity.
     *
     * @param context context.
     */
    public static void launchSelectCategoryAddQuestion(Context context) {
        Intent intent = new Intent(context, SelectWikiquizCategoryActivity.class);
        // Both wikiquiz category helpers open the same screen and differ only in the
        // SELECT_CATEGORY_TYPE they send.
        intent.putExtra("SELECT_CATEGORY_TYPE", SelectWikiquizCategoryActivity.TYPE_ADD_QUESTION);
        context.startActivity(intent);
    }

    /**
     * Launch select category right question activity.
     *
     * @param context context.
     */
    public static void launchSelectCategoryRightQuestion(Context context) {
        Intent intent = new Intent(context, SelectWikiquizCategoryActivity.class);
        intent.putExtra("SELECT_CATEGORY_TYPE", SelectWikiquizCategoryActivity.TYPE_RIGHT_QUESTION);
        context.startActivity(intent);
    }

    /**
     * Launch achievements activity.
     *
     * @param context context.
     */
    public static void launchAchievementsActivity(Context context) {
        Intent intent = new Intent(context, AchievementsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launch select subcategory activity.
     *
     * @param activity     activity.
     * @param categoryId   categoryId.
     * @param categoryName categoryName.
     * @param categoryColor categoryColor.
     * @param categoryImage categoryImage.
     * @param selectType selectType.
     */
    public static void launchSelectSubcategoryActivity(Activity activity, long categoryId, String categoryName, int categoryColor, String categoryImage, int selectType) {
        Intent intent = new Intent(activity, SelectPlaySubcategoryActivity.class);
        // These parent-category keys are the same ones used by
        // launchSelectSubcategoryWikiActivity, but here the id is a primitive long.
        intent.putExtra("PARENT_CATEGORY_OID", categoryId);
        intent.putExtra("PARENT_CATEGORY_NAME", categoryName);
        intent.putExtra("PARENT_CATEGORY_COLOR", categoryColor);
        intent.putExtra("PARENT_CATEGORY_IMAGE", categoryImage);
        intent.putExtra("SELECT_TYPE", selectType);
        // The selection comes back under SelectPlaySubcategoryActivity.SELECT_SUBCATEGORY.
        activity.startActivityForResult(intent, SelectPlaySubcategoryActivity.SELECT_SUBCATEGORY);
    }

    /**
     * Launch select wikiquiz subcategory activity.
     *
     * @param activity      activity.
     * @param categoryId   categoryId.
     * @param categoryName categoryName.
     * @param categoryColor categoryColor.
     * @param categoryImage categoryImage.
     * @param selectType    selectType.
     */
    public static void launchSelectSubcategoryWikiActivity(Activity activity, Long categoryId, String categoryName, int categoryColor, String categoryImage, int selectType) {
        Intent intent = new Intent(activity, SelectWikiquizSubcategoryActivity.class);
        // categoryId is a Long here, so it is stored through the Serializable overload and may be
        // null.
        intent.putExtra("PARENT_CATEGORY_OID", categoryId);
        intent.putExtra("PARENT_CATEGORY_NAME", categoryName);
        intent.putExtra("PARENT_CATEGORY_COLOR", categoryColor);
        intent.putExtra("PARENT_CATEGORY_IMAGE", categoryImage);
        intent.putExtra("SELECT_TYPE", selectType);
        // The result returns under SelectWikiquizSubcategoryActivity.SELECT_SUBCATEGORY, the code
        // the right-question and add-question helpers answer with SELECT_SUBCATEGORY_SUCCESS.
        activity.startActivityForResult(intent, SelectWikiquizSubcategoryActivity.SELECT_SUBCATEGORY);
    }

    /**
     * Launch integrated login activity.
     *
     * @param context context.
     */
    public static void launchIntegratedLoginActivity(Context context) {
        Intent intent = new Intent(context, IntegratedLoginactivity.class);
        context.startActivity(intent);
    }
}
