/*
 * Drives video playback for one document and sizes its views for inline or full-screen display.
 * setDocument must come first, because loading, position saving and read reporting all read the
 * document. loadMultimedia then builds a fresh shared MediaPlayer and a VideoDocManager, and that
 * manager's callbacks feed back into this class. Play and pause either report reading start and
 * finish through the application's socket helper or, when a ControlProgressCallback is set, drive
 * that callback instead. Full-screen toggles and rotations all end in multimediaFullScreen, which
 * resizes the containers and then has the video manager correct the aspect ratio on the handler.
 */
package com.zenmeren.wikiquiz.docs.multimedia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.PreviewInterface;
import com.zenmeren.wikiquiz.docs.callbacks.ControlProgressCallback;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.play.gamemanager.interfaces.OnChangeOrientationListener;
import com.zenmeren.wikiquiz.play.multimedia.OnMultimediaManager;

/**
 * Manages the video playback of a document and its full screen layout.
 */
public class MultimediaDocumentManager2 {
    /**
     * Fallback height-to-width ratio (9/16, a 16:9 frame), used when the document gives no usable
     * video size.
     */
    private static final double STANDARD_RATIO = 0.5625;

    private final Context mContext;

    private final MultimediaAudioVideoInterface audioVideoInterface;
    private final PreviewInterface previewInterface;

    /**
     * Static, so one player is shared by every instance, and loadMultimedia replaces it on each
     * load.
     */
    private static MediaPlayer mp;
    private final Handler mHandler;
    /**
     * True between a startToRead report and its matching finishReading, so each is sent once per
     * reading span.
     */
    private boolean isReading;
    private final boolean autoplay;

    private Document document;
    /**
     * Last saved playback position, passed as the start point to the next VideoDocManager and to
     * the full-screen activity.
     */
    private int currentPosition;
    private boolean videoFirstPlay;

    /**
     * Null until loadMultimedia runs; getVideoPosition and handleAspectRatio assume it exists.
     */
    private VideoDocManager mVideoDocManager;
    private boolean isFullscreen;
    private ControlProgressCallback controlCallback;

    public MultimediaDocumentManager2(Context c, Handler handler, MultimediaAudioVideoInterface audioVideoInterface,
                                      boolean isFullscreen, boolean autoplay, PreviewInterface previewInterface) {
        this.mContext = c;
        this.mHandler = handler;
        this.audioVideoInterface = audioVideoInterface;
        this.previewInterface = previewInterface;
        this.isFullscreen = isFullscreen;
        this.autoplay = autoplay;
    }

    /**
     * Records a position reported from outside and stores it as the document's last point read. It
     * then reports the partial reading and sets the reading time. Requires setDocument first.
     */
    public void setCurrentPosition(int timeAudio) {
        currentPosition = timeAudio;
        document.setLastPointRead(currentPosition);
        WikiQuizApplication.getSocketHelper().finishPartialMediaReading(mContext, document);
        document.setTimeReadingMedia(timeAudio);
    }

    public int getVideoPosition() {
        return mVideoDocManager.getCurrentPosition();
    }

    public void setDocument(Document document) {
        this.document = document;

        // Only video documents get a preview image, and only when the host supplies the image
        // view.
        if (document.getDocsType().equals(DocsType.VIDEO) && previewInterface.getIvVideoPreview() != null) {

            Glide.with(mContext)
                    .load(document.getIcon())
                    .into(previewInterface.getIvVideoPreview());
        }
    }

    /**
     * Load multimedia in video manager
     */
    public void loadMultimedia(String urlVideo) {
        // The wheel stays visible until the video manager calls dismissProgressWheel.
        audioVideoInterface.getProgressWheel().setVisibility(View.VISIBLE);

        OnChangeOrientationListener ocol = new OnChangeOrientationListener() {
            @Override
            public void changeOrientation(int orientation) {
                multimediaLandscape(orientation == Configuration.ORIENTATION_LANDSCAPE, null);
            }
        };

        try {
            // The player is static, so one left playing by an earlier load is stopped, reset and
            // released before the new one replaces it. Failures here are logged and do not stop
            // the load.
            if (mp != null && mp.isPlaying()) {
                mp.stop();
                mp.reset();
                mp.release();
                mp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mp = new MediaPlayer();

        // The current position is passed in so that a reload resumes from the last saved position.
        mVideoDocManager = new VideoDocManager(mContext, mp,
                audioVideoInterface.getMediaControl(), isFullscreen, autoplay, currentPosition, document);
        mVideoDocManager.setUrlVideo(urlVideo);
        mVideoDocManager.setSurfaceView(audioVideoInterface.getMultimediaVideo());
        mVideoDocManager.load();

        mVideoDocManager.setOnMultimediaManager(new OnMultimediaManager() {

            @Override
            public void load() {
                LogUtils.d("MULTIMEDIA", "LOAD");
            }

            // Once the video is ready, rotation is allowed and playback starts.
            @Override
            public void init() {
                audioVideoInterface.activateRotation();
                mVideoDocManager.play();
            }

            @Override
            public void complete() {
                // Rotation is disabled only when videoFirstPlay is set, and the flag is cleared so
                // later completions skip this.
                if (videoFirstPlay)
                    audioVideoInterface.disableRotation();

                videoFirstPlay = false;
            }

            @Override
            public void dismissPreview() {
                if (previewInterface.getIvVideoPreview() != null) {
                    previewInterface.getIvVideoPreview().setVisibility(View.GONE);
                }
            }

            @Override
            public void error() {
                LogUtils.d("MULTIMEDIA", "ERROR");
            }

            @Override
            public void fullScreen(boolean full) {
                // With a host activity the layout changes in place; otherwise a separate video
                // activity opens at the saved position.
                if (audioVideoInterface.getActivity() != null) {
                    multimediaFullScreen(full);
                } else {
                    audioVideoInterface.openVideoActivity(document, currentPosition);
                }
            }

            @Override
            public void dismissProgressWheel(boolean dismissFromUser) {
                audioVideoInterface.getProgressWheel().setVisibility(View.GONE);
            }

            @Override
            public void finishPartialMediaReading(int currentPosition) {
                // Same sequence as setCurrentPosition, but the parameter shadows the field, so
                // this manager's own currentPosition is not updated.
                document.setLastPointRead(currentPosition);
                WikiQuizApplication.getSocketHelper().finishPartialMediaReading(mContext, document);
                document.setTimeReadingMedia(currentPosition);
            }

            @Override
            public void savePosition(int currentPos) {
                try {
                    // throws IllegalStateException when the player is in an invalid state
                    mp.isPlaying();
                    // Reached only if the probe did not throw, so a position taken while the
                    // player is in an invalid state is dropped.
                    MultimediaDocumentManager2.this.currentPosition = currentPos;
                    document.setLastPointRead(currentPosition);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void play() {
                // When a progress callback is set, it takes over from read reporting; pause
                // follows the same rule.
                if (controlCallback != null) {
                    controlCallback.startProgress();
                } else {
                    startReading();
                }
            }

            @Override
            public void pause() {
                if (controlCallback != null) {
                    controlCallback.stopProgress();
                } else {
                    stopReading();
                }
            }
        });

        audioVideoInterface.getContainerMultimediaVideo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioVideoInterface.getMediaControl().show();
            }
        });
    }

    public void startReading() {
        if (document == null) {
            return;
        }
        // The document is marked read on every call, even when a reading span is already open.
        document.setIsRead(true);
        // The isReading guard keeps repeated play events from sending startToRead more than once.
        if (!isReading && document != null) {
            WikiQuizApplication.getSocketHelper().startToRead(mContext, document);
            isReading = true;
        }
    }

    public void stopReading() {
        if (isReading && document != null) {
            isReading = false;
            WikiQuizApplication.getSocketHelper().finishReading(mContext, document);
        }
    }

    /**
     * MANAGE FULL SCREEN EVENTS
     */
    public void multimediaFullScreen(boolean isFullscreen) {
        try {
            this.isFullscreen = isFullscreen;

            // Orientation comes from the current configuration, not from the caller, so rotations
            // and toggles take the same path.
            int orientation = mContext.getResources().getConfiguration().orientation;

            WindowManager wm = (WindowManager) audioVideoInterface.getActivity().getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point pR = new Point();
            display.getSize(pR);

            double div = STANDARD_RATIO;
            // The document's own ratio replaces the fallback only for videos with non-null,
            // non-zero sizes. For example, 720 high by 1280 wide gives 720/1280 = 0.5625. The
            // casts avoid integer division, which would give 0.
            if (document.getHeight() != null && document.getWidth() != null &&
                    document.getHeight() != 0 && document.getWidth() != 0 && document.getDocsType().equals(DocsType.VIDEO)) {
                div = (double) document.getHeight() / (double) document.getWidth();
            }

            // Portrait full screen: every container takes the whole display size.
            if (orientation != Configuration.ORIENTATION_LANDSCAPE && isFullscreen) {
                audioVideoInterface.getMediaControl().showControls();
                audioVideoInterface.hideLayout();

                RelativeLayout.LayoutParams rlP = new RelativeLayout.LayoutParams(pR.x, pR.y);

                audioVideoInterface.getContainerHeader().setLayoutParams(rlP);
                audioVideoInterface.getContainerVideoView().setLayoutParams(rlP);
                audioVideoInterface.getContainerVideo().setLayoutParams(rlP);

                // The surface is resized and its aspect ratio corrected in a later handler
                // message, after the container params are set.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        audioVideoInterface.getMultimediaVideo().setLayoutParams(new LinearLayout.LayoutParams(pR.x, pR.y));
                        mVideoDocManager.handleAspectRatio();
                    }
                });
            } else if (orientation != Configuration.ORIENTATION_LANDSCAPE && !isFullscreen) {
                // Portrait inline: width is the display width and height is width × ratio,
                // truncated. A 1080-wide display with 0.5625 gives 607 (1080 × 0.5625 = 607.5).
                audioVideoInterface.getMediaControl().showControls();
                audioVideoInterface.showLayout();

                audioVideoInterface.getContainerHeader().setLayoutParams(new RelativeLayout.LayoutParams(pR.x, (int) (pR.x * div)));
                audioVideoInterface.getContainerVideoView().setLayoutParams(new RelativeLayout.LayoutParams(pR.x, (int) (pR.x * div)));
                audioVideoInterface.getContainerVideo().setLayoutParams(new RelativeLayout.LayoutParams(pR.x, (int) (pR.x * div)));
                audioVideoInterface.getMultimediaVideo().setLayoutParams(new LinearLayout.LayoutParams(pR.x, (int) (pR.x * div)));

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mVideoDocManager.handleAspectRatio();
                    }
                });
            } else {
                // Landscape, whether or not full screen was asked for: the containers fill the
                // display and the video surface keeps its params, leaving sizing to
                // handleAspectRatio.
                audioVideoInterface.getMediaControl().showControls();
                audioVideoInterface.hideLayout();

                RelativeLayout.LayoutParams rlP = new RelativeLayout.LayoutParams(pR.x, pR.y);

                audioVideoInterface.getContainerHeader().setLayoutParams(rlP);
                audioVideoInterface.getContainerVideoView().setLayoutParams(rlP);
                audioVideoInterface.getContainerVideo().setLayoutParams(rlP);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mVideoDocManager.handleAspectRatio();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as a missing activity, aborts the relayout and is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Registers a layout listener that removes itself on the first layout pass, then reapplies the
     * layout for the current full-screen state.
     */
    public void changeOrientation(int orientation) {
        audioVideoInterface.getMultimediaVideo().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        audioVideoInterface.getMultimediaVideo().getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        LogUtils.d("TREE_OBSERVER");
                    }
                });
        multimediaLandscape(orientation == Configuration.ORIENTATION_LANDSCAPE, null);
    }

    private void multimediaLandscape(boolean isLandscape, final Runnable callback) {
        // Only the stored full-screen flag matters here; the orientation is read again inside
        // multimediaFullScreen.
        multimediaFullScreen(isFullscreen);
    }

    public void onResume() {
        // Lifecycle calls are forwarded only after loadMultimedia has created a video manager.
        if (mVideoDocManager != null) {
            mVideoDocManager.onResume();
        }
    }

    public void onPause() {
        if (mVideoDocManager != null) {
            mVideoDocManager.onPause();
        }
    }

    public void onDestroy() {
        if (mVideoDocManager != null) {
            mVideoDocManager.onDestroy();
        }
    }


    public void handleAspectRatio() {
        // Unlike the lifecycle methods, this has no null check and needs loadMultimedia to have
        // run.
        mVideoDocManager.handleAspectRatio();
    }

    /**
     * Setting a callback redirects play and pause from read reporting to progress start and stop.
     */
    public void setCallback(ControlProgressCallback controlCallback) {
        this.controlCallback = controlCallback;
    }
}
