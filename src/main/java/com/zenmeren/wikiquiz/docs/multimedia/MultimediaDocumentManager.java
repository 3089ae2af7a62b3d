/*
 * Drives inline video playback for one document view holder. It owns a MediaPlayer and a
 * TextureVideoManager, routes the manager's events to the holder's views, the progress callback
 * and the socket helper, and resizes the video containers for full screen. The expected order is
 * setAutoplay, which builds the controller, then setDocument, then loadMultimedia. onResume,
 * onPause, handleAspectRatio and getVideoPosition need a load to have created the video manager.
 * Each load destroys the previous manager and player before building new ones. The playback
 * position flows back into currentPosition and the document through savePosition or
 * setCurrentPosition.
 */
package com.zenmeren.wikiquiz.docs.multimedia;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.PreviewInterface;
import com.zenmeren.wikiquiz.docs.adapters.AdvancedDocumentViewAdapter;
import com.zenmeren.wikiquiz.docs.callbacks.ControlProgressCallback;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.play.gamemanager.interfaces.OnChangeOrientationListener;
import com.zenmeren.wikiquiz.play.multimedia.OnMultimediaManager;

public class MultimediaDocumentManager {

    /**
     * Static, so every instance shares one player: a load or onDestroy in any manager resets and
     * releases whatever player the last load created.
     */
    private static MediaPlayer mp;
    private boolean videoFirstPlay;

    /**
     * Last saved playback position. It seeds the start position of the next TextureVideoManager
     * and is what fullScreen passes to openVideoActivity. setCurrentPosition and savePosition
     * update it; finishPartialMediaReading does not.
     */
    public int currentPosition = 0;

    private Context mContext;
    private Handler mHandler;
    private MultimediaAudioVideoInterface audioVideoInterface;
    private TextureVideoManager mVideoDocManager;
    private PreviewInterface previewInterface;
    private CustomMediaController mediaController;
    private ControlProgressCallback controlCallback;
    /**
     * Stored by setAutoplay and read only when loadMultimedia builds the TextureVideoManager.
     */
    private boolean autoplay;
    private Document document;

    private OnChangeOrientationListener changeOrientationCallback;
    private int videoPosition;

    /**
     * Constructor
     */
    public MultimediaDocumentManager(Context context, Handler handler, AdvancedDocumentViewAdapter.DocumentViewHolder audioVideoInterface) {
        this.mContext = context;
        this.mHandler = handler;
        // The same holder is stored under both interface types, so it must implement both, and one
        // object supplies the video views and the preview image.
        this.audioVideoInterface = audioVideoInterface;
        this.previewInterface = audioVideoInterface;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Needs setDocument first. lastPointRead is set before the document goes to the socket
        // helper, and timeReadingMedia only after that call.
        document.setLastPointRead(currentPosition);
        WikiQuizApplication.getSocketHelper().finishPartialMediaReading(mContext, document);
        document.setTimeReadingMedia(currentPosition);
    }

    public void setDocument(Document document) {
        this.document = document;

        // Must run before loadMultimedia and setCurrentPosition, which both dereference the
        // document. A non-media document only hides the progress wheel. A video document also gets
        // its icon loaded into the preview image when the holder has one.
        if (!document.isMedia()) {
            audioVideoInterface.getProgressWheel().setVisibility(View.GONE);
        } else {
            if(document.getDocsType().equals(DocsType.VIDEO) && previewInterface.getIvVideoPreview() != null){
                Glide.with(mContext).load(document.getIcon()).into(previewInterface.getIvVideoPreview());
            }
        }
    }

    /**
     * Método para cargar el vídeo del documento
     *
     * @param url url del recurso multimedia
     */
    public void loadMultimedia(String url) {

        // Needs setAutoplay first, because the controller used below is created there. The wheel
        // shown here is hidden again only by the dismissProgressWheel event.
        audioVideoInterface.getProgressWheel().setVisibility(View.VISIBLE);

        // Maps a landscape change to full screen and a portrait change back. init stores it in
        // changeOrientationCallback once the player is prepared.
        final OnChangeOrientationListener changeOrientationListener = new OnChangeOrientationListener() {
            @Override
            public void changeOrientation(int orientation) {
                multimediaFullScreen(orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
        };

        // Tears down the previous manager and the shared player. Exceptions are swallowed so a
        // player in a bad state does not stop the reload.
        try {
            if (mVideoDocManager != null) {
                mVideoDocManager.onDestroy();
            }

            if (mp != null) {
                mp.reset();
                mp.release();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mp = null;
        mp = new MediaPlayer();

        // Preparar vídeo
        mediaController.setAnchorView((ViewGroup) audioVideoInterface.getActivityMediaLayout());

        // Uses currentPosition as the start position, so a reload resumes from the last saved
        // point, and the autoplay flag stored by setAutoplay.
        mVideoDocManager = new TextureVideoManager(mContext, mp, mediaController, autoplay, currentPosition, document);

        mVideoDocManager.setUrlVideo(url);
        mVideoDocManager.setTextureView(audioVideoInterface.getMultimediaVideoTextureView());

        // Eventos del reproductor
        mVideoDocManager.setOnMultimediaManager(new OnMultimediaManager() {

            @Override
            public void load() {
                LogUtils.d("MULTIMEDIA", "LOAD");
            }

            @Override
            public void init() {
                audioVideoInterface.activateRotation();
                changeOrientationCallback = changeOrientationListener;

                // Playback starts from init once preparation finishes; rotation is enabled only
                // from this point.
                mVideoDocManager.play();
            }

            @Override
            public void complete() {
                // Se deshabilita el giro
                if (videoFirstPlay) {
                    changeOrientationCallback = null;
                    audioVideoInterface.disableRotation();
                }

                videoFirstPlay = false;
            }

            @Override
            public void error() {
                LogUtils.d("MULTIMEDIA", "ERROR");
            }

            @Override
            public void fullScreen(boolean isFullScreen) {
                // Passes the saved currentPosition field to the other screen, not the player's
                // live position that getVideoPosition reports.
                if (audioVideoInterface.getActivity() != null) {
                    multimediaFullScreen(isFullScreen);
                } else {
                    audioVideoInterface.openVideoActivity(document, currentPosition);
                }

            }

            @Override
            public void dismissProgressWheel(boolean autoplay) {
                audioVideoInterface.getProgressWheel().setVisibility(View.GONE);
                if(!autoplay) {
                    mediaController.show();
                }
            }

            @Override
            public void finishPartialMediaReading(int currentPosition) {
                // Same reporting sequence as setCurrentPosition, but the currentPosition field is
                // left unchanged.
                document.setLastPointRead(currentPosition);
                WikiQuizApplication.getSocketHelper().finishPartialMediaReading(mContext, document);
                document.setTimeReadingMedia(currentPosition);
            }

            @Override
            public void savePosition(int currentPosition) {
                try {
                    // If the player is in a state where isPlaying throws IllegalStateException,
                    // the catch below skips the store, so neither the field nor the document gets
                    // the new position.
                    if (mp.isPlaying()) {
                        mp.pause();
                    }
                    MultimediaDocumentManager.this.currentPosition = currentPosition;
                    document.setLastPointRead(MultimediaDocumentManager.this.currentPosition);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void play() {
                // Play and pause events become startProgress and stopProgress calls; they are
                // dropped while no callback is set.
                if(controlCallback != null) {
                    controlCallback.startProgress();
                }
            }

            @Override
            public void pause() {
                if(controlCallback != null) {
                    controlCallback.stopProgress();
                }
            }

            @Override
            public void dismissPreview() {
                if (previewInterface.getIvVideoPreview() != null) {
                    previewInterface.getIvVideoPreview().setVisibility(View.GONE);
                }
            }
        });

        // Called only after setOnMultimediaManager, so the callbacks above are in place when
        // loading begins.
        mVideoDocManager.preload();

        // Eventos encender controles
        audioVideoInterface.getContainerMultimediaVideo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaController.show();
            }
        });
        // Like the video container above, a tap on the media layout brings the controller back.
        audioVideoInterface.getActivityMediaLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaController.show();
            }
        });
    }

    /**
     * Método para poner el multimedia en pantalla completa
     */
    @SuppressWarnings("deprecation")
    public void multimediaFullScreen(boolean isFullScreen) {
        // If getActivity() returns null, the NullPointerException on the next line is caught below
        // and no layout changes.
        try {
            int orientation = mContext.getResources().getConfiguration().orientation;
            final Display display = ((WindowManager) audioVideoInterface.getActivity().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);

            // Portrait with full screen requested: the three containers take the whole display,
            // and the surface view is resized on a later handler turn.
            if(orientation != Configuration.ORIENTATION_LANDSCAPE && isFullScreen) {
                mediaController.showControls();
                // Ocultar la parte superior de la UI
                final RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(display.getWidth(), display.getHeight());
                audioVideoInterface.getContainerHeader().setLayoutParams(relativeParams);
                audioVideoInterface.getContainerVideoView().setLayoutParams(relativeParams);

                audioVideoInterface.getContainerVideo().setLayoutParams(relativeParams);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted, so it runs after this method returns and all container params
                        // are set; the aspect ratio is then computed from the new sizes.
                        audioVideoInterface.getMultimediaVideo().setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), display.getHeight()));
                        mVideoDocManager.handleAspectRatio();
                    }
                });
            } else if(orientation != Configuration.ORIENTATION_LANDSCAPE && !isFullScreen) {
                mediaController.showControls();
                // Mostrar barra de acciones
                audioVideoInterface.showLayout();

                audioVideoInterface.getContainerHeader().setLayoutParams(new RelativeLayout.LayoutParams(display.getWidth(), (int) (display.getWidth() * 0.5625)));
                audioVideoInterface.getContainerVideoView().setLayoutParams(new RelativeLayout.LayoutParams(display.getWidth(), (int) (display.getWidth() * 0.5625)));
                audioVideoInterface.getContainerVideo().setLayoutParams(new RelativeLayout.LayoutParams(display.getWidth(), (int) (display.getWidth() * 0.5625)));
                audioVideoInterface.getMultimediaVideo().setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), (int) (display.getWidth() * 0.5625)));

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mVideoDocManager.handleAspectRatio();
                    }
                });
            } else {
                // Landscape, whichever flag was passed: the containers fill the display, but the
                // surface view keeps its current params.
                mediaController.showControls();
                // Ocultar la parte superior de la UI
                final RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(display.getWidth(), display.getHeight());
                audioVideoInterface.getContainerHeader().setLayoutParams(relativeParams);
                audioVideoInterface.getContainerVideoView().setLayoutParams(relativeParams);

                audioVideoInterface.getContainerVideo().setLayoutParams(relativeParams);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mVideoDocManager.handleAspectRatio();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gestión del reset del video
     */
    public void onResume() {
        // Before the first load there is no video manager, so this and onPause do nothing.
        if (mVideoDocManager != null) {
            mVideoDocManager.onResume();
        }
    }

    /**
     * Gestión del alto ciclo de vida
     */
    public void onPause() {
        if (mVideoDocManager != null) {
            mVideoDocManager.onPause();
        }
    }

    /**
     * Gestión del alto ciclo de vida
     */
    public void onDestroy() {
        try {
            if (mVideoDocManager != null) {
                mVideoDocManager.onDestroy();
            }

            // The shared player is nulled here so the next load builds a fresh one; errors during
            // teardown are printed and ignored.
            if (mp != null) {
                mp.reset();
                mp.release();
                mp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleAspectRatio() {
        // Throws NullPointerException if called before loadMultimedia.
        mVideoDocManager.handleAspectRatio();
    }

    public void setCallback(ControlProgressCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    public void setAutoplay(boolean autoplay){
        // Builds a new controller on every call, and the flag is stored for the next load. A
        // TextureVideoManager that already exists keeps the controller it was given.
        mediaController = new CustomMediaController(mContext,true,autoplay);
        this.autoplay = autoplay;
    }

    public void showPlay() {
        // Throws NullPointerException if setAutoplay has not been called.
        mediaController.show();
    }

    public void hideButtons() {
        // Does nothing until the controller exists and reports itself initiated.
        if(mediaController != null && mediaController.isInitiated()) {
            mediaController.hideControls();
            mediaController.setVisibilityPlayButton(View.GONE);
        }
    }

    /**
     * Returns the last saved position, which may lag behind playback; getVideoPosition asks the
     * video manager for the live one.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
    public int getVideoPosition() {
        return mVideoDocManager.getCurrentPosition();
    }
}
