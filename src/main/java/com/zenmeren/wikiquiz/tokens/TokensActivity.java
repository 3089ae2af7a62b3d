/*
 * Shows the quizzes stored on the device and lets the user add one by typing a token into a field.
 * Tapping the add image checks that the field is not empty, then sends a login request carrying
 * the X-WSSE header and the token. onCallObtained sends maintenance and version errors to dialogs
 * and failures to the error icon, and on a successful LOGIN builds and saves a Quiz. The add
 * button moves through reset, progress, success and error states that fade between the image and a
 * progress wheel. The views, mAdapter and mHandler are shared by all of these steps.
 */
package com.zenmeren.wikiquiz.tokens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.Quiz;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.model.WorldTab;
import com.zenmeren.wikiquiz.model.WorldTabTable;
import com.zenmeren.wikiquiz.tokens.adapters.TokensAdapter;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.list.IListable;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.services.login.LoginParser;
import com.zenmeren.wikiquiz.webservices.services.login.LoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.LoginResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

public class TokensActivity extends WikiQuizActionBarActivity implements IListable {

    /**
     * Request code passed to startActivityForResult, so the caller can match the result that comes
     * back to this screen.
     */
    public static final int REQUEST = 1234;
    private TokensAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private EditText etNewToken;
    private ViewGroup containerAddToken;
    private ImageView imgAddToken;
    private ProgressWheel progressAddToken;
    /**
     * Bound to the thread that runs onCreate; the button-state and response-handling UI changes
     * are posted through it.
     */
    private Handler mHandler;

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, TokensActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Needs an instance only to be called; the launch itself uses the given activity and REQUEST.
     */
    public void startActivityForResult(Activity mActivity) {
        Intent intent = new Intent(mActivity, TokensActivity.class);
        mActivity.startActivityForResult(intent, REQUEST);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tokens;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //toolbar configurada para este activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tokens);
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbarlayout_tokens);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setToolbar(toolbar, appbar);
        super.setUpButton(true);
        // The title comes from the WorldTab stored with primary key 10, and falls back to the
        // translated string when no such row exists.
        WorldTab worldTab = (WorldTab) WorldTabTable.getCurrent().findOneByPk(10);
        if (worldTab != null) {
            super.setTitle(worldTab.getName());
        } else {
            super.setTitle(I18nUtils.getTranslatedResource(R.string.TR_MIS_QUIZFITS));
        }

        //titulo del acivity
        super.setTitleColor(currentTheme.getTextColorInt());
        super.setActionBarBackgroundColor(currentTheme.getColor1Int());

        // Created before the views are built, since the add button's click calls btnProgress,
        // which posts through this handler.
        mHandler = new Handler();

        //se construyen los elementos del layout
        this.initGraphicalElements();
    }

    /**
     * Wires the list to a TokensAdapter that gets this activity as both activity and context, the
     * token field, and the add image whose click validates the field and sends the request.
     */
    private void initGraphicalElements() {
        //recycler
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_tokens);
        // Tells the RecyclerView that its own size does not change with the adapter contents.
        mRecyclerView.setHasFixedSize(true);

        //maneja un layout liniar
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        //el adapter
        mAdapter = new TokensAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundColor(currentTheme.getColor3Int());

        //edittext donde se coloca el token
        etNewToken = (EditText) findViewById(R.id.et_tokens_new_token);
        etNewToken.setHint(I18nUtils.getTranslatedResource(R.string.TR_INTRODUCE_EL_TOKEN));
        DrawableUtils.tintFocusedModeEditText(etNewToken, -1, getResources().getColor(R.color.colorTextFormHint));
        etNewToken.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit after an error or success icon returns the button to the add icon.
                // Clearing the field in btnSuccess's delayed step also lands here.
                btnReset();
            }
        });

        //boton para añadir el token
        containerAddToken = (ViewGroup) findViewById(R.id.container_tokens_add_token);
        containerAddToken.setBackgroundColor(currentTheme.getColor3Int());
        progressAddToken = (ProgressWheel) findViewById(R.id.progress_tokens_add);
        progressAddToken.setBarColor(currentTheme.getColor1Int());
        imgAddToken = (ImageView) findViewById(R.id.img_tokens_add);
        // Starting state: add icon fully visible and progress wheel hidden.
        btnReset();
        imgAddToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validForm()) {
                    String itemToken = etNewToken.getText().toString();
                    // The header is read from the LoginUtils singleton at click time, not cached
                    // when the screen opens.
                    String xwsse = LoginUtils.getInstance().getXWSSEHeader();
                    launchLoginService(itemToken, xwsse);
                }
            }
        });
    }

    @Override
    public void refreshData() {
        System.out.println("Refresh data");
        this.mAdapter = (TokensAdapter) mRecyclerView.getAdapter();
        if (mAdapter == null) {
            mAdapter = new TokensAdapter(this, this);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.populateAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * The only rule is a non-empty token. For an empty field, errors becomes the hint text plus a
     * space, its length is above 0, so an info dialog is shown, false is returned and no request
     * is sent.
     */
    private boolean validForm() {
        StringBuilder errors = new StringBuilder();

        //VALIDACIÓN token
        String itemToken = etNewToken.getText().toString();
        boolean errorUsername = StringUtils.isEmpty(itemToken);

        if (errorUsername) {
            errors.append(I18nUtils.getTranslatedResource(R.string.TR_INTRODUCE_EL_TOKEN)).append(" ");
        }

        if (errors.length() > 0) {
            String title = I18nUtils.getTranslatedResource(R.string.TR_CODA_ERROR);
            String msg = errors.toString();
            showInfoDialog(this, title, msg);
            return false;
        } else {
            return true; //todo ok, se han cumplido los requisitos
        }
    }

    /**
     * The request carries the X-WSSE header and the typed token. The typed token is read back from
     * the field when the response arrives.
     */
    private void launchLoginService(String worldToken, String xwsse) {
        // The button switches to the progress wheel before the request goes out; since btnProgress
        // posts, the fade starts on the handler's next turn.
        btnProgress();

        LoginRequest request = new LoginRequest();
        request.setXwsse(xwsse);
        request.addJSONContent("world_token", worldToken);

        // This activity is the listener, so the reply arrives in onCallObtained or onError.
        this.launchService(request, new LoginParser(), this);
    }

    @Override
    public void onCallObtained(String operacion, final BaseResponse callObjects) {
        try {
            super.onCallObtained(operacion, callObjects);
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        // Maintenance is checked first, then version error, and both come before the success
        // check. A null response falls through to the error branch.
        if (callObjects != null && callObjects.isAppInMaintenance()) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d("[TokensActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(TokensActivity.this);
                }
            });
        } else if (callObjects != null && callObjects.isVersionError()) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d("[TokensActivity] received version_error: ", Boolean.toString(callObjects.isVersionError()));
                    DialogUtils.showDialogUpdateApp(TokensActivity.this);
                }
            });
        } else if (callObjects == null || !Boolean.TRUE.equals(callObjects.isSuccess())) {
            //se muestra un icono y se vuelve al estado inicial
            btnError();
        } else {
            // Only the "LOGIN" operation is handled; any other operation name is ignored.
            switch (operacion) {
                case "LOGIN":
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            LoginResponse response = (LoginResponse) callObjects;
                            Theme theme = response.getTheme();
                            World world = response.getWorld();
                            String worldToken = etNewToken.getText().toString();

                            // The user-world id from the response is stored before the quiz is
                            // built from the current login data.
                            LoginUtils.getInstance().setUserWorldId(response.getUser().getUserWorldId());

                            Quiz quiz = Quiz.build(theme, world, LoginUtils.getInstance().getCurrentLoginUsername(),
                                    LoginUtils.getInstance().getCurrentPassword(), worldToken);

                            quiz.linkIfExists();
                            quiz.save();
                            // Called after save, so the refreshData that btnSuccess posts lists
                            // the new quiz.
                            btnSuccess();
                        }
                    });
                    break;

            }
        }
    }

    @Override
    public void onError(ServiceResponseError error) {
        btnError();
    }

    /**
     * Not posted through the handler, so it runs at once on the calling thread. It restores the
     * add icon on a selector built from the theme's first colour, fading the image in and the
     * wheel out over 300 ms.
     */
    public void btnReset() {
        imgAddToken.setImageResource(R.drawable.ic_add);
        imgAddToken.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                currentTheme.getColor1Int(), 10, 300));
        imgAddToken.animate().alpha(1f).setDuration(300);
        progressAddToken.animate().alpha(0f).setDuration(300);
    }

    /**
     * Fades the add image out and the progress wheel in over 300 ms.
     */
    public void btnProgress() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                imgAddToken.animate().alpha(0f).setDuration(300);
                progressAddToken.animate().alpha(1f).setDuration(300);
            }
        });
    }

    /**
     * Shows the success icon, disables the field and reloads the list. After 2000 ms it resets the
     * button, re-enables the field and clears it; the clearing fires afterTextChanged, which calls
     * btnReset a second time.
     */
    public void btnSuccess() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                imgAddToken.setImageResource(R.drawable.ic_success);
                imgAddToken.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                        getResources().getColor(R.color.colorOk), 10, 300));
                imgAddToken.animate().alpha(1f).setDuration(300);
                progressAddToken.animate().alpha(0f).setDuration(300);
                // The field stays disabled until the delayed reset, which turns it back on.
                etNewToken.setEnabled(false);

                refreshData();

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        btnReset();
                        etNewToken.setEnabled(true);
                        etNewToken.setText("");
                    }
                }, 2000);
            }
        });
    }

    /**
     * The error icon stays until the next edit of the field, whose TextWatcher calls btnReset.
     */
    public void btnError() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                imgAddToken.setImageResource(R.drawable.ic_error);
                imgAddToken.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                        getResources().getColor(R.color.colorError), 10, 300));
                imgAddToken.animate().alpha(1f).setDuration(300);
                progressAddToken.animate().alpha(0f).setDuration(300);
            }
        });
    }

}
