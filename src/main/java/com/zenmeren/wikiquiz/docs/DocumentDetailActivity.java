/*
 * Shows the detail screen for one document: header media (image, swipeable gallery, audio or video
 * player, or icon), metadata, tags, comments, rating faces, favourite, download/erase and
 * share-link panels. The launching Intent is built by startActivity, and onCreate unpacks its
 * extras, calls initElements to build the views and the helper managers, registers local broadcast
 * receivers and requests the first page of comments. Reading time is tracked through the socket
 * helper and TimerUtils: startReading and stopReading toggle the isReading flag, counterTick
 * advances the progress ring, and counterFinish asks the server to check completion. Web replies
 * arrive in onCallObtained and are posted to the UI thread through mHandler. onDestroy unregisters
 * the receivers and broadcasts the updated document so other screens can refresh.
 */
package com.zenmeren.wikiquiz.docs;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.SnapHelper;
import android.view.Display;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.dialogs.StandardRoundDialog;
import com.zenmeren.wikiquiz.docs.adapters.CommentAdapter;
import com.zenmeren.wikiquiz.docs.adapters.ImageGalleryDocumentAdapter;
import com.zenmeren.wikiquiz.docs.adapters.TagAdapter;
import com.zenmeren.wikiquiz.docs.dialogs.CompleteDocumentAnimationDialog;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.EraseDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.docs.multimedia.CustomMediaController;
import com.zenmeren.wikiquiz.docs.multimedia.MultimediaDocumentManager;
import com.zenmeren.wikiquiz.docs.multimedia.MultimediaDocumentManager2;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.model.Comment;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.DocumentAuthor;
import com.zenmeren.wikiquiz.model.DocumentGame;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.FolderVisualMode;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.CustomAnimationUtils;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.TimerUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.comments.CommentsParser;
import com.zenmeren.wikiquiz.webservices.services.comments.CommentsRequest;
import com.zenmeren.wikiquiz.webservices.services.comments.CommentsResponse;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * The activity passes itself as `this` to the managers it creates (action bar, info bar,
 * multimedia, download and erase), and they call back through the IShowDocument getters and
 * events. IServiceResponse receives the comment and share-link web replies, and
 * SharedHelperCallback lets the share panel close itself.
 */
public class DocumentDetailActivity
    extends WikiQuizActionBarActivity
    implements IServiceResponse, IShowDocument, ShareLinkHelper.SharedHelperCallback {

    /**
     * DOCUMENT and GAME are bundle keys inside the UPDATE_DOCUMENT broadcast sent from onDestroy.
     * UPDATE_COMMENT, UPDATE_PROGRESS, UPDATE_FAVOURITE and SHOW_ANIMATION are the local broadcast
     * actions this screen registers for in onCreate.
     */
    public static final String DOCUMENT = "DOCUMENT";
    public static final String GAME = "GAME";
    public static final String UPDATE_DOCUMENT = "UPDATE_DOCUMENT";
    public static final String UPDATE_FAVOURITE = "UPDATE_FAVOURITE";
    public static final String REMOVE_NEW = "REMOVE_NEW";
    public static final String SHOW_ANIMATION = "SHOW_ANIMATION";
    public static final String TOTAL_COMMENTS = "TOTAL_COMMENTS";
    public static final String UPDATE_COMMENT = "UPDATE_COMMENT";
    public static final String UPDATE_PROGRESS = "UPDATE_PROGRESS";
    /**
     * Extra key that the receivers read to match an incoming broadcast to the document currently
     * shown; broadcasts about other documents are ignored.
     */
    public static final String DOC_ID = "DOC_ID";
    /**
     * Private extra keys written by startActivity and read back in onCreate; they only need to
     * agree between those two methods.
     */
    private static final String DOCUMENT_GAME = "DOCUMENT_GAME";
    private static final String IMAGE_GALLERY = "IMAGE_GALLERY";
    private static final String DOCUMENT_AUTHOR = "DOCUMENT_AUTHOR";
    private static final String ARGS_DOCUMENT = "ARGS_DOCUMENT";
    private static final String ARGS_FOLDER_PARENT = "ARGS_FOLDER_PARENT";
    private static final String EVENT_ADVANCED_VIEW = "EVENT_ADVANCED_VIEW";
    /**
     * Values stored in current_event and dispatched by startEvent. SHOW_DOC is also the request
     * code that onActivityResult checks for.
     */
    public static final int SHOW_DOC = 1;
    public static final int FAVOURITE = 2;
    public static final int RATE_DOC = 3;
    public static final int SHARE_LINK_RC = 1500;
    private static final String DOCUMENT_QUALIFICATION = "DOCUMENT_QUALIFICATION";
    /**
     * Action broadcast by showOfflineSynchronizedDialog so that another receiver can show the
     * synchronisation dialog.
     */
    public static final String SHOW_SYNCH_DIALOG = "show_synch_dialog_action";
    /**
     * Page size for comment requests; each successful page moves offset forward by this amount.
     */
    private static final int LIMIT = 10;
    /**
     * Default height-to-width ratio for the header (9/16). On a screen 1080 px wide it gives 1080
     * × 0.5625 = 607.5, which intValue truncates to 607 px.
     */
    private static final Double STANDARD_RATIO = 0.5625;
    /**
     * Extra key for the world tab id; onCreate falls back to -1 when the key is absent, and the id
     * is forwarded to the gallery adapter and DocumentationUtils.openDocument.
     */
    private static final String WORLD_TAB_ID = "WORLD_TAB_ID";
    private RecyclerView mRecycler;
    private ScrollView scrollview;
    private View containerHeader;
    private IntentFilter mIntentFilter;
    private IntentFilter mIntentFilterErase;
    private View dividerLine;
    private ImageView accessButton;
    private View layoutActionBar;
    private ImageView ivDocument;
    private ImageView ivPlaceholder;
    private DownloadDocumentationManager documentationManager;
    private EraseDocumentationManager eraseDocumentationManager;
    private Handler mHandler;
    private View mediaProgress;
    private View activityShowDocument;
    private MultimediaDocumentManager2 multimediaDocumentManager;
    private ImageView ivVideoPreview;
    private ImageView ivCircularProgressBackground;
    private View containerVideo;
    private View containerVideoView;
    private ViewGroup containerMultimediaVideo;
    private SurfaceView svMultimediaVideo;
    private CustomMediaController mediaController;
    private TextView placeholderText;
    private View rateLayout;
    private View commentLayout;

    private ImageView iconFace;
    private ImageView iconComment;
    private TextView tvRating;
    private TextView tvNumberRatings;
    private TextView tvNumberComments;
    private ImageView iconPoints;
    private TextView docPoints;
    private TextView docDuration;
    private ImageView favButton;
    private View shareLayout;
    private View commentSection;
    private TextView textIndicator;
    private ImageGalleryDocumentAdapter adapter;
    private ImageGalleryRecyclerView galleryRecycler;
    private Document document;
    private Folder parentFolder;
    private View containerIndicator;
    private ImageView imgTestIcon;
    private View containerTestBar;
    private ImageView ivTestIcon;
    private TextView tvTest;
    private TextView tvTries;
    private ImageView ivArrowRight;
    private View containerResultBar;
    private TextView tvTestGrade;
    private TextView tvTestPoints;
    private CircularProgressBar circularProgressBar;
    private TextView tvTestPointsSufix;
    private View backgroundRedoTest;
    private TextView tvRedo;
    private TextView tvRedoTries;
    private ImageView ivArrowRedo;
    private View containerInfoBar;
    /**
     * Gates paging: the scroll listener loads another comment page only while this is true. It is
     * cleared once every comment is loaded, and onCreate clears it when commenting is disabled.
     */
    private boolean scrollComments;
    private ImageView downloadButton;
    private View layoutDownloadButton;
    private ImageView shareButton;
    private View layoutShareButton;
    private View playButtonContainer;
    private ImageView playButtonIcon;
    private View containerCommentButton;
    private View rateButtonContainer;
    private ImageView rateButtonIcon;
    /**
     * Tracks whether the rating bar is open, so that openRating toggles it and other panels can
     * close it first.
     */
    private boolean ratingSectionIsVisible;
    /**
     * The five rating face views in ascending order. Each is tagged with its zero-based index,
     * which onClick turns into a rating from 1 to 5.
     */
    private ArrayList<CircularImageView> faceList;
    /**
     * Tracks whether the comment input section is open; the share and rating panels close it
     * before opening.
     */
    private boolean commentSectionIsVisible = false;
    private View authorContainer;
    private DocumentAuthor docAuthor;
    /**
     * Holds only the most recent page returned by the server; the adapter accumulates all pages.
     */
    private List<Comment> commentsList;
    private CommentAdapter commentAdapter;
    /**
     * Number of comments already requested or inserted, sent as the paging offset. It grows by
     * LIMIT per page and by one for each comment pushed by broadcast, so the next page does not
     * return a comment already shown.
     */
    private int offset = 0;
    private ImageView buttonAddComment;
    private View containerSendingComment;
    private View containerComment;
    /**
     * Raw gallery list from the Intent. onSnap uses its size as the number of pages when it
     * converts pages read into reading time.
     */
    private ArrayList imageGallery;
    private DocumentGame documentGame;

    /**
     * Receives download progress once registerDownloadReceiver has run, using the
     * "countdown_broadcast" filter. It forwards to documentationManager, so it depends on
     * downloadDoc having created that manager. Missing byte counts default to 100, and missing
     * progress defaults to 0.
     */
    private BroadcastReceiver broadcastDownloadProgress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            float progress = bundle.getFloat("PROGRESS", 0.0f);
            float downloaded = bundle.getFloat("B_DOWNLOADED", 100f);
            float total = bundle.getFloat("B_TOTAL", 100f);
            boolean error = bundle.getBoolean("ERROR", false);
            documentationManager.updateProgress(progress, downloaded, total, error);
        }
    };

    /**
     * Same as the download receiver, but for erase progress under
     * EraseDownloadsService.SEND_ERASE_PROGRESS, forwarding to the manager created by deleteDoc.
     */
    private BroadcastReceiver broadcastEraseProgress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            float progress = bundle.getFloat("PROGRESS", 0.0f);
            float downloaded = bundle.getFloat("B_DOWNLOADED", 100f);
            float total = bundle.getFloat("B_TOTAL", 100f);
            boolean error = bundle.getBoolean("ERROR", false);
            eraseDocumentationManager.updateProgress(progress, downloaded, total, error);
        }
    };

    /**
     * Applies a reading-time update pushed for this document and redraws the progress ring. A
     * broadcast without DOC_ID reads the id as -1, so it only matches a document whose id is -1.
     */
    private BroadcastReceiver broadcastUpdateReadingTimeProgress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long timeReading = bundle.getLong("time_reading");
            float idDocument = bundle.getLong(DocumentDetailActivity.DOC_ID, -1);
            if (document.getDocId()==idDocument) {
                document.setTimeReadingNormal(timeReading);
                updateProgress();
            }
        }
    };

    /**
     * Inserts a comment pushed by broadcast at the top of the list and shows the server's total
     * count. It does this only when the broadcast concerns this document.
     */
    private BroadcastReceiver broadcastUpdateComments = new BroadcastReceiver() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Comment comment = bundle.getParcelable("COMMENT");
            long totalComments = bundle.getLong("TOTAL_COMMENTS");
            float idDocument = bundle.getLong(DocumentDetailActivity.DOC_ID, -1);
            if (document.getDocId()==idDocument) {
                addComment(comment);
                // Counts the inserted comment so that the next page request skips past it and does
                // not duplicate it.
                offset++;
                tvNumberComments.setText(Long.toString(totalComments));
            }
        }
    };

    /**
     * Marks the document completed and shows the points animation when the server reports
     * completion for this document.
     */
    private BroadcastReceiver broadcastShowAnimation = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long idDocument = bundle.getLong("document_id");
            long points = bundle.getLong("completed_points");
            if (document.getDocId() == idDocument) {
                document.setIsCompleted(true);
                showAnimation(points);
            }
        }
    };

    /**
     * Syncs the favourite state from a broadcast and repaints the button. A favourite gets a
     * two-colour selector with the theme colour; otherwise the selector is plain white.
     */
    private BroadcastReceiver broadcastUpdateFavourite = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean favourite = bundle.getBoolean("favourite");
            float idDocument = bundle.getLong(DocumentDetailActivity.DOC_ID, -1);
            if (document.getDocId()==idDocument) {
                document.setIsFavourite(favourite);
                if (document.getIsFavourite()) {
                    favButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), getResources().getColor(R.color.colorWhiteBackground), 10, 300));
                } else {
                    favButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                        getResources().getColor(R.color.colorWhiteBackground), 10, 300));
                }
            }
        }
    };

    /**
     * Kept in a field so that onDestroy can dismiss a dialog that is still showing.
     */
    CompleteDocumentAnimationDialog starAnimationDialog;
    //SOCKETS
    private SocketHelper socketHelper;
    /**
     * Null until a click sets FAVOURITE or RATE_DOC. startEvent switches on the unboxed value, so
     * it must be set before startEvent runs.
     */
    private Integer current_event = null;
    private DocumentActionBarManager documentActionBarManager;
    private DocumentInfoBarManager documentInfoBarManager;
    private FolderVisualMode visualMode;

    private TextView docDate;
    private TextView folderName;
    private TextView docName;
    private TextView authorName;
    private TextView description;
    private ImageView iconPlaceholder;
    private View viewPlaceholder;
    private View recyclerContainer;
    private EditText etComment;
    private ImageView sendCommentButton;
    private ShareLinkHelper shareLinkHelper;
    private View layoutShareLinkView;
    /**
     * Open state of the share-link panel, toggled by openShareLinkView.
     */
    private boolean shareLinkViewIsOpened;
    /**
     * True between a startToRead and a finishReading socket call. It keeps startReading from
     * sending a second start, and stops stopReading from finishing when nothing was started.
     */
    private boolean isReading;
    private View ratingBarContainer;
    private View ratingBarSending;
    private View ratingBarIconsContainer;
    private int worldTabId;

    /**
     * Layout that the base activity inflates for this screen.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_document_detail;
    }

    /**
     * Builds the launch Intent. The document, parent folder, tab id and the folder's first visual
     * mode are always added. Qualification, gallery, game, author and event are added only when
     * present. folderParent must be non-null and must have at least one visual mode, because the
     * first one is read unconditionally.
     */
    public void startActivity(Context from, Document document, Folder folderParent, DocumentAuthor docAuthor, String event,
        int worldTabId) {
        Intent intent = new Intent(from, DocumentDetailActivity.class);
        intent.putExtra(DocumentDetailActivity.ARGS_DOCUMENT, document);
        // The qualification is added only when the game list exists, is non-empty, and its first
        // game and that game's qualification are non-null.
        if (document.getGame() != null && document.getGame().size() != 0 && document.getGame().get(0) != null &&
            document.getGame().get(0).getQualification() != null) {
            intent.putExtra(DOCUMENT_QUALIFICATION, document.getGame().get(0).getQualification());
        }
        // The gallery is omitted when the list is null or empty; onCreate then reads it back as
        // null.
        if (document.getHasGallery() != null && document.getHasGallery().size() != 0) {
            intent.putExtra(IMAGE_GALLERY, document.getHasGallery());
        }
        if (document.getGame() != null && document.getGame().size() != 0 && document.getGame().get(0) != null) {
            // Only the first game is passed; onCreate reads it back into documentGame.
            intent.putExtra(DOCUMENT_GAME, (Parcelable) document.getGame().get(0));
        }
        intent.putExtra(WORLD_TAB_ID, worldTabId);
        intent.putExtra(DocumentDetailActivity.ARGS_FOLDER_PARENT, folderParent);
        // The visual mode goes in its own extra, so onCreate can read it without going through the
        // folder.
        intent.putExtra("visual_mode", (Parcelable) folderParent.getVisualMode().get(0));
        if (docAuthor != null) {
            intent.putExtra(DOCUMENT_AUTHOR, docAuthor);
        }
        if (event != null) {
            intent.putExtra(EVENT_ADVANCED_VIEW, event);
        }
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The progress overlay fields belong to the base activity. They are made transparent and
        // tinted with the theme colour only when they exist.
        super.onCreate(savedInstanceState);
        if (this.containerProgress != null && Theme.getCurrent() != null) {
            containerProgress.setBackgroundColor(Color.TRANSPARENT);
        }
        if (this.progressView != null && this.currentTheme != null) {
            this.progressView.setBarColor(this.currentTheme.getColor1Int());
        }
        // The Handler is created on the main thread, so every runnable posted to mHandler later
        // runs on the UI thread, including those posted from web and socket callbacks.
        mHandler = new Handler();
        currentTheme = Theme.getCurrent();
        // The adapter is created before initElements binds it to the comment recycler.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(this);
        }
        // The document comes from the Intent and is marked as no longer new locally. removeNew
        // below reports the same to the server.
        document = getIntent().getParcelableExtra(DocumentDetailActivity.ARGS_DOCUMENT);
        document.setIsNew(false);
        parentFolder=getIntent().getParcelableExtra(DocumentDetailActivity.ARGS_FOLDER_PARENT);
        // The folder, gallery and game travel as separate extras, so they are attached back onto
        // the document here.
        document.setFolderParent(parentFolder);
        worldTabId=getIntent().getIntExtra(WORLD_TAB_ID,-1);
        visualMode = getIntent().getParcelableExtra("visual_mode");
        documentGame = getIntent().getParcelableExtra(DocumentDetailActivity.DOCUMENT_GAME);
        imageGallery = getIntent().getParcelableArrayListExtra(IMAGE_GALLERY);
        // If the gallery extra was omitted, this sets the document's gallery to null.
        document.setHasGallery(imageGallery);
        docAuthor = getIntent().getParcelableExtra(DocumentDetailActivity.DOCUMENT_AUTHOR);
        String event = getIntent().getStringExtra(DocumentDetailActivity.EVENT_ADVANCED_VIEW);

        // The shared socket helper carries reading, rating, favourite and comment events for the
        // rest of this screen.
        socketHelper = WikiQuizApplication.getSocketHelper();
        //SOCKET REMOVE_NEW
        socketHelper.removeNew(this, document.getDocId());
        document.setIsNew(false);
        // initElements must run before onSnap, which uses textIndicator and adapter, and before
        // the comment logic below, which uses the placeholder views.
        initElements();
        // Counts the first gallery image as read as soon as the screen opens, because onSnap is
        // only called again when the user swipes.
        if(document.getDocsType().equals(DocsType.GALLERY)) onSnap(0,0);
        // Each receiver gets its own filter. All four are unregistered in onDestroy.
        IntentFilter commentsFilter = new IntentFilter();
        commentsFilter.addAction(DocumentDetailActivity.UPDATE_COMMENT);

        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction(UPDATE_PROGRESS);

        IntentFilter favouriteFilter = new IntentFilter();
        favouriteFilter.addAction(UPDATE_FAVOURITE);

        IntentFilter animationFilter = new IntentFilter();
        animationFilter.addAction(SHOW_ANIMATION);

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastUpdateComments, commentsFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastUpdateReadingTimeProgress, progressFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastUpdateFavourite, favouriteFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastShowAnimation, animationFilter);

        // The download and erase filters are only stored here. They are registered later through
        // registerDownloadReceiver and registerEraseReceiver, when a manager asks for it.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("countdown_broadcast");
        mIntentFilterErase = new IntentFilter();
        mIntentFilterErase.addAction(EraseDownloadsService.SEND_ERASE_PROGRESS);

        // When commenting is allowed and the network is up, the cached COMMENTS result is cleared
        // so the first page comes fresh from the server. When commenting is not allowed, paging is
        // disabled and the placeholder shows only the missing-description message.
        if (World.getCurrent().getCanCommentDocumentation()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                WikiQuizApplicationCache.getInstance().clearCacheResult("COMMENTS");
            }
            launchGetCommentsService();

        } else {

            scrollComments = false;
            String htmlDesc = document.getHtmlDescription();

            // An empty HTML description shows a non-clickable placeholder. Otherwise the
            // placeholder icon is hidden.
            if (StringUtils.isJSONEmpty(htmlDesc)) {
                iconPlaceholder.setImageDrawable(getResources().getDrawable(R.drawable.ico_placeholder_description));
                iconPlaceholder.setVisibility(View.VISIBLE);
                placeholderText.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_HAY_DESCRIPCION));
                iconPlaceholder.setOnClickListener(null);
            } else {
                iconPlaceholder.setVisibility(View.GONE);
            }

            // The comment request is skipped in this branch, so the progress overlay is dismissed
            // here directly.
            this.dismissProgress();
        }
        // An event passed in the Intent (for example "MAKE_COMMENT") is replayed through click
        // only after every view and manager exists.
        if (event != null) {
            click(event, document, parentFolder);
        }
    }

    /**
     * Looks up and configures every view, sizes the header from the screen width and the
     * document's aspect ratio, and chooses header content by document type. It then creates the
     * action bar and info bar managers and fills the tags. The order matters: the managers read
     * views through getters assigned earlier in this method.
     */
    private void initElements() {
        // Paging starts enabled; onCreate clears it again when commenting is disabled.
        scrollComments = true;
        containerVideo = findViewById(R.id.container_media);
        mediaController = new CustomMediaController(this, false, false);
        View activityMediaLayout = findViewById(R.id.activity_media_detail_layout);
        ImageView imgAudioDetailBackground = (ImageView) findViewById(R.id.img_audio_detail_background);
        // The media controller is anchored to the audio layout for audio, to the video container
        // for video, and to nothing for other types. The audio layout is made visible only for
        // audio.
        if (document.getDocsType().equals(DocsType.AUDIO)) {
            mediaController.setAnchorView((ViewGroup) activityMediaLayout);
            activityMediaLayout.setVisibility(View.VISIBLE);
        } else if (document.getDocsType().equals(DocsType.VIDEO)) {
            mediaController.setAnchorView((ViewGroup) containerVideo);
        } else {
            mediaController.setAnchorView(null);
        }
        containerVideoView = findViewById(R.id.container_multimedia_video_child);
        activityShowDocument = findViewById(R.id.activity_document_detail_container);
        com.zenmeren.commons.widget.CircularImageView circularImageView =
            (com.zenmeren.commons.widget.CircularImageView) findViewById(R.id.img_show_doc_author_avatar);
        circularImageView.setBorder(false);
        // The author avatar is shown only when an author with a non-empty image URL was passed;
        // otherwise the view is hidden.
        if (docAuthor != null && !StringUtils.isJSONEmpty(docAuthor.getImage())) {
            Glide.with(this)
                .load(docAuthor.getImage())
                .asBitmap()
                .placeholder(R.drawable.ic_placeholder)
                .into(circularImageView);
            circularImageView.setVisibility(View.VISIBLE);
        } else {
            circularImageView.setVisibility(View.GONE);
        }

        docDate = (TextView) findViewById(R.id.tv_item_document_doc_date);
        docDate.setTypeface(FontManager.getInstance().getRobotoCondensedBoldItalic());
        // The creation date is shown as "(dd-MM-yy)" only when a date exists and its epoch time is
        // non-zero.
        if (document.getCreatedAt() != null && document.getCreatedAt().getTime()!=0) {
            docDate.setText(String.format("(%s)",
                GenericUtils.getFormattedDate(this, document.getCreatedAt().getTime(), "dd-MM-yy")));
        } else {
            docDate.setVisibility(View.GONE);
        }
        scrollview = (ScrollView) findViewById(R.id.show_doc_scrollview);

        containerHeader = findViewById(R.id.show_doc_container_header);
        ivDocument = (ImageView) findViewById(R.id.show_doc_image_header);
        // The header takes the full screen width, and its height is that width times the ratio.
        ViewGroup.LayoutParams params = containerHeader.getLayoutParams();
        Display display = ((WindowManager) ivDocument.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point FullScreenSize = new Point();
        display.getSize(FullScreenSize);

        params.width = FullScreenSize.x;

        final double ratio;
        // Images and videos with both dimensions known and non-zero keep their own ratio. For
        // example, a 1200×800 image on a 1080 px screen gives 800/1200 ≈ 0.667 and a 720 px
        // header. Galleries are square, and everything else uses STANDARD_RATIO.
        if (document.getHeight() != null && document.getWidth() != null && document.getHeight()!=0 && document.getWidth()!=0
            && (document.getDocsType().equals(DocsType.IMAGE) || document.getDocsType().equals(DocsType.VIDEO))) {
            // The cast makes this floating-point division; integer division would give 0 for
            // 800/1200.
            ratio = (double)document.getHeight()/document.getWidth();
        } else {
            if (document.getDocsType().equals(DocsType.GALLERY)) {
                ratio = 1.0;
            } else {
                ratio = STANDARD_RATIO;
            }
        }
        Double heightCont = FullScreenSize.x * ratio;
        params.height = heightCont.intValue();
        containerHeader.setLayoutParams(params);

        this.dividerLine = findViewById(R.id.show_doc_fragment_divider_line);
        // The divider line takes the parent folder's colour.
        dividerLine.setBackgroundColor(parentFolder.getColorInt());
        this.ivPlaceholder = (ImageView) findViewById(R.id.show_doc_image_placeholder);

        // The access button is tagged "access_document" so that onClick opens the document. Its
        // icon comes from the local image store when it was downloaded, and from the network
        // otherwise. It is tinted white.
        accessButton = (ImageView) findViewById(R.id.show_doc_image_access_button);
        accessButton.setClickable(true);
        accessButton.setFocusable(false);
        accessButton.setFocusableInTouchMode(false);
        accessButton.setOnClickListener(this);
        accessButton.setTag("access_document");
        if (DownloadDocumentationManager.imageExists(document.getIconType())) {
            PicassoUtils.getInstance().loadImgLocalDocuments(accessButton, document.getIconType());
        } else {
            PicassoUtils.getInstance().loadImg(accessButton, document.getIconType());
        }
        accessButton.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(accessButton.getContext(), R.color.colorTextWhite),
            PorterDuff.Mode.SRC_IN));

        // Picasso callback that turns the image background white only once loading succeeds;
        // errors leave the background unchanged.
        com.squareup.picasso.Callback callback = new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                ivDocument.setBackgroundColor(Color.WHITE);
            }

            @Override
            public void onError() {

            }
        };

        layoutActionBar = findViewById(R.id.layout_action_bar);
        mediaProgress = findViewById(R.id.container_media_progress);

        // For images, reading time starts at once when the world monitors documentation. The
        // header becomes the tap target that opens the document, replacing the access button.
        if (document.getDocsType().equals(DocsType.IMAGE)) {
            if (World.getCurrent().getMonitorDocumentation()) {
                startReading(document);
            }
            accessButton.setVisibility(View.GONE);
            containerHeader.setClickable(true);
            containerHeader.setFocusable(true);
            containerHeader.setFocusableInTouchMode(true);
            containerHeader.setOnClickListener(this);
            containerHeader.setTag("access_document");

            // The width and height are checked for null before they are unboxed.
            if (document.getWidth() != null && document.getHeight() != null
                && document.getWidth()!=0 && document.getHeight()!=0) {
                placeImage(ivDocument, document.getUrl(), FullScreenSize.x, heightCont.intValue(), false);
            } else {
                // Without known dimensions there are three cases. If offline and not downloaded,
                // the folder-coloured placeholder is shown and a network load is still attempted.
                // If online and not downloaded, the image loads from its URL. If downloaded, it
                // loads from the local file URL.
                if (!NetworkUtils.isNetworkAvailable(this) && !document.isFileExists()) {
                    ivPlaceholder.setVisibility(View.VISIBLE);
                    ivPlaceholder.setBackgroundColor(parentFolder.getColorInt());
                    PicassoUtils.getInstance().loadImg(ivDocument, document.getUrl(), callback);
                } else if (NetworkUtils.isNetworkAvailable(this) && !document.isFileExists()) {
                    PicassoUtils.getInstance().loadImg(ivDocument, document.getUrl(), callback);
                    ivDocument.setBackgroundColor(Color.WHITE);
                } else {
                    ivDocument.setBackgroundColor(Color.WHITE);
                    PicassoUtils.getInstance()
                        .loadImg(ivDocument, "file:///" + document.getLocalUrl(), callback);
                }
            }
        } else if (document.getDocsType().equals(DocsType.GALLERY)) {

            // Gallery setup: the recycler reports snaps back through this activity's onSnap. The
            // page indicator starts fully transparent until the first snap animates it.
            galleryRecycler = (ImageGalleryRecyclerView) findViewById(R.id.recycler_gallery);
            //init gallery recycler
            galleryRecycler.setCallback(this);
            containerIndicator = findViewById(R.id.gallery_page_indicator);
            containerIndicator.setAlpha(0f);
            textIndicator = (TextView) findViewById(R.id.gallery_page_indicator_text);
            RelativeLayout.LayoutParams paramsRecycler = (RelativeLayout.LayoutParams) galleryRecycler.getLayoutParams();
            paramsRecycler.width = FullScreenSize.x;
            paramsRecycler.height = (int) (FullScreenSize.x * ratio);

            // A horizontal linear layout with PagerSnapHelper settles on exactly one image per
            // swipe, which is what lets onSnap treat the position as a page number.
            galleryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // The adapter gets the full screen width so that each page fills the header.
            adapter = new ImageGalleryDocumentAdapter(this, paramsRecycler.width, worldTabId);
            adapter.setImages(imageGallery);
            adapter.populateAdapter();
            galleryRecycler.setAdapter(adapter);
            SnapHelper snapHelperStart = new PagerSnapHelper();
            snapHelperStart.attachToRecyclerView(galleryRecycler);

            accessButton.setVisibility(View.GONE);
            findViewById(R.id.image_gallery).setVisibility(View.VISIBLE);
            ivPlaceholder.setVisibility(View.GONE);
            ivDocument.setVisibility(View.GONE);
            // A document background colour, when set, fills the gallery behind images that do not
            // cover the whole page.
            if (!StringUtils.isJSONEmpty(document.getBgColor())) {
                galleryRecycler.setBackgroundColor(document.getBgColorInt());
            }

            // Change animations are turned off so that rebinding an item does not cross-fade the
            // image.
            RecyclerView.ItemAnimator itemAnimator = galleryRecycler.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            ScrollingPagerIndicator recyclerIndicator = (ScrollingPagerIndicator) findViewById(R.id.indicator);
            recyclerIndicator.attachToRecyclerView(galleryRecycler);

            // Initial indicator text, for example "1/5" for five images; onSnap rewrites it after
            // each swipe.
            textIndicator.setText(String.format("1/%s", galleryRecycler.getAdapter().getItemCount()));

        } else if (document.isMedia() && !document.getExternal()) {

            (mediaProgress).setVisibility(View.VISIBLE);
            // The surface views must be found before the multimedia manager is created, because it
            // reaches them through getContainerMultimediaVideo and getMultimediaVideo.
            initMultimediaElements();
            // The video container is sized to the screen width by the header ratio, as for the
            // image header.
            RelativeLayout.LayoutParams layoutParamsCont = (RelativeLayout.LayoutParams) containerVideoView.getLayoutParams();
            layoutParamsCont.width = FullScreenSize.x;
            layoutParamsCont.height = Double.valueOf(FullScreenSize.x * ratio).intValue();
            containerVideoView.setLayoutParams(params);
            accessButton.setVisibility(View.GONE);
            containerMultimediaVideo.setVisibility(View.VISIBLE);

            ivVideoPreview = (ImageView) findViewById(R.id.video_preview_image);
            // The manager receives this activity both as its view provider and as its callback,
            // and it receives the document so it can track position.
            multimediaDocumentManager =
                new MultimediaDocumentManager2(this, new Handler(), this, false, false, this);
            multimediaDocumentManager.setDocument(document);
            multimediaDocumentManager.setCallback(this);

            // The source is chosen in order: the downloaded local file, then the remote URL when
            // online, otherwise a dialog saying the document is not available offline.
            if (document.isFileExists()) {
                multimediaDocumentManager.loadMultimedia("file:///" + document.getLocalUrl());
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                multimediaDocumentManager.loadMultimedia(document.getUrl());
            } else {
                DialogUtils.showDialog(this,
                    I18nUtils.getTranslatedResource(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
            }

            // Audio has no video frame, so the document icon fills the audio background at the
            // container size.
            if (document.getDocsType().equals(DocsType.AUDIO)) {
                placeImage(imgAudioDetailBackground, document.getIcon(), layoutParamsCont.width, layoutParamsCont.height, true);
            }
        } else {
            // Other document types show their icon in the header.
            placeImage(ivDocument, document.getIcon(), FullScreenSize.x, heightCont.intValue(), true);
        }

        //Initializing info bar
        rateLayout = findViewById(R.id.doc_info_bar_view_rating);
        iconFace = (ImageView) findViewById(R.id.img_item_face_icon);
        iconPoints = (ImageView) findViewById(R.id.img_item_document_points_icon);
        tvRating = (TextView) findViewById(R.id.tv_item_document_rating);
        tvNumberRatings = (TextView) findViewById(R.id.tv_item_document_votes);

        commentLayout = findViewById(R.id.doc_info_bar_view_comments);
        iconComment = (ImageView) findViewById(R.id.img_item_document_comment_icon);
        tvNumberComments = (TextView) findViewById(R.id.img_item_document_comment_number);

        docPoints = (TextView) findViewById(R.id.img_item_document_points);
        docDuration = (TextView) findViewById(R.id.tv_item_document_duration);

        ImageView ivArrowBack = (ImageView) findViewById(R.id.show_doc_arrow_back);
        ivArrowBack.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorSearchBar2), PorterDuff.Mode.SRC_IN));
        ivArrowBack.setVisibility(View.VISIBLE);
        // The back arrow closes the screen; onDestroy then broadcasts the updated document.
        ivArrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgTestIcon = (ImageView) findViewById(R.id.img_item_document_test_icon);
        containerInfoBar = findViewById(R.id.info_bar);
        authorContainer = findViewById(R.id.header_author);

        folderName = (TextView) this.findViewById(R.id.show_doc_fragment_folder_name);
        folderName.setTypeface(FontManager.getInstance().getRobotoMedium());
        folderName.setText(parentFolder.getName());

        docName = (TextView) this.findViewById(R.id.tv_item_document_name);
        docName.setTypeface(FontManager.getInstance().getRobotoRegular());
        docName.setText(document.getName());

        authorName = (TextView) this.findViewById(R.id.tv_item_document_author_name);
        // The author name is shown and tagged "show_profile" only when an author with a non-empty
        // name exists; otherwise it is hidden.
        if (docAuthor != null && !StringUtils.isJSONEmpty(docAuthor.getName())) {
            authorName.setTypeface(FontManager.getInstance().getRobotoCondensedBoldItalic());
            authorName.setOnClickListener(this);
            authorName.setTag("show_profile");
            authorName.setText(docAuthor.getName());
        } else {
            authorName.setVisibility(View.GONE);
        }

        description = (TextView) this.findViewById(R.id.show_doc_fragment_document_description);
        iconPlaceholder = (ImageView) this.findViewById(R.id.iv_show_doc_placeholder);
        placeholderText = (TextView) this.findViewById(R.id.tv_show_doc_placeholder);
        viewPlaceholder = this.findViewById(R.id.view_show_doc_layout);
        // The description view is hidden when the HTML description is null or empty.
        if (document.getHtmlDescription() != null && !StringUtils.isJSONEmpty(document.getHtmlDescription())) {
            description.setText(document.getHtmlDescription());
            description.setTypeface(FontManager.getInstance().getRobotoRegular());
            description.setVisibility(View.VISIBLE);
        } else description.setVisibility(View.GONE);

        recyclerContainer = findViewById(R.id.show_doc_frag_container_folder_data);
        mRecycler = (RecyclerView) findViewById(R.id.recycler_comments);
        // Nested scrolling is off so that the comments scroll with the outer ScrollView, and
        // end-of-list detection can rely on that ScrollView alone.
        mRecycler.setNestedScrollingEnabled(false);

        // Loads the next comment page when the outer scroll reaches the bottom. diff is the last
        // child's bottom minus the visible bottom edge; for example, a bottom of 3000 with height
        // 1800 and scrollY 1200 gives 0. A page is requested only while paging is on, the network
        // is available and commenting is allowed.
        scrollview.getViewTreeObserver()
            .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View view =
                        scrollview.getChildAt(scrollview.getChildCount() - 1);
                    int diff = (view.getBottom() - (scrollview.getHeight() +
                        scrollview.getScrollY()));

                    if (diff == 0 && scrollComments && NetworkUtils.isNetworkAvailable(
                        DocumentDetailActivity.this) && World.getCurrent()
                        .getCanCommentDocumentation()) {
                        LogUtils.d("FIN DE SCROLL");
                        refreshComments();
                    }
                }
            });

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(commentAdapter);
        favButton = (ImageView) findViewById(R.id.show_doc_fragment_fav_button);
        downloadButton = (ImageView) findViewById(R.id.show_doc_fragment_download_button);
        layoutShareButton = findViewById(R.id.layout_show_doc_share_button);
        layoutDownloadButton = findViewById(R.id.layout_show_doc_download_button);
        shareButton = (ImageView) findViewById(R.id.show_doc_share_button);
        playButtonContainer = findViewById(R.id.show_doc_action_bar_view_button_play);
        playButtonIcon = (ImageView) findViewById(R.id.show_doc_action_bar_image_button_play);
        containerCommentButton = findViewById(R.id.container_comment_button);
        buttonAddComment = (ImageView) findViewById(R.id.show_doc_comment_button);
        rateButtonContainer = findViewById(R.id.show_doc_action_bar_view_button_rate);
        rateButtonIcon = (ImageView) findViewById(R.id.show_doc_action_bar_image_button_rate);

        shareLayout = findViewById(R.id.view_share_docs);
        commentSection = findViewById(R.id.comment_layout);
        containerSendingComment = findViewById(R.id.sending_comment);
        final TextView sendingText = (TextView) findViewById(R.id.show_doc_comment_sending_tv);
        ImageView ivSendingIcon = (ImageView) findViewById(R.id.sending_comment_iv);
        containerComment = findViewById(R.id.container_comment_edit_text);
        etComment = (EditText) findViewById(R.id.et_dialog_add_comment);
        sendCommentButton = (ImageView) findViewById(R.id.dialog_comment_send_button);
        layoutShareLinkView = findViewById(R.id.view_share_docs);
        ratingBarContainer = findViewById(R.id.show_doc_rating_bar_container);
        ratingBarSending = findViewById(R.id.show_doc_rating_bar_sending);
        TextView ratingBarSendingText = (TextView) findViewById(R.id.show_doc_rating_bar_text_sending);
        ratingBarIconsContainer = findViewById(R.id.show_doc_rating_bar_icon_container);

        // The comment input is set up only when the world allows commenting. Losing focus closes
        // the keyboard, the send button is tagged "send_comment" for onClick, and the section
        // starts hidden.
        if (World.getCurrent().getCanCommentDocumentation()) {
            etComment.setTypeface(FontManager.getInstance().getRobotoRegular());
            etComment.setHint(I18nUtils.getTranslatedResource(R.string.TR_ESCRIBE_UN_COMENTARIO));
            etComment.setHintTextColor(getResources().getColor(R.color.gray));
            sendCommentButton.setColorFilter(currentTheme.getColor1Int());

            // A Scroller with a vertical scrollbar lets long comments scroll inside the input box.
            etComment.setScroller(new Scroller(this));
            etComment.setVerticalScrollBarEnabled(true);
            etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        GenericUtils.forceKeyboardClose(DocumentDetailActivity.this,
                            etComment);
                    }
                }
            });
            containerSendingComment.setVisibility(View.GONE);
            commentSection.setVisibility(View.GONE);
            sendCommentButton.setOnClickListener(this);
            sendCommentButton.setTag("send_comment");
            sendingText.setText(I18nUtils.getTranslatedResource(R.string.TR_ENVIANDO_COMENTARIO));
            ivSendingIcon.setColorFilter(
                new PorterDuffColorFilter(getResources().getColor(R.color.colorGray),
                    PorterDuff.Mode.SRC_IN));
        }

        /*-------------------------INITIALIZING TEST BAR------------------------------*/

        containerTestBar = findViewById(R.id.show_doc_test_bar);
        ivTestIcon = (ImageView) findViewById(R.id.show_doc_fragment_icon_test);
        tvTest = (TextView) findViewById(R.id.show_doc_fragment_tv_test);
        tvTries = (TextView) findViewById(R.id.show_doc_fragment_tv_test_tries);
        ivArrowRight = (ImageView) findViewById(R.id.show_doc_fragment_iv_arrow_test);
        containerResultBar = findViewById(R.id.show_doc_test_result_bar);
        ivCircularProgressBackground = (ImageView) findViewById(R.id.imageBackground);
        circularProgressBar =
            (CircularProgressBar) findViewById(R.id.circular_progress_show_document_test_result);
        tvTestGrade = (TextView) findViewById(R.id.show_doc_test_result_bar_grade);
        tvTestPoints = (TextView) findViewById(R.id.show_doc_fragment_tv_test_result_points);
        tvTestPointsSufix = (TextView) findViewById(R.id.show_doc_tv_test_points_text);
        backgroundRedoTest = findViewById(R.id.redo_test_background);
        tvRedo = (TextView) findViewById(R.id.show_doc_fragment_tv_redo_test);
        tvRedoTries = (TextView) findViewById(R.id.show_doc_fragment_tv_redo_tries);
        ivArrowRedo = (ImageView) findViewById(R.id.show_doc_fragment_iv_arrow_test_result);
        dividerLine = findViewById(R.id.show_doc_fragment_divider_line);
        // Both managers are created after every view field they read through getters has been
        // assigned, and both are initialised with the same document and folder.
        documentActionBarManager = new DocumentActionBarManager(layoutActionBar, this, this);
        documentActionBarManager.init(document, parentFolder);
        documentInfoBarManager = new DocumentInfoBarManager(this, this);
        documentInfoBarManager.init(document, parentFolder);

        //--------RATING CONTAINER----------------

        if (World.getCurrent().getCanRateDocumentation()) {

            ratingBarSendingText.setText(
                I18nUtils.getTranslatedResource(R.string.TR_ENVIANDO_VALORACION));
            initRatingContainer();
        }

        // updateProgress can call documentInfoBarManager.refreshBars, so it must run after that
        // manager is created.
        updateProgress();
        documentInfoBarManager.refreshBars(document, parentFolder, visualMode,documentGame);

        //--------------TAGS----------------
        RecyclerView mTagRecyclerView = (RecyclerView) this.findViewById(R.id.tag_list);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mTagRecyclerView.setLayoutManager(layoutManager);
        TagAdapter tagAdapter=new TagAdapter(this);
        if (!StringUtils.isJSONEmpty(document.getTags())) {
            tagAdapter.setTags(document.getTags().split(","));
        }
        mTagRecyclerView.setAdapter(tagAdapter);
    }

    /**
     * Loads an image into a header view at the given size. A cached local icon is used when icon
     * is true, the downloaded document file when icon is false, and the remote URL otherwise. When
     * falling back to the URL while offline, the folder-coloured placeholder shows behind a
     * transparent container.
     */
    private void placeImage(ImageView imgContainer, String url, int width, int height, boolean icon) {
        ivPlaceholder.setVisibility(View.GONE);
        imgContainer.setVisibility(View.VISIBLE);
        imgContainer.setBackgroundColor(Color.WHITE);
        if (icon && (DownloadDocumentationManager.imageExists(document.getIcon()))) {
            File file = new File(
                    "file:///" + WikiQuizApplication.getCurrent().getDownloadDocDirImages()
                            + File.separator + FileManagerUtils.getNameImages(document.getIcon()));
            Glide.with(this)
                    .load(file.toString())
                    .asBitmap()
                    .placeholder(R.drawable.ic_trans)
                    .override(width, height)
                    .into(imgContainer);
        } else if (!icon && document.isFileExists()) {
            Glide.with(this)
                .load(document.getLocalUrl())
                .asBitmap()
                .placeholder(R.drawable.ic_trans)
                .override(width, height)
                .into(imgContainer);
        }else{
            // A null URL is turned into a string before Glide is asked to load it.
            Glide.with(this)
                .load(com.zenmeren.wikiquiz.utils.StringUtils.getStringNullSafe(url))
                .asBitmap()
                .placeholder(R.drawable.ic_trans)
                .override(width, height)
                .into(imgContainer);

            if (!NetworkUtils.isNetworkAvailable(this)) {
                ivPlaceholder.setVisibility(View.VISIBLE);
                ivPlaceholder.setBackgroundColor(parentFolder.getColorInt());
                imgContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Increments the document's comment total, puts the new comment first and refreshes the list.
     * It recreates the adapter when it is null, so it can run before onCreate has set one up.
     */
    public synchronized void addComment(Comment comment) {
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(this);
        }
        document.setTotalComments(document.getTotalComments()+1L);
        commentAdapter.addFirstComment(comment);
        commentAdapter.populateAdapter();
    }

    /**
     * When online, requests one page of LIMIT comments starting at offset, authorised by the world
     * token; the reply arrives in onCallObtained under "COMMENTS". When offline, it shows a
     * placeholder saying comments cannot be seen, but only if commenting is allowed and nothing is
     * loaded yet; tapping the placeholder opens the comment box.
     */
    private void launchGetCommentsService() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            CommentsRequest request = new CommentsRequest(document.getDocId(), offset, LIMIT,
                    LoginUtils.getInstance().getWorldToken());
            CommentsParser parser = new CommentsParser();
            BaseService<CommentsResponse> service = new BaseService<CommentsResponse>(parser);
            service.getGetAsync(request, this);
        }
        else {

            if (World.getCurrent().getCanCommentDocumentation() && (commentsList == null
                || commentsList.size() < 1)) {
                iconPlaceholder.setImageDrawable(
                    getResources().getDrawable(R.drawable.ico_placeholder_comments));
                iconPlaceholder.setVisibility(View.VISIBLE);
                viewPlaceholder.setVisibility(View.VISIBLE);
                placeholderText.setText(
                    I18nUtils.getTranslatedResource(R.string.TR_NO_PUEDES_VER_LOS_COMENTARIOS));
                iconPlaceholder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        click("MAKE_COMMENT", null, null);
                    }
                });
            } else {
                iconPlaceholder.setVisibility(View.GONE);
                placeholderText.setVisibility(View.GONE);
                viewPlaceholder.setVisibility(View.GONE);
            }
        }
    }

    private void populateCommentRecycler() {
        commentAdapter.populateAdapter();
    }

    /**
     * Shows the spinner only when a request will actually go out, so the spinner is not left
     * showing while offline. onCallObtained or onError dismisses it.
     */
    public void refreshComments() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgress();
            launchGetCommentsService();
        }
    }

    /**
     * Triggers the add-comment button's click listener, the same path used elsewhere to close the
     * comment section. It runs one second after a comment is sent.
     */
    private void completeComment() {
        buttonAddComment.callOnClick();
    }

    /**
     * Redraws the reading ring as timeReading / completedTime × 100. For example, 45000 ms of
     * 60000 ms gives 75. Reaching or passing completedTime pins the ring at 100 and refreshes the
     * info bars. The ring is shown only for completable documents.
     */
    private void updateProgress() {
        CircularProgressBar circularProgressBar =
            (CircularProgressBar) findViewById(R.id.img_ring_progress);
        // A null or zero reading time leaves the ring's progress unchanged, which also avoids
        // unboxing a null time.
        if (document.getIsCompletable() && document.getTimeReading() != null
            && document.getTimeReading() != 0) {
            if (document.getTimeReading() < document.getCompletedTime()) {
                double progress =
                ((double) document.getTimeReading() / document.getCompletedTime()) * 100;
                circularProgressBar.setProgress((int) progress);
            } else {
                circularProgressBar.setProgress(100);
                documentInfoBarManager.refreshBars(document, parentFolder, visualMode, documentGame);
            }
        }
        if (document.getIsCompletable()) {
            circularProgressBar.setVisibility(View.VISIBLE);
        } else {
            circularProgressBar.setVisibility(View.GONE);
        }
        circularProgressBar.postInvalidate();
    }

    /**
     * Broadcasts the current document, and its game when known, so that other screens can update
     * their copies after this one closes.
     */
    private void updateDocument() {
        Intent updateIntent = new Intent();
        updateIntent.setAction(DocumentDetailActivity.UPDATE_DOCUMENT);
        Bundle b = new Bundle();
        b.putParcelable(DocumentDetailActivity.DOCUMENT, document);
        if (documentGame != null) {
            b.putParcelable(DocumentDetailActivity.GAME, documentGame);
        }
        updateIntent.putExtras(b);
        LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);
    }

    /**
     * Posted to the UI thread because it is called from broadcast and socket callbacks. No dialog
     * is built once the activity is finishing.
     */
    public void showAnimation(final long points) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    starAnimationDialog =
                            CompleteDocumentAnimationDialog.build(DocumentDetailActivity.this, points);
                    starAnimationDialog.show();
                }
            }
        });
    }
    //--------------------- SHOW SYNCHRONIZED EVENTS DIALOG ---------------------------//
    @Override
    public void showSynchronizedEventsDialog() {
        // Shows the synchronisation dialog only when documentation is monitored. In every case it
        // resets the offline flag, so the offline warning can appear again.
        if (World.getCurrent().getMonitorDocumentation()) {
            showOfflineSynchronizedDialog();
        }
        offlineDialogHasBeenShown=false;
    }

    private void showOfflineSynchronizedDialog() {
        Intent intent=new Intent();
        intent.setAction(DocumentDetailActivity.SHOW_SYNCH_DIALOG);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Static, so it is shared by every instance of this activity for the life of the process. Once
     * set, offline favourite and rating actions skip the warning and run directly until
     * showSynchronizedEventsDialog resets it.
     */
    private static boolean offlineDialogHasBeenShown;

    /**
     * With monitoring on, shows the no-connection warning with this activity as its listener.
     * Without monitoring, runs the pending event at once.
     */
    private void showOfflineTracingDialog() {
        if (World.getCurrent().getMonitorDocumentation()) {
            StandardRoundDialog.build(this, this,
                I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                I18nUtils.getTranslatedResource(R.string.TR_ACTUALMENTE_NO_TIENES_CONEXION),
                null, null, true).show();
        } else {
            startEvent();
        }
    }


    /**
     * Loads the five face icons (custom icons when configured, bundled drawables otherwise), keeps
     * them in order in faceList, and tags each with its index "0" to "4" so that onClick's default
     * branch can read the rating.
     */
    public void initRatingContainer() {

        CircularImageView face1 = (CircularImageView) this.findViewById(R.id.iv_icon_rate_1);
        CircularImageView face2 = (CircularImageView) this.findViewById(R.id.iv_icon_rate_2);
        CircularImageView face3 = (CircularImageView) this.findViewById(R.id.iv_icon_rate_3);
        CircularImageView face4 = (CircularImageView) this.findViewById(R.id.iv_icon_rate_4);
        CircularImageView face5 = (CircularImageView) this.findViewById(R.id.iv_icon_rate_5);
        ImageUtils.loadCustomIcon("RATE_SMILE_1", face1, Integer.valueOf(R.drawable.ic_smile_1));
        ImageUtils.loadCustomIcon("RATE_SMILE_2", face2, Integer.valueOf(R.drawable.ic_smile_2));
        ImageUtils.loadCustomIcon("RATE_SMILE_3", face3, Integer.valueOf(R.drawable.ic_smile_3));
        ImageUtils.loadCustomIcon("RATE_SMILE_4", face4, Integer.valueOf(R.drawable.ic_smile_4));
        ImageUtils.loadCustomIcon("RATE_SMILE_5", face5, Integer.valueOf(R.drawable.ic_smile_5));

        faceList = new ArrayList<CircularImageView>();
        faceList.add(face1);
        faceList.add(face2);
        faceList.add(face3);
        faceList.add(face4);
        faceList.add(face5);

        for (int i = 0; i < faceList.size(); i++) {
            faceList.get(i).setTag(Integer.toString(i));
            faceList.get(i).setOnClickListener(this);
        }
    }

    /**
     * Updates the average locally before the socket call. First rating: an average of 4.0 over 3
     * votes with a new 5 gives (12 + 5) / 4 = 4.25, and the count becomes 4. Re-rating from 2 to 5
     * over 3 votes gives (12 − 2 + 5) / 3 = 5.0, and the count stays 3.
     */
    @Override
    public void rateDocument(int rating, Document document) {
        if (document.getUserRating() == 0) {
            document.setRatingAverage(
                ((document.getRatingAverage() * document.getRatingAmount()) + rating) / (
                    document.getRatingAmount() + 1));
            document.setRatingAmount(document.getRatingAmount() + 1L);
        } else {
            document.setRatingAverage(
                ((document.getRatingAverage() * document.getRatingAmount()) - document.getUserRating()
                    + rating) / document.getRatingAmount());
        }
        document.setUserRating(rating);
        documentInfoBarManager.setRating(document);
        socketHelper.rateDocument(this, "rate_document_request", document.getDocId(), rating);
    }

    /**
     * Toggles the rating bar. When the user has already rated, every face is disabled and all but
     * the chosen face are dimmed to 25%, so the previous choice stands out and cannot be changed.
     */
    public void openRating() {
        if (!ratingSectionIsVisible) {
            rateButtonIcon.setBackgroundDrawable(
                DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
            ratingBarContainer.setVisibility(View.VISIBLE);
            ratingSectionIsVisible = true;
            ratingBarIconsContainer.setVisibility(View.VISIBLE);
            if (document.getUserRating() != null && document.getUserRating() != 0) {
                for (int i = 0; i < faceList.size(); i++) {
                    faceList.get(i).setEnabled(false);
                    // getUserRating is compared with equals against i + 1, because face index i
                    // stands for rating i + 1.
                    if (!document.getUserRating().equals(i + 1)) {
                        faceList.get(i).setAlpha(0.25f);
                    }
                }
            }
        } else {
            rateButtonIcon.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                    getResources().getColor(R.color.colorWhiteBackground), 10, 300));
            ratingBarContainer.setVisibility(View.GONE);
            ratingSectionIsVisible = false;
        }
    }

    /**
     * Runs one second after a face is tapped. It hides the sending state and reopens the bar in
     * its locked state, with the chosen face highlighted.
     */
    public void completeRating() {
        ratingBarSending.setVisibility(View.GONE);
        rateButtonIcon.setBackgroundDrawable(
            DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
        ratingBarContainer.setVisibility(View.VISIBLE);
        ratingSectionIsVisible = true;
        if (document.getUserRating() != null && document.getUserRating() != 0) {
            for (int i = 0; i < faceList.size(); i++) {
                faceList.get(i).setEnabled(false);
                if (!document.getUserRating().equals(i + 1)) {
                    faceList.get(i).setAlpha(0.25f);
                }
            }
        }
        ratingBarIconsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a new download manager for each download and starts it. On error, both download
     * buttons are refreshed. Progress comes back through broadcastDownloadProgress once the
     * manager asks for the receiver to be registered.
     */
    private void downloadDoc(Document document, Folder itemFolder, boolean b) {
        documentationManager = new DownloadDocumentationManager(this, this, new Handler(), document.needsUpdate(),document);
        documentationManager.setOnDocumentationManagerListener(new DownloadDocumentationManager.OnDocumentationManagerListener() {
            @Override
            public void downloadDocumentationError() {
                refreshDownloadButton();
                documentActionBarManager.refreshDownloadButton();
            }

            @Override
            public void downloadDocumentationSuccess() {
            }
        });
        documentationManager.start();
    }

    /**
     * Creates a new erase manager for each erase. On success the buttons are refreshed.
     * keepReading refreshes them as well, which restarts reading when the document supports it.
     */
    private void deleteDoc(Document document) {
        eraseDocumentationManager = new EraseDocumentationManager(this, this, new Handler(), document);
        eraseDocumentationManager.setOnEraseDocumentationManagerListener(new EraseDocumentationManager.OnEraseDocumentationManagerListener() {

            @Override
            public void eraseDocumentationSuccess() {
                documentActionBarManager.refreshDownloadButton();
                refreshDownloadButton();
            }

            @Override
            public void keepReading() {
                refreshDownloadButton();
            }
        });
        eraseDocumentationManager.start();
    }

    /**
     * Besides repainting the button, this restarts reading for documents read on this screen,
     * because click stops reading before any download or erase begins.
     */
    private void refreshDownloadButton() {
        documentActionBarManager.refreshDownloadButton();
        if (document.getCanBeStartedAtAdvancedView()) {
            startReading(document);
        }
    }

    /**
     * The multimedia and download managers show and hide the base activity's progress overlay
     * through these two callbacks. Type and height are ignored.
     */
    @Override
    public void showSpinner(String docsType, int height) {
        showProgress();
    }

    @Override
    public void dismissSpinner() {
        dismissProgress();
    }

    /**
     * Runs the event saved in current_event, either right away or after the offline warning. It
     * opens the document, toggles the favourite, or toggles the rating bar.
     */
    @Override
    public void startEvent() {
        switch (current_event) {
            case SHOW_DOC:
                DocumentationUtils.openDocument(this, document, worldTabId, 0,0);
                break;
            case FAVOURITE:
                clickFav();
                break;
            case RATE_DOC:
                openRating();
            default:
                break;
        }
    }

    /**
     * Opening paints the share button with the theme colour and shows the panel. Closing hides the
     * panel and paints the button as a two-colour selector when the document is shared, or plain
     * white when it is not.
     */
    private void openShareLinkView(boolean open) {
        if (open) {
            shareLinkViewIsOpened=true;
            shareButton.setBackgroundDrawable(
            DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
            layoutShareLinkView.setVisibility(View.VISIBLE);
        } else {
            if (document.getIsShared()) {
                shareLinkViewIsOpened=false;
                layoutShareLinkView.setVisibility(View.GONE);
                shareButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),
                        getResources().getColor(R.color.colorWhiteBackground), 10, 300));
            } else {
                shareLinkViewIsOpened=false;
                layoutShareLinkView.setVisibility(View.GONE);
                shareButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                    getResources().getColor(R.color.colorWhiteBackground), 10, 300));
            }
        }
    }

    /**
     * The getters from here on expose the views that initElements looked up, so that the managers
     * created with this activity can fill them in. Each returns whatever was assigned, which may
     * be null for views of other document types.
     */
    @Override
    public ImageView getImgTestIcon() {
        return imgTestIcon;
    }

    @Override
    public View getContainerTestBar() {
        return containerTestBar;
    }

    @Override
    public ImageView getIvTestIcon() {
        return ivTestIcon;
    }

    @Override
    public TextView getTvTest() {
        return tvTest;
    }

    @Override
    public TextView getTvTries() {
        return tvTries;
    }

    @Override
    public ImageView getIvArrowRight() {
        return ivArrowRight;
    }

    @Override
    public View getContainerResultBar() {
        return containerResultBar;
    }

    @Override
    public ImageView getIvCircularProgressBackground() {
        return ivCircularProgressBackground;
    }

    @Override
    public CircularProgressBar getCircularProgressBar() {
        return circularProgressBar;
    }

    @Override
    public TextView getTvTestGrade() {
        return tvTestGrade;
    }

    @Override
    public TextView getTvTestPoints() {
        return tvTestPoints;
    }

    @Override
    public TextView getTvTestPointsSufix() {
        return tvTestPointsSufix;
    }

    @Override
    public View getBackgroundRedoTestv() {
        return backgroundRedoTest;
    }

    @Override
    public TextView getTvRedo() {
        return tvRedo;
    }

    @Override
    public TextView getTvRedoTries() {
        return tvRedoTries;
    }

    @Override
    public ImageView getIvArrowRedo() {
        return ivArrowRedo;
    }

    @Override
    public View getContainerInfoBar() {
        return containerInfoBar;
    }

    @Override
    public View getDividerLine() {
        return dividerLine;
    }

    /**
     * The action bar manager repaints first. The local flag is then inverted, and the new state is
     * sent to the server through the socket.
     */
    private void clickFav() {
        documentActionBarManager.clickFavourite();
        if (document.getIsFavourite()) {
            document.setIsFavourite(false);
            socketHelper.clickFavourite(this, document.getDocId(), false);
        } else {
            document.setIsFavourite(true);
            socketHelper.clickFavourite(this, document.getDocId(), true);
        }
    }

    /**
     * Runs the base handling first and gives up if it throws. Maintenance and version errors each
     * show a dialog. Any other reply is handled on the UI thread: success updates comments or
     * share links, and failure shows the server's message or a generic error.
     */
    @Override
    public void onCallObtained(String idCall, final BaseResponse response) {
        try {
            super.onCallObtained(idCall, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (response != null && Boolean.TRUE.equals(response.isAppInMaintenance())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[ShowDocumentFragment] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(DocumentDetailActivity.this);
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isVersionError()) && this != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[ShowDocumentFragment] received version_error: "
                            , Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(DocumentDetailActivity.this);
                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
                        dismissProgress();
                        switch (idCall) {
                            case "COMMENTS":
                                // The offset advances by a full page whatever the page size was. A
                                // short last page also ends paging through the count check below.
                                offset += LIMIT;
                                CommentsResponse commentsResponse = (CommentsResponse) response;
                                if (commentsList == null) {
                                    commentsList = new ArrayList<Comment>();
                                }
                                commentsList.clear();
                                // The list now refers to the new page; the adapter appends it to
                                // the comments it already holds.
                                commentsList = commentsResponse.getComments();
                                commentAdapter.addComments(commentsList);
                                populateCommentRecycler();
                                if (containerSendingComment != null) {
                                    containerSendingComment.setVisibility(View.GONE);
                                }
                                // Paging stops once the adapter holds as many comments as the
                                // server total. For example, with 23 comments, pages of 10, 10 and
                                // 3 bring the count to 23.
                                if (commentAdapter.getItemCount() >= document.getTotalComments()) {
                                    scrollComments = false;
                                }
                                // With no comments at all, the placeholder invites the first
                                // comment and opens the comment box when tapped.
                                if (World.getCurrent().getCanCommentDocumentation() && document.getTotalComments()< 1) {
                                    iconPlaceholder.setImageDrawable(getResources().getDrawable(R.drawable.ico_placeholder_comments));
                                    iconPlaceholder.setVisibility(View.VISIBLE);
                                    viewPlaceholder.setVisibility(View.VISIBLE);
                                    placeholderText.setText(I18nUtils.getTranslatedResource(R.string.TR_QUIERES_SER_EL_PRIMERO_EN_COMENTAR));
                                    iconPlaceholder.setOnClickListener(new View.OnClickListener() {
                                            @Override public void onClick(View view) {
                                                click("MAKE_COMMENT", null, null);
                                            }
                                    });
                                }
                                else {
                                    iconPlaceholder.setVisibility(View.GONE);
                                    placeholderText.setVisibility(View.GONE);
                                    viewPlaceholder.setVisibility(View.GONE);
                                }
                                break;
                            case "OBTAIN_LINK":
                                // Marks the document shared and closes the panel, then falls
                                // through so that the helper also processes the link reply.
                                document.setIsShared(true);
                                openShareLinkView(false);
                            case "DELETE_LINK":
                            case "GET_SHARED_DOCUMENT_LINKS":
                                shareLinkHelper.manageOnCallObtained(idCall, response);
                                break;

                            default:
                                break;
                        }
                    } else {
                        dismissProgress();
                        // A null response only dismisses the spinner; there is nothing to report.
                        if (response == null) {
                            return;
                        }
                        switch (idCall) {
                            case "COMMENTS":
                                if (!StringUtils.isJSONEmpty(response.getErrorMessage())) {
                                    showInfoDialog(DocumentDetailActivity.this, response.getErrorMessage());
                                }
                                break;
                            case "OBTAIN_LINK":
                                showInfoDialog(DocumentDetailActivity.this, !StringUtils.isJSONEmpty(response.getErrorMessage()) ?
                                                                            response.getErrorMessage() :
                                                                            I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO));
                                break;
                            case "DELETE_LINK":
                                showInfoDialog(DocumentDetailActivity.this, !StringUtils.isJSONEmpty(response.getErrorMessage()) ?
                                                                            response.getErrorMessage() :
                                                                            I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO));
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Transport errors only dismiss the spinner; no message is shown.
     */
    @Override
    public void onError(ServiceResponseError serviceResponseError) {
        dismissProgress();
    }

    /**
     * Applies results from the opened document: a tries count (−1 means absent) and an updated
     * game, which replaces the document's game list. The info bars are then redrawn whenever data
     * came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==SHOW_DOC){
            if(data!=null){
                long tries=data.getLongExtra("TRIES",-1);
                if(tries!=-1){
                    document.setTries(tries);
                }
                DocumentGame docGame=data.getParcelableExtra("DOC_GAME");
                if(docGame!=null) {
                    ArrayList<DocumentGame> list = new ArrayList<DocumentGame>();
                    list.add(docGame);
                    document.setGame(list);
                    documentGame = docGame;
                }
               documentInfoBarManager.refreshBars(document,parentFolder,visualMode,documentGame);
            }
        }
    }

    @Override
    public View getRateLayout() {
        return rateLayout;
    }

    @Override
    public View getCommentLayout() {
        return commentLayout;
    }

    @Override
    public ImageView getIconFace() {
        return iconFace;
    }

    @Override
    public TextView getTvRating() {
        return tvRating;
    }

    @Override
    public TextView getTvNumberRatings() {
        return tvNumberRatings;
    }

    @Override
    public ImageView getIconComment() {
        return iconComment;
    }

    @Override
    public TextView getTvNumberComments() {
        return tvNumberComments;
    }

    @Override
    public TextView getDocPoints() {
        return docPoints;
    }

    @Override
    public TextView getDocDuration() {
        return docDuration;
    }

    @Override
    public ImageView getFavButton() {
        return favButton;
    }

    @Override
    public ImageView getDownloadButton() {
        return downloadButton;
    }

    @Override
    public View getLayoutShareButton() {
        return layoutShareButton;
    }

    @Override
    public View getLayoutDownloadButton() {
        return layoutDownloadButton;
    }

    @Override
    public ImageView getShareButton() {
        return shareButton;
    }

    @Override
    public View getPlayButtonContainer() {
        return playButtonContainer;
    }

    @Override
    public ImageView getPlayButtonIcon() {
        return playButtonIcon;
    }

    @Override
    public View getContainerCommentButton() {
        return containerCommentButton;
    }

    @Override
    public ImageView getButtonAddComment() {
        return buttonAddComment;
    }

    /**
     * These return null because this screen supplies none of these views; callers receive null.
     */
    @Override
    public View getRateContainer() {
        return null;
    }

    @Override
    public View getRateButtonContainer() {
        return rateButtonContainer;
    }

    @Override
    public ImageView getRateButtonIcon() {
        return rateButtonIcon;
    }

    @Override
    public ImageView getRateIcon1() {
        return null;
    }

    @Override
    public ImageView getRateIcon2() {
        return null;
    }

    @Override
    public ImageView getRateIcon3() {
        return null;
    }

    @Override
    public ImageView getRateIcon4() {
        return null;
    }

    @Override
    public ImageView getRateIcon5() {
        return null;
    }

    @Override
    public View getRateVeil() {
        return null;
    }

    @Override
    public View getSmallBarDivider() {
        return null;
    }

    @Override
    public ImageView getIconPoints() {
        return iconPoints;
    }

    @Override
    public ViewGroup getContainerMultimediaVideo() {
        return containerMultimediaVideo;
    }

    @Override
    public SurfaceView getMultimediaVideo() {
        return svMultimediaVideo;
    }

    @Override
    public ImageView getIvVideoPreview() {
        return ivVideoPreview;
    }

    @Override
    public CustomMediaController getMediaControl() {
        return mediaController;
    }

    @Override
    public View getContainerHeader() {
        return containerHeader;
    }

    @Override
    public View getContainerVideoView() {
        return containerVideoView;
    }

    @Override
    public View getActivity() {
        return activityShowDocument;
    }

    @Override
    public View getContainerVideo() {
        return containerVideo;
    }

    @Override
    public TextureView getMultimediaVideoTextureView() {
        return null;
    }

    @Override
    public ScrollView getScrollView() {
        return scrollview;
    }

    @Override
    public View getProgressWheel() {
        return mediaProgress;
    }

    /**
     * Looks up the video container and surface; called before the multimedia manager is created.
     */
    private void initMultimediaElements() {
        containerMultimediaVideo = (ViewGroup) findViewById(R.id.container_surface);
        svMultimediaVideo = (SurfaceView) findViewById(R.id.video_surface);
    }

    /**
     * Landscape mode for media: hides everything except the player, switches the window to full
     * screen and paints the background black.
     */
    @Override
    public void hideLayout() {
        layoutActionBar.setVisibility(View.GONE);
        authorContainer.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        mRecycler.setVisibility(View.GONE);
        viewPlaceholder.setVisibility(View.GONE);
        containerInfoBar.setVisibility(View.GONE);
        placeholderText.setVisibility(View.GONE);
        accessButton.setVisibility(View.GONE);
        ivDocument.setVisibility(View.GONE);
        recyclerContainer.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activityShowDocument.setBackgroundColor(ColorUtils.parseColor("#000000"));
    }

    /**
     * Undoes hideLayout on return to portrait: it leaves full screen, shows the surrounding views
     * again and restores the screen background colour.
     */
    @Override
    public void showLayout() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutActionBar.setVisibility(View.VISIBLE);

        mRecycler.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        viewPlaceholder.setVisibility(View.VISIBLE);
        containerInfoBar.setVisibility(View.VISIBLE);
        recyclerContainer.setVisibility(View.VISIBLE);
        placeholderText.setVisibility(View.VISIBLE);
        authorContainer.setVisibility(View.VISIBLE);
        containerVideo.requestFocus();
        activityShowDocument.setBackgroundColor(getResources().getColor(R.color.bg_show_document));
    }

    /**
     * Runs only when the network is up or the document can be loaded, and only when documentation
     * is monitored. The start is sent to the server once per reading session. For uncompleted
     * documents, the countdown starts one second later with the remaining time; for example, 60000
     * − 15000 = 45000 ms.
     */
    @Override
    public void startReading(Document document) {
        if ((NetworkUtils.isNetworkAvailable(this) || document.canBeLoaded()) && World.getCurrent().getMonitorDocumentation()) {
            document.setIsRead(true);
            if (!isReading && document.getDocId() != null) {
                socketHelper.startToRead(this, document);
                isReading = true;
            }
            if (!document.getIsCompleted()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TimerUtils.initTimer(document.getCompletedTime()
                                - (document.getTimeReading() != null ? document.getTimeReading() : 0L),
                            document.getCompletedTime(), DocumentDetailActivity.this);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Media documents may rotate: portrait shows the full layout, landscape hides it, and the
     * player is told the new orientation. Other documents are locked to portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (document.isMedia()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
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
            }
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Scrolls back to the top, resumes the player, and restarts reading time for documents read on
     * this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollview.smoothScrollTo(0, 0);
        if (multimediaDocumentManager != null) {
            multimediaDocumentManager.onResume();
        }
        if (document.getCanBeStartedAtAdvancedView()) {
            startReading(document);
        }
    }

    /**
     * Pauses the player and stops reading time, so that time is not counted while the screen is
     * hidden.
     */
    @Override public void onPause() {
        super.onPause();
        if (multimediaDocumentManager != null) {
            multimediaDocumentManager.onPause();
        }
        if (document.getCanBeStartedAtAdvancedView()) {
            stopReading(document);
        }
    }

    /**
     * Releases the receivers, the player and any completion dialog, then broadcasts the final
     * document state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastUpdateComments);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastUpdateReadingTimeProgress);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastUpdateFavourite);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastShowAnimation);

        if (multimediaDocumentManager!=null){
            multimediaDocumentManager.onDestroy();
        }
        if(starAnimationDialog!=null){
            starAnimationDialog.dismiss();
        }
        updateDocument();
    }

    /**
     * millis is the time left, so timeReading = completedTime − millis. For example, 60000 − 20000
     * = 40000 ms, which updateProgress shows as 66. Media documents completed by percentage take
     * their progress from the player position instead.
     */
    @Override
    public void counterTick(long millis) {
        if (!document.isCompletedByPercentage()) {
            document.setTimeReadingNormal(
                document.getCompletedTime() - millis);
            updateProgress();
        } else if(document.isMedia()){
            document.setLastPointRead(multimediaDocumentManager.getVideoPosition());
            document.setTimeReadingMedia(document.getLastPointRead());
            updateProgress();
        }
    }

    /**
     * When the countdown ends, the server is asked to check completion, but only when online and
     * not yet completed. A completion is reported back through the SHOW_ANIMATION broadcast.
     */
    @Override
    public void counterFinish(long millis) {
        if (document != null && !document.getIsCompleted() && NetworkUtils.isNetworkAvailable(this)) {
            socketHelper.checkCompletion(this, document.getDocId());
        }
    }

    @Override
    public void startProgress() {
        startReading(document);
    }

    @Override
    public void stopProgress() {
        stopReading(document);
    }

    /**
     * Does nothing unless a reading session is open. Otherwise it closes the session on the server
     * and stops the shared timer.
     */
    @Override
    public void stopReading(Document document) {
        if (isReading && document.getDocId() != null) {
            isReading=false;
            socketHelper.finishReading(this, document);
            TimerUtils.finishTimer();
        }
    }

    /**
     * Counts pages read as position + 1 and converts them to reading time. For example, reaching
     * page 3 of 5 with a completedTime of 60000 gives 36000 ms. If 24000 ms was recorded, the
     * 12000 ms difference is sent. Swiping back never sends a negative amount, and NO_POSITION is
     * ignored.
     */
    @Override
    public void onSnap(int position, int pixeloffset) {
        if (position != RecyclerView.NO_POSITION) {
            textIndicator.setText(String.format("%s/%s", position + 1, adapter.getItemCount()));
            CustomAnimationUtils.animateGalleryIndicator(this, containerIndicator, 1f, 0f, 1750);
            document.setReadPagesCount(position + 1);
            long timeReadingGallery = (long)((double)(document.getReadPagesCount())/imageGallery.size()*document.getCompletedTime());
            //SEND ON SNAP TO SOCKETS
            if (timeReadingGallery>document.getTimeReading()) {
                socketHelper.finishPartialGalleryReading(this, document, timeReadingGallery - document.getTimeReading());
            }
            updateProgress();
        }
    }

    /**
     * Left empty: this screen ignores these callbacks.
     */
    @Override public void openVideoActivity(Document document, int timeReadingMedia) {

    }

    @Override
    public void showHeaders(boolean show) {

    }

    @Override
    public void startHeaderCounter(boolean start) {

    }

    @Override
    public View getActivityMediaLayout() {
        return null;
    }

    @Override
    public MultimediaDocumentManager getMultimediaDocumentManager() {
        return null;
    }

    /**
     * The manager decides when to register and unregister. Unregistering when nothing is
     * registered is caught and logged, so the unregister calls can safely be repeated.
     */
    @Override
    public void registerDownloadReceiver() {
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastDownloadProgress, mIntentFilter);
    }

    @Override
    public void unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastDownloadProgress);
        } catch (IllegalArgumentException iae) {
            LogUtils.d(
                "IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
        }
    }

    @Override
    public void registerEraseReceiver() {
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastEraseProgress, mIntentFilterErase);
    }

    @Override
    public void unregisterEraseReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastEraseProgress);
        } catch (IllegalArgumentException iae) {
            LogUtils.d(
                "IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
        }
    }

    /**
     * Routes taps by the view's tag, so every view that uses this listener must carry a tag.
     * Unknown tags fall through to the rating branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getTag().toString()) {
            case "close_activity":
                finish();
                break;
            case "access_document":
                DocumentationUtils.openDocument(this, document, worldTabId,0,0);
                break;
            case "send_comment":
                // The keyboard closes before any outcome. Offline shows a warning, and blank text
                // shows a toast.
                GenericUtils.forceKeyboardClose(this, etComment);
                if (!NetworkUtils.isNetworkAvailable(DocumentDetailActivity.this)) {
                    StandardRoundDialog.build(DocumentDetailActivity.this,
                        I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                        I18nUtils.getTranslatedResource(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
                        null,
                        null, true).show();

                } else if (etComment.getText() != null
                    && etComment.getText().toString().trim().length() >= 1) {
                    // For non-blank text, the comment is sent over the socket, the input is
                    // swapped for a sending indicator, the view scrolls to the comments and the
                    // field is cleared. One second later completeComment closes the section. The
                    // comment itself returns through the UPDATE_COMMENT broadcast.
                    socketHelper = WikiQuizApplication.getSocketHelper();
                    LogUtils.d(etComment.getText().toString());
                    socketHelper.sendComment(this, document.getDocId(), etComment.getText().toString());
                    containerComment.setVisibility(View.GONE);
                    containerSendingComment.setVisibility(View.VISIBLE);
                    scrollview.smoothScrollTo(0, mRecycler.getTop());
                    etComment.setText("");
                    iconPlaceholder.setVisibility(View.GONE);
                    placeholderText.setVisibility(View.GONE);
                    viewPlaceholder.setVisibility(View.GONE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            completeComment();
                        }
                    }, 1000);
                } else {
                    Toast.makeText(DocumentDetailActivity.this,
                        I18nUtils.getTranslatedResource(
                            R.string.TR_NO_SE_PUEDE_PUBLICAR_UN_COMENTARIO_VACIO),
                        Toast.LENGTH_LONG).show();
                }
                break;
            case "show_profile":
                // The profile customization is checked for null and size before it is
                // dereferenced.
                if (World.getCurrent() != null
                    && World.getCurrent().getProfileCustomization() != null
                    && World.getCurrent().getProfileCustomization().size() > 0
                    && World.getCurrent().getProfileCustomization().get(0) != null
                    && World.getCurrent().getProfileCustomization()
                    .get(0).getShowOpponentProfile() != null
                    && World.getCurrent().getProfileCustomization()
                    .get(0).getShowOpponentProfile()
                    && docAuthor.getUserWorldId() != 0) {
                    LaunchUtils.launchProfileActivity(this, docAuthor.getUserWorldId());
                }
                break;
            default:
                // rating faces are tagged with their zero-based index
                ratingBarIconsContainer.setVisibility(View.GONE);
                ratingBarSending.setVisibility(View.VISIBLE);
                // A tag of "2", for example, gives rating 3. The bar shows a sending state until
                // completeRating runs one second later.
                rateDocument(Integer.parseInt(view.getTag().toString()) + 1, document);
                LogUtils.d("ShowDocActivity: send rating");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        completeRating();
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Handles action bar events. Favourite and rating while offline show the tracing warning once,
     * save the event and run it later through startEvent. Download toggles between erase and
     * download. Share, comment and rating each close the other panels before toggling their own.
     */
    @Override
    public void click(String event, Document document, Folder folder) {
        switch (event) {
            case "MAKE_FAVOURITE":
                // The offline warning appears only when it has not been shown yet; after that,
                // toggling the favourite offline goes straight through.
                if(!NetworkUtils.isNetworkAvailable(this) && !offlineDialogHasBeenShown){
                    this.current_event = FAVOURITE;
                    socketHelper.setAnimationPointsCallback(this);
                    offlineDialogHasBeenShown=true;
                    showOfflineTracingDialog();
                } else {
                    clickFav();
                }
                break;
            case "DOWNLOAD":
                // A document downloaded by hand is erased, and one not yet downloaded is
                // downloaded; a download needs the network. Either way, the media player pauses
                // and reading stops first, and refreshDownloadButton restarts reading afterwards.
                if (document.isFileManuallyDownloaded()) {
                    documentActionBarManager.pauseMultimedia();
                    if (document.getCanBeStartedAtAdvancedView()) {
                        stopReading(document);
                    }
                    deleteDoc(document);
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        documentActionBarManager.pauseMultimedia();
                        if (document.getCanBeStartedAtAdvancedView()) {
                            stopReading(document);
                        }
                        downloadDoc(document, parentFolder, true);
                    } else {
                        StandardRoundDialog.build(this,
                            I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                            I18nUtils.getTranslatedResource(
                                R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
                            null,
                            null, true).show();
                    }
                }
                break;
            case "SHARE_LINK":
                if (ratingSectionIsVisible) {
                    openRating();
                }
                if (commentSectionIsVisible) {
                    buttonAddComment.callOnClick();
                }
                if (!shareLinkViewIsOpened) {
                    // A new helper is built for each opening, so it always works with the current
                    // document and panel.
                    shareLinkHelper=new ShareLinkHelper(this,shareLayout,document);
                    openShareLinkView(true);
                } else {
                    openShareLinkView(false);
                }
                break;
            case "MAKE_COMMENT":
                if (ratingSectionIsVisible) {
                    openRating();
                }
                if (shareLinkViewIsOpened) {
                    openShareLinkView(false);
                }
                containerComment.setVisibility(View.VISIBLE);
                containerSendingComment.setVisibility(View.GONE);
                if (!commentSectionIsVisible) {
                    commentSection.setVisibility(View.VISIBLE);
                    commentSectionIsVisible = true;
                    buttonAddComment.setBackgroundDrawable(
                        DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),
                            10, 300));
                } else {
                    commentSection.setVisibility(View.GONE);
                    commentSectionIsVisible = false;
                    buttonAddComment.setBackgroundDrawable(
                        DrawableUtils.buildSelectorShapeFromColors(
                            getResources().getColor(R.color.colorWhiteBackground), 10, 300));
                }
                break;
            case "SHOW_RATING_CONTAINER":
                if (commentSectionIsVisible) {
                    buttonAddComment.callOnClick();
                }
                if (shareLinkViewIsOpened) {
                    openShareLinkView(false);
                }
                // The event is saved before the branch, so startEvent opens the rating bar whether
                // it runs now or after the offline warning.
                current_event = RATE_DOC;
                if (!NetworkUtils.isNetworkAvailable(DocumentDetailActivity.this) && !offlineDialogHasBeenShown) {
                    socketHelper.setAnimationPointsCallback(this);
                    offlineDialogHasBeenShown=true;
                    showOfflineTracingDialog();
                } else {
                    startEvent();
                }
                break;
            case "VIEW_LAST_COMMENT":
                // Scrolls to the top of the comment list, where the newest comment sits.
                scrollview.smoothScrollTo(0, mRecycler.getTop());
                break;
        }
    }
    /**
     * Called by the share-link helper to close the panel and repaint the share button for the
     * current shared state.
     */
    @Override
    public void closeSharedView() {
        openShareLinkView(false);
    }

}
