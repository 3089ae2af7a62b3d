/*
 * Plays one audio or video document on a full-screen screen, using the document, stream URL,
 * category color and image, titles and start position passed in the launching intent. onCreate
 * reads those extras, tints the window with the category color, sizes the video box from the
 * screen width and the document's width and height, and picks where the media controls attach
 * based on the document type. A MultimediaDocumentManager2 is given this activity as its view
 * provider through the interface getters below. It loads either the downloaded file or the remote
 * URL, and the controls are shown one second later. Lifecycle and orientation callbacks are
 * forwarded to that manager, so onCreate expects the extras that the static startActivity writes.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.custom.dialogs.SpinnerDialog;
import com.zenmeren.wikiquiz.docs.PreviewInterface;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.docs.multimedia.CustomMediaController;
import com.zenmeren.wikiquiz.docs.multimedia.MultimediaAudioVideoInterface;
import com.zenmeren.wikiquiz.docs.multimedia.MultimediaDocumentManager2;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;

import java.io.File;

/**
 * Implements both interfaces so the multimedia manager can ask this screen for its views and
 * controller; several of those getters return null, so the manager gets only the views listed as
 * non-null.
 */
public class MediaDetailActivity extends WikiQuizActionBarActivity implements MultimediaAudioVideoInterface, PreviewInterface {

    //region "extras"

    private static final String DOCUMENT = "DOCUMENT";
    /**
     * Intent extra keys shared by startActivity, which writes them, and onCreate and
     * updateDocument, which read them; writer and reader must use the same constant.
     */
    private static final String ID = "ID";
    private static final String DOC_TYPE = "DOC_TYPE";
    private static final String AUDIO_URL = "AUDIO_URL";
    private static final String CATEGORY_COLOR = "CATEGORY_COLOR";
    private static final String CATEGORY_IMAGE = "CATEGORY_IMAGE";
    private static final String FOLDER_TITLE = "FOLDER_TITLE";
    private static final String TITLE = "TITLE";
    private static final String CURRENT_POSITION = "CURRENT_POSITION";

    //endregion

    //region "vars"

    private Handler mHandler = new Handler();

    private String url;
    /**
     * Falls back to Color.BLACK when AUDIO_URL is present but the color is missing; if AUDIO_URL
     * itself is absent it stays 0, which is fully transparent.
     */
    private int categoryColor;
    private String categoryImage;
    private String idDocument;
    private TextView tv_folderTitle;
    private TextView tv_title;
    private boolean isReading;
    private Document document;
    private SocketHelper socketHelper;
    private SpinnerDialog spinnerDialog = null;

    private ProgressDialog m_progressDialog;

    private ImageView imgBackground;
    private View viewColorBackground;
    private CustomMediaController mediaController;
    private MultimediaDocumentManager2 multimediaDocumentManager;
    private ViewGroup containerMultimediaVideo;
    private SurfaceView svMultimediaVideo;
    private ImageView ivVideoPreview;
    private View containerVideoView, activityMediaLayout, containerVideo;

    //endregion

    //region "UI vars"

    private ImageView iv_back;
    private View horLine;

    //endregion

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_media_detail;
    }

    /**
     * The id is written as a string because onCreate reads it with getStringExtra. The document
     * travels as a Parcelable, and currentPosition is passed on to the manager as the playback
     * start position.
     */
    public static void startActivity(Context context, Document document, long id, DocsType type, int categoryColor, String url, String title, String folderTitle, String categoryImage, int currentPosition) {
        Intent mediaDetailIntent = new Intent(context, MediaDetailActivity.class);
        mediaDetailIntent.putExtra(AUDIO_URL, url);
        mediaDetailIntent.putExtra(CATEGORY_COLOR, categoryColor);
        mediaDetailIntent.putExtra(DOCUMENT, document);
        mediaDetailIntent.putExtra(ID, Long.toString(id));
        mediaDetailIntent.putExtra(DOC_TYPE, Long.toString(id));
        mediaDetailIntent.putExtra(CATEGORY_IMAGE, categoryImage);
        mediaDetailIntent.putExtra(FOLDER_TITLE, folderTitle);
        mediaDetailIntent.putExtra(TITLE, title);
        mediaDetailIntent.putExtra(CURRENT_POSITION, currentPosition);
        context.startActivity(mediaDetailIntent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for the playback screen before any views are measured.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        socketHelper = WikiQuizApplication.getSocketHelper();

        tv_folderTitle = (TextView) findViewById(R.id.tv_toolbar_documentation_folder_title);
        tv_title = (TextView) findViewById(R.id.tv_tollbar_documentation_title);
        iv_back = (ImageView) findViewById(R.id.img_header_doc_back_arrow);
        horLine = findViewById(R.id.view_toolabar_documentation_hor_line);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Kept as the string form of the long id that startActivity wrote.
        if (getIntent().hasExtra(ID)) {
            idDocument = getIntent().getStringExtra(ID);
        }
        if (getIntent() != null && getIntent().hasExtra(DOCUMENT)) {
            document = getIntent().getParcelableExtra(DOCUMENT);
            // Logs one access event per screen creation, keyed by the document's id.
            TrackerManager.getInstance().trackEvent("DOCUMENTATION", "ACCESS_DOCUMENT", document.getDocId().toString());
        }

        // Colors, image and titles are only read when AUDIO_URL is present; otherwise a dialog is
        // shown that finishes the activity.
        if (getIntent().hasExtra(AUDIO_URL)) {
            url = getIntent().getStringExtra(AUDIO_URL);
            categoryColor = getIntent().getIntExtra(CATEGORY_COLOR, Color.BLACK);
            categoryImage = getIntent().getStringExtra(CATEGORY_IMAGE);
            String title = getIntent().getStringExtra(TITLE);
            String folderTitle = getIntent().getStringExtra(FOLDER_TITLE);
            // A null folder title leaves the layout's default text in place.
            if (folderTitle != null) {
                tv_folderTitle.setText(folderTitle);
            }
            tv_title.setText(title);
        } else {
            DialogUtils.showDialogWithActivityToFinish(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_CARGANDO_RECURSO));
        }

        imgBackground = (ImageView) findViewById(R.id.img_audio_detail_background);
        viewColorBackground = findViewById(R.id.view_audio_detail_background);

        // A translucent tint of the category color backs the whole content view, while the divider
        // line uses the opaque color.
        findViewById(android.R.id.content).setBackgroundColor(DrawableUtils.generateAlphaColor(categoryColor, 75));
        horLine.setBackgroundColor(categoryColor);
        // The progress overlay is made transparent with a white bar so it stays visible on the
        // tinted background.
        containerProgress.setBackgroundColor(Color.TRANSPARENT);
        progressView.setBarColor(Color.WHITE);
        containerMultimediaVideo = (ViewGroup) findViewById(R.id.container_surface);
        svMultimediaVideo = (SurfaceView) findViewById(R.id.video_surface);
        ivVideoPreview = (ImageView) findViewById(R.id.video_preview_image);
        containerVideoView = findViewById(R.id.container_multimedia_video_child);
        activityMediaLayout = findViewById(R.id.activity_media_detail_layout);
        containerVideo = findViewById(R.id.container_media);

        //  calculate screen size
        ViewGroup.LayoutParams laParams = containerVideo.getLayoutParams();
        // Reads the default display size in pixels; size.x drives both the container width and the
        // video box width.
        WindowManager windowManager = (WindowManager) containerVideo.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);

        laParams.width = size.x;

        // check video size - landscape or portrait
        if (document.getHeight() < document.getWidth()) {
            // Taken only when the document is wider than it is tall, for example 1920x1080. Square
            // and portrait documents fall to the full-screen branch, because equal sides fail the
            // strict less-than check.
            Double videoHeight = 0.5625;
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) containerVideoView.getLayoutParams();
            param.width = size.x;
            // Height is the width times 0.5625 (9/16), giving a 16:9 box; for a 1080 px wide
            // screen that is 607 px after truncation toward zero.
            param.height = Double.valueOf(size.x * videoHeight).intValue();
            containerVideoView.setLayoutParams(param);
        } else {
            // full screen
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(d.getWidth(), d.getHeight());
            containerVideoView.setLayoutParams(param);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        mediaController = new CustomMediaController(this, true, true);
        // document is read without a null check, so starting this activity without the DOCUMENT
        // extra throws at the video size check above. An intent lacking AUDIO_URL shows the
        // finishing dialog above but still reaches this line.
        if (document.getDocsType().equals(DocsType.AUDIO)) {
            // For audio, the controls attach to the whole media layout, which is made visible, and
            // the category image fills the background.
            mediaController.setAnchorView((ViewGroup) activityMediaLayout);
            activityMediaLayout.setVisibility(View.VISIBLE);
            // Prefers the downloaded copy of the category image. Otherwise Glide loads the remote
            // address, with getStringNullSafe covering a null image and ic_trans shown while it
            // loads.
            if (DownloadDocumentationManager.imageExists(categoryImage)) {
                File fileImage = new File("file:///" + WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator + FileManagerUtils.getNameImages(categoryImage));
                Glide.with(this).load(fileImage.toString()).asBitmap().into(imgBackground);
            } else {
                Glide.with(this).load(StringUtils.getStringNullSafe(categoryImage)).asBitmap().placeholder(R.drawable.ic_trans).into(imgBackground);
            }
        } else if (document.getDocsType().equals(DocsType.VIDEO)) {
            // Video attaches the controls to the video container; any other type passes a null
            // anchor.
            mediaController.setAnchorView((ViewGroup) containerVideo);
        } else {
            mediaController.setAnchorView(null);
        }

        // This activity is passed as the context, as the audio/video view provider and as the
        // preview interface, together with a fresh Handler on the main thread.
        multimediaDocumentManager = new MultimediaDocumentManager2(this, new Handler(), this, true, true, this);
        // The document and any start position are set on the manager before loadMultimedia is
        // called below.
        multimediaDocumentManager.setDocument(document);

        // startActivity always writes this extra, so the position is normally set; it defaults to
        // 0 if missing.
        if (getIntent().hasExtra(CURRENT_POSITION)) {
            multimediaDocumentManager.setCurrentPosition(getIntent().getIntExtra(CURRENT_POSITION, 0));
        }

        if (document.isFileExists()) {
            multimediaDocumentManager.loadMultimedia("file:///" + document.getLocalUrl());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMediaControl().show();
                }
            }, 1000);
        } else {
            // Not downloaded and offline: a plain dialog is shown, nothing is loaded and the
            // activity stays open.
            if (NetworkUtils.isNetworkAvailable(this)) {
                multimediaDocumentManager.loadMultimedia(document.getUrl());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMediaControl().show();
                    }
                }, 1000);
            } else {
                DialogUtils.showDialog(this, I18nUtils.getTranslatedResource(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null guard covers an onCreate that threw before the manager was created; the same
        // holds in onPause and onDestroy.
        if (multimediaDocumentManager != null) {
            multimediaDocumentManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (multimediaDocumentManager != null) {
            multimediaDocumentManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (multimediaDocumentManager != null) {
            multimediaDocumentManager.onDestroy();
        }
    }

    @Override
    public void openVideoActivity(Document document, int position) {
    }

    private void dismissSelfProgressDialog() {
        if (m_progressDialog != null) {
            m_progressDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog on every call and replaces the stored reference, so dismissSpinner only
     * closes the most recent one. A null message or a background of 0 keeps the dialog's defaults;
     * the spinner itself is always white.
     */
    public void showSpinner(String message, int backgroundColor) {
        spinnerDialog = SpinnerDialog.build(this);
        if (message != null) {
            spinnerDialog.setSpinnerText(message);
        }
        if (backgroundColor != 0) {
            spinnerDialog.setSpinnerBackgroundColor(backgroundColor);
        }
        spinnerDialog.setSpinnerColor(Color.WHITE);
        spinnerDialog.show();
    }

    public void dismissSpinner() {
        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
        }
    }

    @Override
    public ViewGroup getContainerMultimediaVideo() {
        return containerMultimediaVideo;
    }

    @Override
    public ImageView getIvVideoPreview() {
        // No preview image is supplied, even though ivVideoPreview is looked up in onCreate.
        return null;
    }

    @Override
    public TextureView getMultimediaVideoTextureView() {
        // No texture view is supplied; svMultimediaVideo is the only video surface given to the
        // manager.
        return null;
    }

    @Override
    public SurfaceView getMultimediaVideo() {
        return svMultimediaVideo;
    }

    @Override
    public CustomMediaController getMediaControl() {
        return mediaController;
    }

    @Override
    public View getContainerHeader() {
        // Same view as getContainerVideo, the container that sets the screen width.
        return containerVideo;
    }

    @Override
    public ScrollView getScrollView() {
        return null;
    }

    @Override
    public View getContainerVideoView() {
        return containerVideoView;
    }

    @Override
    public View getActivity() {
        // Returns the media layout view, not an Activity; getActivityMediaLayout below returns
        // null.
        return activityMediaLayout;
    }

    @Override
    public View getActivityMediaLayout() {
        return null;
    }

    @Override
    public View getContainerVideo() {
        return containerVideo;
    }

    @Override
    public View getProgressWheel() {
        // The progress container, made transparent in onCreate.
        return containerProgress;
    }

    @Override
    public void showLayout() {
    }

    @Override
    public void hideLayout() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Clears any forced orientation so the screen follows the device again. Portrait and
        // landscape are then passed to the manager; any other value is ignored.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        int orientation = newConfig.orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                showLayout();
                if (multimediaDocumentManager != null) {
                    multimediaDocumentManager.changeOrientation(orientation);
                }
                LogUtils.d("SCREEN_PORTRAIT");
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                hideLayout();
                if (multimediaDocumentManager != null) {
                    multimediaDocumentManager.changeOrientation(orientation);
                }
                LogUtils.d("SCREEN_LANDSCAPE");
                break;

            default:
                break;
        }
    }

    /**
     * Sends the current document under the DOCUMENT key as an in-process broadcast with action
     * UPDATE_DOCUMENT; only receivers registered with LocalBroadcastManager in this app get it.
     */
    private void updateDocument() {
        Intent intent = new Intent();
        intent.setAction("UPDATE_DOCUMENT");
        Bundle bundle = new Bundle();
        bundle.putParcelable(DOCUMENT, document);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
