/*
 * Shows one image document full screen in a zoomable view and reports reading through the shared
 * SocketHelper. startActivity packs the document, id, color, URL and titles into the intent;
 * onCreate reads them, fills the toolbar and loads the image asynchronously with Universal Image
 * Loader, downscaling bitmaps over 3379 px before display. Reading is started from onResume and
 * from a successful load, and stopped from onPause, onDestroy and the back arrow, with isReading
 * keeping the socket calls paired. The status, navigation and app bars appear on a tap or when the
 * system shows them, then hide again after 3 seconds.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.custom.dialogs.SpinnerDialog;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Fullscreen image documentation
 */
public class ImageDetailActivity extends WikiQuizActionBarActivity {

    /**
     * Intent extra keys; the Document itself travels under the literal key "document", not under
     * one of these constants.
     */
    private static final String ID = "ID";
    private static final String IMAGE_URL = "IMAGE_URL";
    private static final String COLOR = "COLOR";
    private static final String TITLE = "TITLE";
    private static final String PARENT_TITLE = "PARENT_TITLE";

    private TextView tv_title;
    private TextView tv_folderTitle;
    private ImageView iv_back;
    private ProgressDialog m_progressDialog;
    private ZoomableImageView imgDetail;
    private View horLine;
    /**
     * Stays 0 when the extras are missing, and is still applied to horLine then; 0 is a fully
     * transparent color.
     */
    private int color;
    private String imageUrl;
    /**
     * Holds the id in string form; while it is null, startReading and stopReading never reach the
     * socket.
     */
    private String idDocument;
    private View containerImage;
    private Document document;

    /**
     * Created with the constructing thread's looper, which for an activity is the main thread, so
     * the delayed hides run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private boolean showControls = true;

    /**
     * True between a startToRead and its matching finishReading; it stops a second start, for
     * example from both onResume and onLoadingComplete, from reaching the socket twice.
     */
    private boolean isReading;
    private long initialTime;

    private SocketHelper socketHelper;
    private boolean isOffline;
    /**
     * Replaced on every showSpinner call, so dismissSpinner only reaches the most recent dialog.
     */
    private SpinnerDialog spinnerDialog;

    /**
     * The id is stored with Long.toString, so 42L becomes "42" and is read back with
     * getStringExtra; the document is read back with getParcelableExtra.
     */
    public static void startActivity(Context ctx, Document document, long idDocument, int color, String imageUrl, String title, String parentTitle) {
        Intent intent = new Intent(ctx, ImageDetailActivity.class);
        intent.putExtra(COLOR, color);
        intent.putExtra(ID, Long.toString(idDocument));
        intent.putExtra(IMAGE_URL, imageUrl);
        intent.putExtra("document", document);
        intent.putExtra(TITLE, title);
        intent.putExtra(PARENT_TITLE, parentTitle);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_image_detail;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        socketHelper = WikiQuizApplication.getSocketHelper();

        // Shows the bars at once, which also schedules the first auto-hide 3 seconds later.
        showSystemUI();

        findViewById(android.R.id.content).setBackgroundColor(Color.BLACK);
        horLine = findViewById(R.id.view_toolabar_documentation_hor_line);
        tv_folderTitle = (TextView) findViewById(R.id.tv_toolbar_documentation_folder_title);
        tv_title = (TextView) findViewById(R.id.tv_tollbar_documentation_title);
        iv_back = (ImageView) findViewById(R.id.img_header_doc_back_arrow);

        // stopReading runs before finish so the finish event goes out here; the later calls from
        // onPause and onDestroy then find isReading false and do nothing.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewArg) {
                stopReading();
                finish();
            }
        });

        // Read document id
        if (getIntent().hasExtra(ID)) {
            idDocument = getIntent().getStringExtra(ID);
        }

        // Tracks an access event, keyed by the document id, each time onCreate runs with a
        // document extra.
        if (getIntent() != null && getIntent().hasExtra("document")) {
            document = getIntent().getParcelableExtra("document");
            TrackerManager.getInstance().trackEvent("DOCUMENTATION", "ACCESS_DOCUMENT", document.getDocId().toString());
        }

        // The URL and color must both be present; otherwise a dialog is shown that finishes the
        // activity, but execution still continues through the rest of onCreate.
        if (getIntent().hasExtra(IMAGE_URL) && getIntent().hasExtra(COLOR)) {
            imageUrl = getIntent().getStringExtra(IMAGE_URL);
            color = getIntent().getIntExtra(COLOR, 0);
            String title = getIntent().getStringExtra(TITLE);
            String parenttitle = getIntent().getStringExtra(PARENT_TITLE);
            tv_folderTitle.setText(parenttitle);
            tv_title.setText(title);
        } else {
            DialogUtils.showDialogWithActivityToFinish(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_CARGANDO_RECURSO));
        }

        horLine.setBackgroundColor(color);

        containerImage = findViewById(R.id.image_detail_layout_container);
        imgDetail = (ZoomableImageView) findViewById(R.id.img_image_detail);
        // The result comes back to a listener rather than into a bound view, so scaling and
        // setImageBitmap are done by hand in onLoadingComplete.
        WikiQuizApplication.getInstance()
                .getImageLoader()
                .loadImage(StringUtils.getStringNullSafe(imageUrl),
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // Null text and a 0 background keep the spinner's default text and
                                // background.
                                showSpinner(null, 0);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // Any load failure ends the screen through the error dialog.
                                DialogUtils.showDialogWithActivityToFinish(ImageDetailActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_CARGANDO_RECURSO));
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Clears both possible progress indicators; each dismiss helper
                                // does nothing when its dialog is null.
                                dismissSelfProgressDialog();
                                dismissSpinner();
                                // The sizes come from the Document's metadata, not from
                                // loadedImage, and the float cast keeps the ratio fractional: 4000
                                // by 2000 gives ar 2.0.
                                int width = document.getWidth().intValue();
                                int height = document.getHeight().intValue();
                                float ar = (float) width / height;

                                Bitmap scaledBitmap;

                                // Scale down images larger than 3379 px on either side, keeping the aspect ratio
                                if (document.getHeight() >= document.getWidth() && (3379 < document.getWidth() || 3379 < document.getHeight())) {
                                    scaledBitmap = Bitmap.createScaledBitmap(loadedImage, (int) (3379 * ar), 3379, true);

                                } else if (document.getHeight() < document.getWidth() && (3379 < document.getHeight() || 3379 < document.getWidth())) {
                                scaledBitmap = Bitmap.createScaledBitmap(loadedImage, 3379, (int) (3379 / ar), true);

                            } else {
                                // Neither side is over 3379, for example 2000 by 3000, so the
                                // loaded bitmap is used as is.
                                scaledBitmap = loadedImage;
                            }
                            // A null bitmap is sent to the error dialog instead of being
                            // displayed.
                            if (loadedImage != null) {
                                imgDetail.setImageBitmap(scaledBitmap);
                                // Reading starts only once the image is on screen, and not
                                // after the user has left with back.
                                if (!isFinishing()) {
                                    startReading();
                                }
                            } else {
                                DialogUtils.showDialogWithActivityToFinish(ImageDetailActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_CARGANDO_RECURSO));
                            }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });

        // Each tap queues another 3-second hide without removing the earlier ones, so the bars can
        // disappear sooner than 3 seconds after a tap.
        imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSystemUI();
            }
        });

        // When the system reports no hide flags, for example after an edge swipe brings the bars
        // back, showSystemUI brings the app bar back with them and schedules a new hide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                        showSystemUI();
                    }
                }
            });
        }
    }

    /**
     * Builds a new SpinnerDialog on each call; the spinner color is always set to white.
     */
    public void showSpinner(String text, int backgroundColor) {
        spinnerDialog = SpinnerDialog.build(this);
        if (text != null) {
            spinnerDialog.setSpinnerText(text);
        }
        if (backgroundColor != 0) {
            spinnerDialog.setSpinnerBackgroundColor(backgroundColor);
        }
        spinnerDialog.setSpinnerColor(Color.WHITE);
        spinnerDialog.show();
    }

    @SuppressLint("NewApi")
    public void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);// Hide the nav bar and status bar
        }
        // On Jelly Bean and later, withEndAction defers GONE until the slide finishes; older
        // versions set GONE at once, so the slide is not seen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getAppBarLayout().animate().translationY(-getAppBarLayout().getMeasuredHeight()).setInterpolator(new AccelerateInterpolator(2)).withEndAction(new Runnable() {
                @Override
                public void run() {
                    getAppBarLayout().setVisibility(View.GONE);
                }
            }).start();

        } else {
            getAppBarLayout().animate().translationY(-getAppBarLayout().getMeasuredHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
            getAppBarLayout().setVisibility(View.GONE);
        }
        showControls = false;
    }

    public void showSystemUI() {
        showControls = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); // Shows the system bars by removing all the flags except for the ones that make the content appear under the system bars.
        }
        // VISIBLE must come before the animation back to 0, because hideSystemUI left the bar GONE
        // and shifted up.
        getAppBarLayout().setVisibility(View.VISIBLE);
        getAppBarLayout().animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();

        // Every call queues a hide 3000 ms later, and no pending hide is cancelled first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSystemUI();
            }
        }, 3000L);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources rather than from newConfig; portrait
        // shows the action bar, landscape hides it, and any other value changes nothing.
        int orientation = this.getResources().getConfiguration().orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                LogUtils.d("SCREEN_PORTRAIT");
                // Visible UI
                showWikiQuizActionBar();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                LogUtils.d("SCREEN_LANDSCAPE");
                // Hide UI
                hideWikiQuizActionBar();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers exits that skip the back arrow; it does nothing when onPause has already stopped
        // reading.
        stopReading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch this usually runs before the asynchronous load completes, so the start
        // event is sent from here and the later call from onLoadingComplete only marks the
        // document read.
        startReading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause ends the reading session, and onResume opens a new one.
        stopReading();
    }

    public void startReading() {
        // The document is marked read on every call, even when the guard below skips the socket.
        document.setIsRead(true);
        if (!isReading && idDocument != null) {
            socketHelper.startToRead(this, document);
            isReading = true;
        }
    }

    public void stopReading() {
        // Mirrors the guard in startReading, so a stop without an earlier start does nothing; the
        // flag is cleared before finishReading is called.
        if (isReading && idDocument != null) {
            isReading = false;
            socketHelper.finishReading(this, document);
        }

    }

    private void dismissSelfProgressDialog() {
        if (m_progressDialog != null) {
            m_progressDialog.dismiss();
        }
    }

    public void dismissSpinner() {
        // Does nothing if no spinner was ever shown.
        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
        }
    }

}
