/*
 * Links the signed-in account to Facebook from a dialog the user can cancel. onCreate makes the
 * CallbackManager, and onCreateView wires the Facebook LoginButton to that manager and to this
 * fragment. onActivityResult forwards the login activity's result to the manager, which invokes
 * the registered callback. On success, a Graph "me" request fetches profile fields asynchronously,
 * converts them to a User and passes it to the IConnectFacebook listener; cancel and error pass
 * null instead. Each outcome is also reported to the tracker.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.utils.IConnectFacebook;
import com.zenmeren.wikiquiz.custom.dialogs.utils.OnDismissDialog;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FacebookUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

import org.json.JSONObject;

public class ConnectFacebookDialog extends DialogFragment {

    /**
     * Routes login results from onActivityResult to the callback registered in onCreateView; it is
     * created in onCreate so it exists before either of them runs.
     */
    private CallbackManager callbackManager;
    /**
     * Last profile received from the Graph request; reset to null each time the fragment is
     * created.
     */
    private User facebookUser;
    private Handler handler;
    /**
     * Receives the login outcome; every login callback calls it without a null check, so it must
     * be set before the user can log in.
     */
    private IConnectFacebook connectFacebook;
    private OnDismissDialog onDismissDialog;

    public static ConnectFacebookDialog newInstance() {
        return new ConnectFacebookDialog();
    }

    public ConnectFacebookDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any profile kept from an earlier login.
        facebookUser = null;
        // Facebook Login
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        handler = new Handler();

        View view = inflater.inflate(R.layout.dialog_connect_facebook, container, false);
        final Theme theme = Theme.getCurrent();

        TextView tvOpponentName = (TextView) view.findViewById(R.id.tv_dialog_connect_facebook_title);
        tvOpponentName.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvOpponentName.setText(I18nUtils.getTranslatedResource(R.string.TR_VINCULAR_CON_FACEBOOK));

        TextView tvOpponentMotivation = (TextView) view.findViewById(R.id.tv_dialog_connect_facebook_subtitle);
        tvOpponentMotivation.setTypeface(FontManager.getInstance().getRobotoCondensedLight());
        // Fills the description template with the current account email.
        tvOpponentMotivation.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_VINCULAR_CON_FACEBOOK_DESCRIPTION_PLACEHOLDER), LoginUtils.getInstance().getCurrentEmail()));

        LoginButton loginButton = (LoginButton) view.findViewById(R.id.login_button);
        // Login button background uses the theme's primary color.
        loginButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(theme.getColor1Int(), 10, 300));
        // These are two separate permission strings, "public_profile" and "email".
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        // Starts the login flow from this fragment, so its result arrives in this fragment's
        // onActivityResult.
        loginButton.setFragment(this);
        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtils.d("FACEBOOK: Success login");
                LogUtils.d("Access Token received");

                // The profile is fetched with the granted token before success is reported, so the
                // listener receives a User rather than the raw token.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                LogUtils.d("Connect Facebook Graph response: " + response.toString());

                                // Converts the Graph JSON to the app's User; the listener is
                                // notified before the success event is tracked.
                                facebookUser = FacebookUtils.getFacebookData(object);
                                connectFacebook.finishConnectFacebook(facebookUser);

                                TrackerManager.getInstance().trackEvent("FRIENDS", "CONNECT_FACEBOOK_SUCCESS", String.valueOf(LoginUtils.getInstance().getCurrentUserId()));
                            }
                        });
                Bundle parameters = new Bundle();
                // Comma-separated list of the profile fields requested from the Graph API.
                parameters.putString("fields", "id, first_name, last_name, email, location");
                request.setParameters(parameters);
                // Runs asynchronously; the response is delivered to onCompleted above.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                LogUtils.d("FACEBOOK: Cancel login");
                // Cancel and error both report null to the listener; only the log line differs.
                connectFacebook.finishConnectFacebook(null);
                TrackerManager.getInstance().trackEvent("FRIENDS", "CONNECT_FACEBOOK_FAIL", String.valueOf(LoginUtils.getInstance().getCurrentUserId()));
            }

            @Override
            public void onError(FacebookException exception) {
                LogUtils.d("FACEBOOK: Error login");
                connectFacebook.finishConnectFacebook(null);
                TrackerManager.getInstance().trackEvent("FRIENDS", "CONNECT_FACEBOOK_FAIL", String.valueOf(LoginUtils.getInstance().getCurrentUserId()));
            }
        });

        // This dialog can be closed with back or an outside tap.
        getDialog().setCancelable(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    public void setOnConnectFacebook(IConnectFacebook connectFacebook) {
        this.connectFacebook = connectFacebook;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the callback manager; without this call the login callback never
        // fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Notifies the dismiss listener after the framework dismissal; onDismiss notifies it as well.
     */
    @Override public void dismiss() {
        super.dismiss();
        if(onDismissDialog != null) onDismissDialog.dismissDialog();
    }

    @Override public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if(onDismissDialog != null) onDismissDialog.dismissDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(onDismissDialog != null) onDismissDialog.dismissDialog();
    }

    /**
     * Listener called on every dismiss path below.
     */
    public void setOnDismissDialog(OnDismissDialog onDismissDialog) {
        this.onDismissDialog = onDismissDialog;
    }
}
