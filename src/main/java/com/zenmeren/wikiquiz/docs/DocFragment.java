/*
 * Shows one folder of a documentation tree in a RecyclerView: a two-column grid of subfolder tiles
 * when the folder has subfolders, and otherwise its documents as a plain list or as an advanced
 * snapping view. The list or advanced mode comes from a static flag shared across folders, or from
 * the folder itself when the world forbids switching. A search bar with a text field and eight
 * toggle filters flattens every matching document under the folder into one list, optionally
 * sorted by rating. findDocuments picks between that flattened list and populateRecycler, and both
 * then rebuild the header toolbar. In advanced mode onSnap handles the snapped item: it loads the
 * item's media, clears its new flag, and starts or stops a reading timer whose ticks and finish
 * report progress through socketHelper. Local broadcasts registered in onCreateView, plus download
 * and erase receivers registered on demand, update matching documents in documentsList and post
 * adapter refreshes by position.
 */
package com.zenmeren.wikiquiz.docs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.commons.utils.DimensionUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.custom.dialogs.SpinnerDialog;
import com.zenmeren.wikiquiz.custom.dialogs.StandardRoundDialog;
import com.zenmeren.wikiquiz.docs.adapters.AdvancedDocumentViewAdapter;
import com.zenmeren.wikiquiz.docs.adapters.DocumentAdapter;
import com.zenmeren.wikiquiz.docs.adapters.FolderAdapter;
import com.zenmeren.wikiquiz.docs.adapters.ListDocumentViewAdapter;
import com.zenmeren.wikiquiz.docs.callbacks.DocumentationCallback;
import com.zenmeren.wikiquiz.docs.dialogs.CompleteDocumentAnimationDialog;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.EraseDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.menu.MenuHeaderCallback;
import com.zenmeren.wikiquiz.menu.NameFragment;
import com.zenmeren.wikiquiz.model.Comment;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.DocumentGame;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.FolderVisualMode;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.CustomAnimationUtils;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FixAppBarLayoutBehavior;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.TimerUtils;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Several views register this fragment as their click listener, so onClick handles taps for the
 * search bar and filter chips. Adapters and the custom recycler call back into it through
 * DocFragmentInterface for snaps, reading, downloads, spinners and header animation.
 */
public class DocFragment extends NameFragment implements IServiceResponse, DocFragmentInterface {

    /**
     * Bundle keys that newInstance writes and onCreateView reads. The folder's first visual mode
     * is stored under its own key because onCreateView rebuilds the folder's visual-mode list from
     * that stored entry.
     */
    private static final String ARGS_FOLDER = "ARGS_FOLDER";
    private static final String ARGS_VISUAL_MODE = "ARGS_VISUAL_MODE";
    private static final String ARGS_TILE_PARENT_COLOR = "ARGS_TILE_PARENT_COLOR";
    private static final String ARGS_IS_ROOT_FOLDER = "ARGS_IS_ROOT_FOLDER";
    private static final String ARGS_ROOT_FOLDER = "ARGS_ROOT_FOLDER";

    /**
     * Payload strings passed to notifyItemChanged so adapters can redraw only the progress or the
     * alpha of an item instead of rebinding all of it. Timer ticks and progress broadcasts send
     * PAYLOAD_PROGRESS, and a completed snap sends PAYLOAD_ALPHA.
     */
    public static final String PAYLOAD_PROGRESS = "PAYLOAD_PROGRESS";
    public static final String PAYLOAD_ALPHA = "PAYLOAD_ALPHA";
    /**
     * Action names for two of the local broadcasts registered in onCreateView; the other actions
     * there are written as literal strings.
     */
    public static final String UPDATE_TEST_BARS = "UPDATE_TEST_BARS";
    public static final String PAUSE_VIDEO = "PAUSE_VIDEO";
    /**
     * Tags that onClick switches on. Filter chips carry their Integer index as a tag instead, so
     * their taps fall through to the default branch.
     */
    private static final String TAG_SEARCH = "SEARCH";
    private static final String TAG_SEARCH_BUTTON = "TAG_SEARCH_BUTTON";

    private AppBarLayout appBarLayout;

    /**
     * Read from the arguments in onCreateView and passed to every document adapter this fragment
     * creates.
     */
    private int worldTabId;

    private AdvancedDocumentListRecyclerView mRecycler;
    private SwipeRefreshLayout mSwipe;
    /**
     * Set through setCallback. It receives navigation, refresh, loading and mode-change events.
     * changeMode calls it without a null check, so it must be set before the mode icon can be
     * tapped.
     */
    private DocumentationCallback callback;
    /**
     * Colour layer behind the recycler. populateRecycler sets it transparent, a folder-colour veil
     * or the folder colour for grids, and findDocuments or populateRecycler set it white whenever
     * documents are listed.
     */
    View mRecyclerColor;
    private ImageView mRecyclerBackground;
    private SpinnerDialog spinnerDialog;

    private SocketHelper socketHelper;

    /**
     * Keeps startReading and stopReading paired. A second start is ignored until a stop clears the
     * flag, so the socket start and finish calls and the single timer never overlap.
     */
    private boolean isReading;
    private CompleteDocumentAnimationDialog starAnimationDialog;

    /**
     * Read only by the completion-animation receiver, where it lets the animation show even when
     * the adapter is not in advanced mode.
     */
    private boolean shortcutUsed;

    private MenuHeaderCallback menuHeaderCallback;

    /**
     * State of the most recently snapped document. The four values are written together in a
     * Runnable that onSnap posts. onResume re-snaps lastPosition, onPause and changeMode stop
     * reading lastDocument, and the timer callbacks update lastDocument and notify lastPosition.
     */
    private Integer lastPosition;
    /**
     * Set whenever a new advanced or filtered list is installed. The global layout listener in
     * initElements then calls onSnap(0, 0) once and clears the flag, so the first item is handled
     * as if it had snapped.
     */
    private boolean isFirstItem;
    private Document lastDocument;
    private View lastView;
    private RecyclerView.ViewHolder lastViewHolder;
    private boolean lastShow;

    /* HEADER TOOLBAR */
    private ViewGroup documentsHeader;
    /**
     * Measured by a Runnable posted in onCreateView after the first layout pass. showHeaders
     * measures again if the value is still 0, because the header animations need the full height.
     */
    private int documentsHeaderHeight;

    private ImageView imgHeaderBack;
    private TextView tvHeaderTitle;
    private View containerBackArrow;
    private ImageView iconListMode;
    /* END HEADER TOOLBAR */

    private int containerSearchBarsHeight;
    private FlexboxLayout flexboxSearchBar;
    /**
     * The folder being shown. setNewArguments can set it before onCreateView runs, and in that
     * case the folder stored in the arguments is not read.
     */
    private Folder currentFolder;
    private Theme currentTheme;

    /* SEARCH BAR */
    private View containerSearchBars;
    private EditText etSearch;
    private View viewButtonSearch;
    private View viewBarSearch2;
    private ImageView ivButtonIconSearch;
    private ImageView viewBarIconSearch;
    /**
     * True while the text search row is open. Typed text takes part in filtering only while this
     * is true.
     */
    private boolean filterButtonSearch;

    /**
     * Filter widgets, one set per filter kind. The viewFilter fields are the tappable chips, the
     * layoutFilter fields are their containers, which are shown only for valid filters, and the
     * icon fields are the chip icons, which also accept taps.
     */
    private View viewFilterPlayable;
    private View viewFilterTest;
    private View viewFilterCompleted;
    private View viewFilterFavourite;
    private View viewFilterNew;
    private View viewFilterRating;
    private View viewFilterShareLink;
    private View viewFilterDownload;

    private View layoutFilterPlay;
    private View layoutFilterTest;
    private View layoutFilterComplete;
    private View layoutFilterFav;
    private View layoutFilterNew;
    private View layoutFilterRanking;
    private View layoutFilterShareLink;
    private View layoutFilterDownload;

    private ImageView iconPlayableDocSearch;
    private ImageView iconTestDocSearch;
    private ImageView iconCompletedDocSearch;
    private ImageView iconFavDocSearch;
    private ImageView iconNewDocSearch;
    private ImageView iconRankingOrderSearch;
    private ImageView iconShareLinkDocSearch;
    private ImageView iconDownloadSearch;

    /**
     * Marks that the search-bar icon shows the close glyph. startSearch flips it. findDocuments
     * and the editor action set it whenever the row is open with text, and closing the row through
     * onClick clears it.
     */
    private boolean enBusqueda;
    /**
     * The list currently given to the adapter: either the folder's own document list or the search
     * result. Each broadcast receiver scans it by index, so the positions they pass to
     * notifyAdapter match the adapter's positions.
     */
    private ArrayList<Document> documentsList;
    private ArrayList<Document> searchedDocuments;
    DocumentAdapter documentAdapter;

    /**
     * One Boolean per filter, indexed by the constants below, all false at start. viewFilterList,
     * layoutFilterList and iconDocSearchList must follow the same index order.
     */
    private ArrayList<Boolean> filterList;
    private ArrayList<ImageView> iconDocSearchList;
    private ArrayList<View> viewFilterList;
    private ArrayList<View> layoutFilterList;

    /**
     * Set to true when a filtered list is shown, and to the current value of enBusqueda when a
     * folder's own documents are shown.
     */
    private boolean isSearch;
    private boolean hasFilters;
    /**
     * Indexes into filterList and the parallel view lists. NUMBER_OF_FILTERS must equal the number
     * of indexes, because onCreateView fills filterList to this size and initSearchBar walks every
     * entry.
     */
    private static final int NUMBER_OF_FILTERS = 8;
    private static final int PLAY = 0;
    private static final int TEST = 1;
    private static final int COMPLETE = 2;
    private static final int FAV = 3;
    private static final int NEW = 4;
    private static final int SHARE_LINK = 5;
    private static final int DOWNLOAD = 6;
    private static final int RANKING = 7;

    // Keep track for pause video multimedia
    private boolean pauseVideo;

    // Keep the color passed in arguments
    private int passedTileParentColor;

    /**
     * Set in onPause so that the next onSnap reloads the current item even when it is the same
     * view as before. onSnap clears it after handling an advanced item.
     */
    private boolean segundoPlano;
    /**
     * Holds whether pull-to-refresh was last enabled. onResume turns the swipe back on only if
     * this is set and the network is available.
     */
    private boolean refresh;

    // Timer that hides the toolbar header
    private CountDownTimer headerTimer;

    /**
     * Cleared in onResume. The completion animation receiver shows nothing while it is true.
     */
    private boolean enteredInPreview;

    /* Contains the global state for advanced|list mode, to persist active view mode between folder navigation */
    private static Boolean globalActiveAdvancedViewMode;

    /**
     * Filters for download and erase progress broadcasts. The download filter is used by
     * registerDownloadReceiver. registerEraseReceiver builds its own filter instead of using this
     * one.
     */
    private IntentFilter mIntentFilterDownloadProgress;
    private IntentFilter mIntentFilterEraseProgress;

    /**
     * The download manager of the latest downloadDoc call. broadcastDownloadProgress forwards
     * progress to whichever instance is current.
     */
    private DownloadDocumentationManager documentationManager;

    private EraseDocumentationManager eraseDocumentationManager;

    /**
     * Posts the change to the calling thread's looper instead of notifying at once, so the
     * notification runs after the current callback and not while the RecyclerView may be in a
     * layout or scroll pass. documentAdapter is read again when the Runnable runs, so a newer
     * adapter installed in between receives the notification.
     */
    public void notifyAdapter(final int position, final String payload) {
        try {
            if (documentAdapter != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        documentAdapter.notifyItemChanged(position, payload);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the payload form but without a payload, so the adapter rebinds the whole item at
     * that position.
     */
    public void notifyAdapter(final int position) {
        try {
            if (documentAdapter != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        documentAdapter.notifyItemChanged(position);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DocFragment() {
    }

    /**
     * Packs the folder, its first visual mode, the root flag, the parent tile colour and the world
     * tab into the arguments. folder.getVisualMode() must hold at least one entry here, or get(0)
     * throws.
     */
    public static DocFragment newInstance(Folder folder, Folder mainFolder, boolean isRootFolder, int parentColor, int worldTabId) {
        DocFragment fragment = new DocFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_FOLDER, folder);
        args.putParcelable(ARGS_VISUAL_MODE, (Parcelable) folder.getVisualMode().get(0));
        args.putBoolean(ARGS_IS_ROOT_FOLDER, isRootFolder);
        args.putInt(ARGS_TILE_PARENT_COLOR, parentColor);
        args.putInt("WORLD_TAB_ID", worldTabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_doc;
    }

    /**
     * Returns null while no folder has been set.
     */
    public Long getFolderOid() {
        return (currentFolder != null) ? currentFolder.getOid() : null;
    }

    public Folder getCurrentFolder() {
        return currentFolder;
    }

    /**
     * Swaps the shown folder and tile colour in place. It rebuilds through findDocuments rather
     * than populateRecycler, so any active filters and search text are applied to the new folder.
     * The views from onCreateView must already exist.
     */
    public void setNewArguments(Folder cF, int color) {
        currentFolder = cF;
        passedTileParentColor = color;
        findDocuments(false);
        dismissProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only assigned in this class; the filter UI itself is driven by filterList and
        // isValidFilter.
        hasFilters = true;
        socketHelper = WikiQuizApplication.getSocketHelper();
        menuHeaderCallback = (MenuHeaderCallback) getContext();

        // Each of the nine receivers registered below has a matching unregister in onDestroyView.
        // They update documents in documentsList when other screens or services change them.
        IntentFilter mIntentFilterUpdateComments = new IntentFilter();
        mIntentFilterUpdateComments.addAction("UPDATE_COMMENT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastUpdateComments, mIntentFilterUpdateComments);

        IntentFilter mIntentFilterFavourites = new IntentFilter();
        mIntentFilterFavourites.addAction("UPDATE_FAVOURITE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastUpdateFavourite, mIntentFilterFavourites);

        IntentFilter mIntentFilterShowAnimation = new IntentFilter();
        mIntentFilterShowAnimation.addAction("SHOW_ANIMATION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastShowAnimation, mIntentFilterShowAnimation);

        IntentFilter mIntentFilterUpdateProgress = new IntentFilter();
        mIntentFilterUpdateProgress.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastUpdateReadingTimeProgress, mIntentFilterUpdateProgress);

        IntentFilter mIntentFilterRemoveNew = new IntentFilter();
        mIntentFilterRemoveNew.addAction("REMOVE_NEW");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastUpdateRemoveNew, mIntentFilterRemoveNew);

        IntentFilter mIntentFilterUpdate = new IntentFilter();
        mIntentFilterUpdate.addAction("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastUpdateDocument, mIntentFilterUpdate);

        IntentFilter mIntentFilterAlertFinish = new IntentFilter();
        mIntentFilterAlertFinish.addAction("ALERT_FINISH");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastAlertFinishDoc, mIntentFilterAlertFinish);

        IntentFilter mIntentFilterUpdateTestBars = new IntentFilter();
        mIntentFilterUpdateTestBars.addAction(UPDATE_TEST_BARS);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastUpdateTestBars, mIntentFilterUpdateTestBars);

        IntentFilter mIntentFilterPauseVideo = new IntentFilter();
        mIntentFilterPauseVideo.addAction(PAUSE_VIDEO);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastPauseVideo, mIntentFilterPauseVideo);

        // Only the download and erase filters are built here. Their receivers are registered
        // later, when a download or erase starts.
        mIntentFilterDownloadProgress = new IntentFilter();
        mIntentFilterDownloadProgress.addAction("countdown_broadcast");

        mIntentFilterEraseProgress = new IntentFilter();
        mIntentFilterEraseProgress.addAction(EraseDownloadsService.SEND_ERASE_PROGRESS);

        currentTheme = Theme.getCurrent();

        // The views must be bound before the lists below collect them, and before initSearchBar
        // and populateRecycler use them.
        initElements(rootView);

        // Entries are added in the order PLAY, TEST, COMPLETE, FAV, NEW, SHARE_LINK, DOWNLOAD,
        // RANKING. This matches the index constants rather than the order in which the fields are
        // declared.
        viewFilterList = new ArrayList<>();
        viewFilterList.add(viewFilterPlayable);
        viewFilterList.add(viewFilterTest);
        viewFilterList.add(viewFilterCompleted);
        viewFilterList.add(viewFilterFavourite);
        viewFilterList.add(viewFilterNew);
        viewFilterList.add(viewFilterShareLink);
        viewFilterList.add(viewFilterDownload);
        viewFilterList.add(viewFilterRating);

        layoutFilterList = new ArrayList<>();
        layoutFilterList.add(layoutFilterPlay);
        layoutFilterList.add(layoutFilterTest);
        layoutFilterList.add(layoutFilterComplete);
        layoutFilterList.add(layoutFilterFav);
        layoutFilterList.add(layoutFilterNew);
        layoutFilterList.add(layoutFilterShareLink);
        layoutFilterList.add(layoutFilterDownload);
        layoutFilterList.add(layoutFilterRanking);

        filterList = new ArrayList<>();

        iconDocSearchList = new ArrayList<>();
        iconDocSearchList.add(iconPlayableDocSearch);
        iconDocSearchList.add(iconTestDocSearch);
        iconDocSearchList.add(iconCompletedDocSearch);
        iconDocSearchList.add(iconFavDocSearch);
        iconDocSearchList.add(iconNewDocSearch);
        iconDocSearchList.add(iconShareLinkDocSearch);
        iconDocSearchList.add(iconDownloadSearch);
        iconDocSearchList.add(iconRankingOrderSearch);

        // Every filter starts switched off.
        for (int i = 0; i < NUMBER_OF_FILTERS; i++) {
            filterList.add(false);
        }

        // When the folder comes from the arguments, its visual-mode list is replaced by a new list
        // that holds the separately stored mode. This fills the index 0 that later code reads.
        if (currentFolder == null) {
            currentFolder = getArguments().getParcelable(ARGS_FOLDER);
            currentFolder.setVisualMode(new ArrayList<FolderVisualMode>());
            currentFolder.getVisualMode().add((FolderVisualMode) getArguments().getParcelable(ARGS_VISUAL_MODE));
        }

        // If the world allows switching, the mode comes from the static flag shared across
        // folders, defaulting to list mode when the flag is null. Otherwise the folder's own
        // advanced setting decides, also defaulting to list mode.
        canChangeDocViewMode = World.getCurrent().getCanChangeDocumentationViewMode();
        if (canChangeDocViewMode) {
            localActiveAdvancedViewMode = (globalActiveAdvancedViewMode == null) ? false : globalActiveAdvancedViewMode;
        } else {
            if (currentFolder.getAdvancedViewMode() != null) {
                localActiveAdvancedViewMode = currentFolder.getAdvancedViewMode();
            } else {
                localActiveAdvancedViewMode = false;
            }
        }

        // Cached here because isValidFilter and initSearchBar read these flags many times.
        monitorDocumentation = currentWorld.getMonitorDocumentation();
        documentationGameMode = currentWorld.getDocumentationGameMode();

        // Unboxed later by getIsVisibleHeader, so the header logic must not run before this
        // assignment.
        isRootFolder = getArguments().getBoolean(ARGS_IS_ROOT_FOLDER);

        // Send a default color to folders, if it don't come from the tile
        if (passedTileParentColor == 0) {
            passedTileParentColor = getArguments().getInt(ARGS_TILE_PARENT_COLOR);
        }

        // Read with the same literal key that newInstance used.
        worldTabId = getArguments().getInt("WORLD_TAB_ID");

        // initSearchBar needs filterList and the world flags set above. populateRecycler needs the
        // folder and the view mode.
        initSearchBar();

        populateRecycler();

        enBusqueda = false;

        // The heights are read in posted Runnables because measured sizes stay 0 until the first
        // layout pass. showHeaders substitutes its own values if they are still 0.
        containerSearchBars.post(new Runnable() {
            @Override
            public void run() {
                containerSearchBarsHeight = containerSearchBars.getMeasuredHeight();
            }
        });
        documentsHeader.post(new Runnable() {
            @Override
            public void run() {
                documentsHeaderHeight = documentsHeader.getMeasuredHeight();
            }
        });

        return rootView;
    }

    /**
     * Shows the header only when getIsVisibleHeader allows it. Once the list has children, it also
     * requires the list to be at its top, meaning canScrollVertically(-1) is false. With no
     * children the scroll test is skipped.
     */
    private void showToolbar() {

        if (documentsHeader != null && mRecycler != null && mRecycler.getLayoutManager() != null && mRecycler.getChildAt(0) != null) {
            boolean disableFadeInOut = !mRecycler.canScrollVertically(-1);
            documentsHeader.setVisibility(getIsVisibleHeader() && disableFadeInOut ? View.VISIBLE : View.GONE);
        } else if (documentsHeader != null) {
            documentsHeader.setVisibility(getIsVisibleHeader() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds the header views and sets their listeners again on every call. It runs at the end of
     * both findDocuments and populateRecycler, so the mode icon and the item count follow the
     * adapter that was just installed.
     */
    private void initToolbar(View rootView) {
        this.documentsHeader = (ViewGroup) rootView.findViewById(R.id.container_fragment_doc_header);

        if (documentsHeader != null) {
            ViewGroup containerTextTitle = (ViewGroup) rootView.findViewById(R.id.container_text);
            // Tapping the title area scrolls the list back to its first item.
            containerTextTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecycler.smoothScrollToPosition(0);
                }
            });

            this.imgHeaderBack = (ImageView) rootView.findViewById(R.id.img_header_fragment_doc_back_arrow);
            this.tvHeaderTitle = (TextView) rootView.findViewById(R.id.tv_header_fragment_doc_title);
            this.containerBackArrow = rootView.findViewById(R.id.container_back_arrow);
            this.iconListMode = (ImageView) rootView.findViewById(R.id.img_header_fragment_change_list_mode);

            // -1 is the colour int for opaque white. It is used unless the folder's first visual
            // mode supplies an icon tint.
            int tint = -1;
            if (currentFolder.getVisualMode().size() != 0) {
                FolderVisualMode fvm = currentFolder.getVisualMode().get(0);
                if (fvm != null) {
                    if (fvm.getIconTint() != null && fvm.getIconTint() != "")
                        tint = fvm.getIconTintInt();
                }
            }

            documentsHeader.setBackgroundColor(currentFolder.getColorInt());

            // The list/advanced switch is shown only for a non-folder adapter that has items, and
            // only when the world allows changing the mode. It is hidden for folder grids and
            // empty lists.
            if (mRecycler.getAdapter() != null && (!(mRecycler.getAdapter() instanceof FolderAdapter)) && canChangeDocViewMode && mRecycler.getAdapter().getItemCount() != 0) {
                this.iconListMode.setVisibility(View.VISIBLE);

                if (localActiveAdvancedViewMode) {
                    PicassoUtils.getInstance().loadDrawable(iconListMode, R.drawable.ic_advanced_mode);
                } else {
                    PicassoUtils.getInstance().loadDrawable(iconListMode, R.drawable.ic_list_mode);
                }

                this.iconListMode.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));

                this.iconListMode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeMode();
                    }
                });
            } else {
                this.iconListMode.setVisibility(View.GONE);
            }

            // The back arrow is hidden at the root folder.
            this.containerBackArrow.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);
            this.imgHeaderBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });

            // The title shows the name and the current item count. For example, a folder named
            // Guides with 12 documents reads "Guides (12)". While a filter is active, the count is
            // the size of the filtered result.
            if (mRecycler.getAdapter() != null)
                tvHeaderTitle.setText(String.format("%s (%s)", currentFolder.getName(), mRecycler.getAdapter().getItemCount()));

            tvHeaderTitle.setTextColor(tint);
        }
    }

    /* Initialize search bar with all filters */
    private void initSearchBar() {

        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus,
        // until the user taps the field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        searchedDocuments = new ArrayList<>();

        etSearch.setHint(I18nUtils.getTranslatedResource(R.string.TR_BUSCAR_DOCUMENTO));

        // Every text change calls startSearch(true), which filters as the user types without
        // closing the keyboard.
        TextWatcher filterTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                startSearch(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        };

        etSearch.addTextChangedListener(filterTextWatcher);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs on Done, on Search, or on a hardware Enter key-down. Returning
                // true consumes the action. The close glyph is set only when the text row is open
                // and not empty.
                if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (filterButtonSearch && etSearch != null && etSearch.getText().length() > 0) {
                        viewBarIconSearch.setImageDrawable(WikiQuizApplication.getCurrent().getResources().getDrawable(R.drawable.ic_close));
                        viewBarIconSearch.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));

                        enBusqueda = true;
                    }

                    findDocuments(false);
                    return true;
                }
                return false;
            }
        });

        // The bar icon and the bar both carry TAG_SEARCH, so tapping either one goes to
        // startSearch(false). That call clears the text when a search is marked.
        viewBarIconSearch.setTag(TAG_SEARCH);
        viewBarIconSearch.setOnClickListener(this);

        viewBarSearch2.setTag(TAG_SEARCH);
        viewBarSearch2.setOnClickListener(this);

        viewButtonSearch.setTag(TAG_SEARCH_BUTTON);
        viewButtonSearch.setOnClickListener(this);
        ivButtonIconSearch.setTag(TAG_SEARCH_BUTTON);
        ivButtonIconSearch.setOnClickListener(this);

        // Gives focus to the list so that the text field does not take it when the screen opens.
        mRecycler.requestFocus();

        // Only filters accepted by isValidFilter get visible chips, an Integer tag and this
        // fragment as click listener. The others keep whatever visibility the layout gives them
        // and are not wired to onClick here.
        for (int j = 0; j < filterList.size(); j++) {
            ImageView iconDocSearch = iconDocSearchList.get(j);
            View viewFilter = viewFilterList.get(j);
            View layoutFilter = layoutFilterList.get(j);

            if (isValidFilter(j)) {
                viewFilter.setVisibility(View.VISIBLE);
                layoutFilter.setVisibility(View.VISIBLE);

                viewFilter.setTag(j);
                viewFilter.setOnClickListener(this);
                iconDocSearch.setTag(j);
                iconDocSearch.setOnClickListener(this);
            }
        }
    }

    /**
     * Each filter needs its world show-flag plus a capability. COMPLETE needs monitored
     * documentation, PLAY and TEST need game mode, and FAV, RANKING, DOWNLOAD and SHARE_LINK need
     * their matching can-do flag. NEW needs only its show-flag. monitorDocumentation and
     * documentationGameMode must already be set by onCreateView.
     */
    public boolean isValidFilter(int j) {
        return (j == COMPLETE && monitorDocumentation && currentWorld.getShowCompletedFilter()) ||
                (j == PLAY && documentationGameMode && currentWorld.getShowPlayFilter()) ||
                (j == TEST && documentationGameMode && currentWorld.getShowQuestionFilter()) ||
                (j == FAV && currentWorld.getCanFavouriteDocumentation() && currentWorld.getShowFavouriteFilter()) ||
                (j == NEW && currentWorld.getShowNewFilter()) ||
                (j == RANKING && currentWorld.getCanRateDocumentation() && currentWorld.getShowOrderFilter()) ||
                (j == DOWNLOAD && currentWorld.getCanDownloadDocumentation() && currentWorld.getShowDownloadFilter()) ||
                (j == SHARE_LINK && currentWorld.getCanShareDocuments() && currentWorld.getShowLinkFilter());
    }

    /**
     * Repaints the chip to match filterList after onClick has flipped the filter: the pressed
     * background when active, the plain one when not. Invalid indexes are left untouched.
     */
    public void setFilter(int pos) {
        boolean isActived = filterList.get(pos);

        View viewFilter = viewFilterList.get(pos);

        if (isValidFilter(pos) && isActived) {
            viewFilter.setBackgroundDrawable(WikiQuizApplication.getCurrent().getResources().getDrawable(R.drawable.bg_rounded_search_pressed));
        } else if (isValidFilter(pos)) {
            viewFilter.setBackgroundDrawable(WikiQuizApplication.getCurrent().getResources().getDrawable(R.drawable.bg_rounded_search));
        }
    }

    /**
     * Central re-filter. If the text row is open with text, or any filter is on, it collects
     * matching documents from the whole subtree into a new adapter. Otherwise it falls back to
     * populateRecycler. The keyboard is closed unless the call came from a text change, so typing
     * is not interrupted.
     */
    private void findDocuments(boolean hasTextChanged) {
        if (getActivity() != null && !hasTextChanged)
            GenericUtils.forceKeyboardClose(getActivity(), etSearch);

        if (filterButtonSearch && etSearch != null && etSearch.getText() != null && etSearch.getText().toString().length() > 0) {
            viewBarIconSearch.setImageDrawable(WikiQuizApplication.getCurrent().getResources().getDrawable(R.drawable.ic_close));
            viewBarIconSearch.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
            enBusqueda = true;
        }

        // filterList is built in onCreateView, so earlier calls stop here after updating the icon.
        if (filterList == null)
            return;

        if ((filterButtonSearch && etSearch != null && etSearch.getText() != null && etSearch.getText().toString().length() > 0) ||
                (filterList.get(COMPLETE)) ||
                (filterList.get(FAV)) ||
                (filterList.get(NEW)) ||
                (filterList.get(RANKING)) ||
                filterList.get(PLAY) ||
                filterList.get(TEST) ||
                filterList.get(DOWNLOAD) ||
                filterList.get(SHARE_LINK)) {

            searchedDocuments.clear();
            searchedDocuments = new ArrayList<>();

            // searchedDocuments is a fresh list at this point, so search starts with nothing to
            // exclude as a duplicate.
            search(currentFolder, searchedDocuments);

            // Sorting by rating happens only when the world enables rating; the RANKING flag alone
            // has no effect otherwise.
            if (currentWorld.getCanRateDocumentation() && filterList.get(RANKING))
                orderDocs(searchedDocuments);

            // A new adapter is created on every call, so the current list or advanced choice and
            // the folder's canvas colour are always applied.
            if (!localActiveAdvancedViewMode) {
                documentAdapter = new ListDocumentViewAdapter(getActivity(), this, worldTabId);
                documentAdapter.setHasStableIds(false);
            } else {
                documentAdapter = new AdvancedDocumentViewAdapter(getContext(), this, worldTabId, currentFolder.getVisualMode().get(0).getCanvasColor());
                documentAdapter.setHasStableIds(false);
            }

            // Filtered results are always shown in a vertical list, even when the folder itself
            // would show a grid of subfolders.
            mRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecycler.setAdapter(documentAdapter);
            mRecycler.setBackgroundColor(ColorUtils.parseColor(currentFolder.getVisualMode().get(0).getCanvasColor()));

            if (mRecyclerColor != null)
                mRecyclerColor.setBackgroundColor(Color.WHITE);

            isSearch = true;

            documentAdapter.setDocuments(searchedDocuments);
            // documentsList now points at the search result, so broadcasts and onActivityResult
            // look up positions in the filtered list.
            documentsList = searchedDocuments;
            documentAdapter.populateAdapter();

            mRecycler.scrollToPosition(0);

            // Makes the next layout pass snap the first result.
            isFirstItem = true;

        } else {
            populateRecycler();
        }

        // Rebuilds the header so the mode icon and the count reflect the new adapter.
        initToolbar(rootView);
        showToolbar();
    }

    /**
     * Depth-first walk. A folder with subfolders contributes only through those subfolders, and a
     * folder's own documents are read only when it has none. A document is kept when every active
     * filter accepts it, it is not decorative and it is not already in the list. Each kept
     * document gets f as its folder parent.
     */
    private void search(Folder f, ArrayList<Document> searchList) {
        if (f.getFolderChildren().size() > 0) {
            for (com.zenmeren.wikiquiz.model.Folder folder : f.getFolderChildren()) {
                search(folder, searchList);
            }
        } else if (f.getDocumentChildren().size() > 0) {
            for (int i = 0; i < f.getDocumentChildren().size(); i++) {
                Document d = f.getDocumentChildren().get(i);

                // PLAY keeps documents that have questions but no test, and TEST keeps those that
                // have both, so switching on both leaves nothing. Text passes when the row is
                // closed, the text is blank, or containsText matches the name or a tag.
                if (
                        ((!filterList.get(COMPLETE)) || (d.getIsCompleted())) &&
                                ((!filterList.get(PLAY)) || (!d.getHasTest() && d.getHasQuestions())) &&
                                ((!filterList.get(TEST)) || (d.getHasTest() && d.getHasQuestions())) &&
                                ((!filterList.get(FAV)) || (d.getIsFavourite())) &&
                                ((!filterList.get(NEW)) || (d.getIsNew())) &&
                                ((!filterList.get(SHARE_LINK)) || (d.getIsShared())) &&
                                ((!filterList.get(DOWNLOAD)) || (d.isFileManuallyDownloaded() || WikiQuizApplicationCache.getInstance().hasBeenDownloaded(d.getDocId()))) &&
                                (etSearch == null || !filterButtonSearch || (etSearch.getText().toString().trim().length() == 0 || (containsText(d.getName(), etSearch.getText().toString(), d.getTags())))) &&
                                !d.isDecorativeElement() &&
                                !searchList.contains(d)) {

                            d.setFolderParent(f);
                            searchList.add(d);
                        }
                }
            }
    }

    /**
     * Case-insensitive match that also folds á, é, í, ó and ú to plain vowels in the name, the
     * query and each comma-separated tag. For example, the name "Guía Rápida" and the query "GUIA"
     * become "guia rapida" and "guia" and match. Tags are checked only when the name misses, and
     * tags must not be null.
     */
    private boolean containsText(String name, String search, String tags) {

        name = name.toLowerCase();

        search = search.toLowerCase();

        name = name.replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u");

        search = search.replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u");

        search = search.toLowerCase();

        boolean result = name.toLowerCase().contains(search);

        if (!result) {

            // Each tag is trimmed, lower-cased and folded before the contains test, so " Química"
            // matches the query "quimica".
            String[] tagSplit = tags.split(",");

            String actualTag;

            for (int i = 0; i < tagSplit.length; i++) {

                actualTag = tagSplit[i].trim().toLowerCase();

                actualTag = actualTag.replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u");

                if (actualTag.contains(search)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Binds the views from rootView and sets up the recycler, the app bar and the swipe. It runs
     * before the filter lists are built in onCreateView, so every field those lists collect must
     * be assigned here.
     */
    private void initElements(View rootView) {

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.detail_event_task_appbar_layout);
        containerSearchBars = rootView.findViewById(R.id.container_searchers);
        flexboxSearchBar = (FlexboxLayout) rootView.findViewById(R.id.flexbox_layout);
        viewBarSearch2 = rootView.findViewById(R.id.container_search_bar2);

        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).setBehavior(new FixAppBarLayoutBehavior());

        viewFilterNew = rootView.findViewById(R.id.container_document_search_new);
        iconNewDocSearch = (ImageView) rootView.findViewById(R.id.img_document_search_new_icon);

        viewButtonSearch = rootView.findViewById(R.id.container_search_bar1_in);
        ivButtonIconSearch = (ImageView) rootView.findViewById(R.id.image_search_bar1);
        viewBarIconSearch = (ImageView) rootView.findViewById(R.id.image_search_bar2);

        // Adds an extra bottom margin when the world allows uploading documents.
        if (currentWorld.getCanUploadDocuments()) {
            rootView.findViewById(R.id.fragment_doc_bottom_upload_docs_margin).setVisibility(View.VISIBLE);
        }
        viewFilterCompleted = rootView.findViewById(R.id.container_document_search_completed);
        iconCompletedDocSearch = (ImageView) rootView.findViewById(R.id.img_document_search_completed_icon);
        iconPlayableDocSearch = (ImageView) rootView.findViewById(R.id.img_document_search_playable_icon);
        iconTestDocSearch = (ImageView) rootView.findViewById(R.id.img_document_search_test_icon);
        iconShareLinkDocSearch = (ImageView) rootView.findViewById(R.id.img_document_search_share_link_icon);

        layoutFilterPlay = rootView.findViewById(R.id.layout_filter_play);
        layoutFilterTest = rootView.findViewById(R.id.layout_filter_test);
        layoutFilterComplete = rootView.findViewById(R.id.layout_filter_completed);
        layoutFilterFav = rootView.findViewById(R.id.layout_filter_fav);
        layoutFilterNew = rootView.findViewById(R.id.layout_filter_new);
        layoutFilterRanking = rootView.findViewById(R.id.layout_filter_ranking);
        layoutFilterDownload = rootView.findViewById(R.id.layout_filter_download);
        layoutFilterShareLink = rootView.findViewById(R.id.layout_filter_share_link);

        viewFilterPlayable = rootView.findViewById(R.id.container_document_search_playable);
        viewFilterTest = rootView.findViewById(R.id.container_document_search_test);
        viewFilterShareLink = rootView.findViewById(R.id.container_document_search_share_link);

        viewFilterFavourite = rootView.findViewById(R.id.container_document_search_fav);
        iconFavDocSearch = (ImageView) rootView.findViewById(R.id.img_document_search_fav_icon);

        viewFilterRating = rootView.findViewById(R.id.container_document_search_ranking);
        viewFilterDownload = rootView.findViewById(R.id.container_document_search_download);
        iconRankingOrderSearch = (ImageView) rootView.findViewById(R.id.img_document_search_ranking_icon);
        iconDownloadSearch = (ImageView) rootView.findViewById(R.id.img_document_search_download_icon);

        // Each filter icon is loaded from a custom icon key; ImageUtils resolves the key.
        ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_RATE", iconRankingOrderSearch);
        ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR", iconDownloadSearch);
        ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_FAVORITE", iconFavDocSearch);
        ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_NEW", iconNewDocSearch);
        ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_SEARCH", ivButtonIconSearch);
        ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN", iconCompletedDocSearch);
        ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_PLAY", iconPlayableDocSearch);
        ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_TEST", iconTestDocSearch);
        ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK", iconShareLinkDocSearch);

        // The recycler is looked up conditionally, but later code uses mRecycler directly, so the
        // layout in use must contain it.
        if (rootView.findViewById(R.id.recycler_folders) != null) {
            mRecycler = (AdvancedDocumentListRecyclerView) rootView.findViewById(R.id.recycler_folders);
            mRecycler.setItemViewCacheSize(10);
            // Runs after every layout pass. isFirstItem makes it snap position 0 only once after a
            // new list has been installed.
            mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isFirstItem) {
                        onSnap(0, 0);
                        isFirstItem = false;
                    }
                }
            });
            // The recycler reports snaps and header events back to this fragment.
            mRecycler.setCallback(this);
            RecyclerView.ItemAnimator itemAnimator = mRecycler.getItemAnimator();
            // Turning off change animations stops notifyItemChanged from cross-fading the item.
            // This matters because timer ticks notify progress on the same item again and again.
            if (itemAnimator instanceof SimpleItemAnimator) {
                SimpleItemAnimator simpleItemAnimator =
                        (SimpleItemAnimator) itemAnimator;
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
        }

        // Apply a zero nested scroll to the app bar behavior
        Object appBarLayoutParams = appBarLayout.getLayoutParams();
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayoutParams;
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();

        if (behavior != null)
            behavior.onNestedScroll((CoordinatorLayout) rootView, appBarLayout, null, 0, 0, 0, 0);

        mRecyclerColor = rootView.findViewById(R.id.recycler_color);

        if (rootView.findViewById(R.id.recycler_background) != null)
            mRecyclerBackground = (ImageView) rootView.findViewById(R.id.recycler_background);

        mSwipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_folders);
        etSearch = (EditText) rootView.findViewById(R.id.et_document_search);

        if (mRecycler != null) {
            // With splitting off, a touch goes to only one child at a time. Fixed size lets
            // adapter changes skip re-measuring the recycler.
            mRecycler.setMotionEventSplittingEnabled(false);
            mRecycler.setHasFixedSize(true);
        }

        // Pull-to-refresh asks the callback to refresh only when online. When offline it stops the
        // spinner at once.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getContext() != null && NetworkUtils.isNetworkAvailable(getContext())) {
                    mSwipe.setRefreshing(true);
                    if (callback != null) {
                        callback.refresh();
                    }
                } else {
                    mSwipe.setRefreshing(false);
                }
            }
        });

        // The swipe uses the theme's first colour when one is set. A colour of 0 means none and
        // keeps the default.
        if (currentTheme != null && currentTheme.getColor1Int() != 0) {
            mSwipe.setColorSchemeColors(currentTheme.getColor1Int());
        }

        // Refresh starts disabled. showHeaders enables it when the search bars slide back in.
        setRefreshAvailable(false);
    }

    /**
     * A null context counts as online, so refresh is enabled whenever available is true and no
     * context exists to check.
     */
    public void setRefreshAvailable(boolean available) {
        if (available && (getContext() == null || NetworkUtils.isNetworkAvailable(getContext()))) {
            refresh = true;
            mSwipe.setEnabled(true);
        } else {
            refresh = false;
            mSwipe.setEnabled(false);
        }
    }

    public void setCallback(DocumentationCallback callback) {
        this.callback = callback;
    }

    public void populateRecycler() {
        // Installs one of three views for the current folder: a folder grid when there are
        // subfolders, otherwise a document list or the advanced view. A folder with neither
        // subfolders nor documents keeps the previous adapter and layout manager. The background
        // layers are reset first.
        mRecycler.invalidateItemDecorations();

        FolderAdapter folderAdapter = new FolderAdapter(getActivity(), this, currentFolder);
        if (!localActiveAdvancedViewMode) {
            documentAdapter = new ListDocumentViewAdapter(getContext(), this, worldTabId);
            documentAdapter.setHasStableIds(false);
        } else {
            documentAdapter = new AdvancedDocumentViewAdapter(getContext(), this, worldTabId, currentFolder.getVisualMode().get(0).getCanvasColor());
            documentAdapter.setHasStableIds(false);
        }

        FolderVisualMode visual = null;

        if (currentFolder.getVisualMode() != null && currentFolder.getVisualMode().size() > 0)
            visual = currentFolder.getVisualMode().get(0);

        if (mRecyclerColor != null)
            mRecyclerColor.setBackgroundColor(Color.TRANSPARENT);

        // Uses a background image only when the visual mode enables one. The local copy is used if
        // DownloadDocumentationManager finds it on disk, otherwise it is loaded by URL. With
        // parentColorVeil, a folder-colour veil at the tile opacity is drawn over it.
        if (visual != null && visual.getShowBackgroundImage() && visual.getBackgroundImage() != null) {
            if (DownloadDocumentationManager.imageExists(visual.getBackgroundImage()) && mRecyclerBackground != null) {
                PicassoUtils.getInstance().loadImgLocalDocuments(mRecyclerBackground, visual.getBackgroundImage());
            } else if (mRecyclerBackground != null) {
                PicassoUtils.getInstance().loadImg(mRecyclerBackground, visual.getBackgroundImage());
            }

            if (visual.getParentColorVeil() && mRecyclerColor != null)
                mRecyclerColor.setBackgroundColor(DrawableUtils.generateAlphaColor(currentFolder.getColorInt(), Float.parseFloat(String.valueOf(visual.getTileBackgroundOpacity()))));
        } else {
            if (mRecyclerColor != null)
                mRecyclerColor.setBackgroundColor(currentFolder.getColorInt());
        }

        // Subfolders take priority over documents and are laid out in a two-column grid.
        if (currentFolder.getFolderChildren().size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            mRecycler.setLayoutManager(layoutManager);
            mRecycler.setAdapter(folderAdapter);
            mRecycler.setBackgroundColor(Color.TRANSPARENT);
            folderAdapter.setFolders(currentFolder.getFolderChildren());
            folderAdapter.setTileParentColor(passedTileParentColor);
            folderAdapter.setPresentFolder(currentFolder);
            folderAdapter.populateAdapter();
            mRecycler.scrollToPosition(0);
        } else if (currentFolder.getDocumentChildren().size() != 0 && !localActiveAdvancedViewMode) {
            mRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecycler.setAdapter(documentAdapter);
            mRecycler.setBackgroundColor(ColorUtils.parseColor(currentFolder.getVisualMode().get(0).getCanvasColor()));

            if (mRecyclerColor != null)
                mRecyclerColor.setBackgroundColor(Color.WHITE);

            // The folder's own list object becomes documentsList, so sorting by rating reorders
            // the folder's children in place.
            ArrayList<Document> documents = currentFolder.getDocumentChildren();

            // Every document gets its folder parent before binding, as search does for filtered
            // results.
            for (Document doc : currentFolder.getDocumentChildren()) {
                doc.setFolderParent(currentFolder);
            }

            if (currentWorld.getCanRateDocumentation() && filterList.get(RANKING))
                orderDocs(documents);

            // For a plain folder view this mirrors enBusqueda instead of setting false.
            isSearch = enBusqueda;

            documentAdapter.setDocuments(documents);
            documentsList = documents;
            documentAdapter.populateAdapter();
            mRecycler.scrollToPosition(0);
        } else if (currentFolder.getDocumentChildren().size() != 0 && localActiveAdvancedViewMode) {
            mRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecycler.setAdapter(documentAdapter);
            mRecycler.setBackgroundColor(ColorUtils.parseColor(currentFolder.getVisualMode().get(0).getCanvasColor()));

            if (mRecyclerColor != null)
                mRecyclerColor.setBackgroundColor(Color.WHITE);

            ArrayList<Document> documents = currentFolder.getDocumentChildren();

            for (Document doc : currentFolder.getDocumentChildren()) {
                doc.setFolderParent(currentFolder);
            }

            if (currentWorld.getCanRateDocumentation() && filterList.get(RANKING))
                orderDocs(documents);

            isSearch = enBusqueda;

            documentAdapter.setDocuments(documents);
            documentsList = documents;
            documentAdapter.populateAdapter();
            // Unlike the list branch, the advanced branch sets isFirstItem. The first document is
            // then snapped after layout, which starts its media and reading handling.
            isFirstItem = true;
            mRecycler.scrollToPosition(0);
        }


        // Raises the recycler above sibling layers such as the background image and the colour
        // veil.
        mRecycler.bringToFront();

        // Rebuilds the header so the mode icon and the count match the adapter installed above.
        initToolbar(rootView);

        showToolbar();
    }

    /**
     * Leaving advanced mode stops the reading timer of the snapped document before findDocuments
     * rebuilds the list. The new mode is then reported to the callback.
     */
    public void changeMode() {
        // The toggle starts from the local mode, which onCreateView takes from the static flag,
        // or list mode when the flag is null.
        globalActiveAdvancedViewMode = !localActiveAdvancedViewMode;
        localActiveAdvancedViewMode = globalActiveAdvancedViewMode;

        if (!localActiveAdvancedViewMode && lastDocument != null) {
            stopReading(lastDocument);
        }

        findDocuments(false);

        this.callback.changeGlobalDocMode(globalActiveAdvancedViewMode);
    }

    @Override
    public void changeGlobalDocMode(Boolean mode) {

    }

    /**
     * Asks the callback to go back with isFirst true. Without a callback nothing happens.
     */
    public void back() {
        if (callback != null)
            callback.back(true);
    }

    @Override
    public void back(boolean isFirst) {

    }

    /**
     * Translated title shown for this fragment.
     */
    @Override
    public String getName() {
        return I18nUtils.getTranslatedResource(R.string.TR_DOCUMENTACION);
    }

    /**
     * This and the next three methods do nothing until setCallback has been called.
     */
    @Override
    public void selectFolder(Folder folder, int tileParentColor) {
        if (callback != null) {
            callback.selectFolder(folder, tileParentColor);
        }
    }

    @Override
    public void selectFolder(String oid) {
        if (callback != null) {
            callback.selectFolder(oid);
        }
    }

    @Override
    public void goToTab(String tag) {
        if (callback != null) {
            callback.goToTab(tag);
        }
    }

    @Override
    public void loading() {
        if (callback != null) {
            callback.loading();
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * Toggles the search mark. With no mark, it sets one (close icon) only if the row is open with
     * text. With a mark, it resets the icon and clears the mark, and also clears the text unless
     * the call came from typing. Clearing the text re-enters here through the TextWatcher before
     * the outer call finishes. findDocuments then re-applies the filters and marks the search
     * again if text remains.
     */
    public void startSearch(boolean hasTextChanged) {

        if (!enBusqueda) {
            if (filterButtonSearch && etSearch != null && etSearch.getText().length() > 0) {
                viewBarIconSearch.setImageDrawable(WikiQuizApplication.getCurrent().getResources().getDrawable(R.drawable.ic_close));
                viewBarIconSearch.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));

                enBusqueda = true;
            }
        } else {
            if (!hasTextChanged)
                etSearch.setText("");

            viewBarIconSearch.setImageDrawable(WikiQuizApplication.getCurrent().getResources().getDrawable(R.drawable.ico_filter_search));
            viewBarIconSearch.setColorFilter(null);

            enBusqueda = false;
        }

        findDocuments(hasTextChanged);
    }

    @Override
    public void dismissProgress() {
        // Also stops the swipe spinner started by pull-to-refresh.
        super.dismissProgress();
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
    }

    /**
     * Sorts in place by descending average rating. For example, averages 3.5 and 4.0 give a
     * difference of 0.5 when 3.5 is doc1, so compare returns 1 and 4.0 comes first. Equal averages
     * return 0, so the stable sort keeps their order.
     */
    public void orderDocs(ArrayList<Document> docList) {

        Collections.sort(docList, new Comparator<Document>() {
            public int compare(final Document doc1, final Document doc2) {
                float dif = doc2.getRatingAverage() - doc1.getRatingAverage();
                if (dif < 0)
                    return -1;
                else if (dif == 0)
                    return 0;
                return 1;
            }
        });
    }

    @Override
    public void onClick(View v) {

        Integer pos;
        boolean actived = false;

        // Tags come from initSearchBar: the two search tags, or an Integer filter index for chips
        // and icons.
        switch (v.getTag().toString()) {
            case TAG_SEARCH:
                startSearch(false);
                break;
            case TAG_SEARCH_BUTTON:
                // Pause the playing multimedia before toggling the search bar
                if (lastViewHolder != null && lastViewHolder instanceof AdvancedDocumentViewAdapter.DocumentViewHolder)
                    ((AdvancedDocumentViewAdapter.DocumentViewHolder) lastViewHolder).getMultimediaDocumentManager().onPause();

                // Opening adds a second row, so the container height becomes the base search-bar
                // height plus the measured height of the filter flexbox.
                if (!filterButtonSearch) {
                    filterButtonSearch = true;

                    viewButtonSearch.setBackgroundDrawable(WikiQuizApplication.getCurrent().getResources().getDrawable(R.drawable.bg_rounded_search_pressed));
                    viewBarSearch2.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerSearchBars.getLayoutParams();
                    params.height = containerSearchBarsHeight + flexboxSearchBar.getMeasuredHeight();
                    containerSearchBars.setLayoutParams(params);

                } else {
                    // Closing shrinks the container to the flexbox height, clears the text, resets
                    // the icon and the mark, and re-filters without text.
                    filterButtonSearch = false;

                    viewButtonSearch.setBackgroundDrawable(WikiQuizApplication.getCurrent().getResources().getDrawable(R.drawable.bg_rounded_search));
                    viewBarSearch2.setVisibility(View.GONE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerSearchBars.getLayoutParams();
                    params.height = flexboxSearchBar.getMeasuredHeight();
                    containerSearchBars.setLayoutParams(params);

                    etSearch.setText("");

                    viewBarIconSearch.setImageDrawable(WikiQuizApplication.getCurrent().getResources().getDrawable(R.drawable.ico_filter_search));
                    viewBarIconSearch.setColorFilter(null);
                    enBusqueda = false;

                    findDocuments(false);
                }

                break;
            default:

                // The tag is the filter index set in initSearchBar. A tap flips that filter,
                // repaints its chip and re-filters. Nothing happens before an adapter exists.
                pos = Integer.valueOf(v.getTag().toString());
                actived = filterList.get(pos);

                if (documentAdapter != null) {
                    if (!actived)
                        filterList.set(pos, true);
                    else
                        filterList.set(pos, false);

                    setFilter(pos);

                    findDocuments(false);
                }

                break;
        }
    }

    /**
     * The dialog is built in a posted Runnable so it opens after the broadcast that triggered it
     * returns. It is kept so onDestroyView can dismiss it.
     */
    public void showAnimation(final long completedPoints) {

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                starAnimationDialog = CompleteDocumentAnimationDialog.build(getContext(), completedPoints);
                starAnimationDialog.show();
            }
        });
    }

    /**
     * position is the adapter position and selected is the child index of the snapped view. -1
     * means reuse lastView, as onResume does. The method restarts the header timer and releases
     * the previous item's media. In advanced mode, if the view changed or the screen returned from
     * a pause, it stops the old reading, sets up the new item's media and autoplay, clears its new
     * flag, and starts reading for galleries and images.
     */
    @Override
    public void onSnap(final int position, int selected) {

        // Skips positions outside the adapter, such as a lastPosition from a longer list.
        if (documentAdapter.getItemCount() != 0 && position < documentAdapter.getItemCount()) {
            startHeaderCounter(false);

            // Release the multimedia of the previously snapped item
            if (lastViewHolder != null && lastViewHolder instanceof AdvancedDocumentViewAdapter.DocumentViewHolder)
                ((AdvancedDocumentViewAdapter.DocumentViewHolder) lastViewHolder).getMultimediaDocumentManager().onDestroy();

            // No media is set up while the activity is finishing.
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())
                return;

            mRecycler.setSnapTime(false);
            mRecycler.setLastSnap(position);

            View selectedView = (selected == -1) ? lastView : mRecycler.getChildAt(selected);

            // When the last item snaps with child index 1 but no view exists there, child 0 is
            // used instead.
            final View currentView = (position == mRecycler.getAdapter().getItemCount() - 1 && selectedView == null && selected == 1)
                    ? mRecycler.getChildAt(0) : selectedView;

            if (documentAdapter instanceof AdvancedDocumentViewAdapter) {
                if (segundoPlano || (lastView == null || !lastView.equals(currentView))) {

                    if (lastDocument != null) {
                        stopReading(lastDocument);
                    }

                    Integer adapterPosition;

                    // getChildAdapterPosition returns -1 for a view that is not bound, and then
                    // nothing below runs.
                    if ((adapterPosition = mRecycler.getChildAdapterPosition(currentView)) != -1 && mRecycler.getAdapter() instanceof AdvancedDocumentViewAdapter) {
                        final Document document = ((AdvancedDocumentViewAdapter) mRecycler.getAdapter()).getDocument(adapterPosition);

                        // Documents with id -1 get no media setup and no reading state.
                        if (document.getDocId() != -1) {
                            if (mRecycler.findContainingViewHolder(currentView) instanceof AdvancedDocumentViewAdapter.DocumentViewHolder) {
                                AdvancedDocumentViewAdapter.DocumentViewHolder documentHolder = (AdvancedDocumentViewAdapter.DocumentViewHolder) mRecycler.findContainingViewHolder(currentView);

                                try {
                                    documentHolder.getMultimediaDocumentManager().setCallback(this);

                                    // Autoplay needs the world setting, no pending pause from
                                    // onResume, and either Wi-Fi or a manually downloaded file.
                                    if (World.getCurrent() != null && !pauseVideo && World.getCurrent().getDocumentationAutoplay() && (com.zenmeren.wikiquiz.utils.NetworkUtils.isWifiConnected(getContext()) || document.isFileManuallyDownloaded())) {
                                        documentHolder.getMultimediaDocumentManager().setAutoplay(true);
                                    } else {
                                        documentHolder.getMultimediaDocumentManager().setAutoplay(false);
                                    }

                                    documentHolder.getMultimediaDocumentManager().setDocument(document);

                                    // pauseVideo affects only this one snap.
                                    pauseVideo = false;

                                    if (World.getCurrent() != null && document.getDocsType().equals(DocsType.GALLERY)) {
                                        documentHolder.onSnap(0, 0);
                                    }

                                    // Media source order is the local file first, then the remote
                                    // URL when online. Offline media releases the player and shows
                                    // an unavailable dialog, and non-media items just release the
                                    // player.
                                    if (document.isMedia() && document.isFileExists()) {
                                        documentHolder.getMultimediaDocumentManager().loadMultimedia("file:///" + document.getLocalUrl());
                                    } else if (getContext() != null && (document.isMedia() && NetworkUtils.isNetworkAvailable(getContext()))) {
                                        documentHolder.getMultimediaDocumentManager().loadMultimedia(document.getUrl());
                                    } else {
                                        if (document.isMedia()) {
                                            documentHolder.getMultimediaDocumentManager().onDestroy();
                                            DialogUtils.showDialog(getContext(), I18nUtils.getTranslatedResource(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                                        } else {
                                            documentHolder.getMultimediaDocumentManager().onDestroy();
                                        }
                                    }

                                    notifyAdapter(position, PAYLOAD_ALPHA);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (document.getDocId() != -1) {
                            final RecyclerView.ViewHolder viewHolder = mRecycler.findContainingViewHolder(currentView);

                            // The last-item state is recorded in a posted Runnable, so until it
                            // runs, lastDocument and the other fields still refer to the
                            // previously snapped item.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    lastDocument = document;
                                    lastPosition = position;
                                    lastView = currentView;
                                    lastViewHolder = viewHolder;
                                }
                            });

                            // Tells the server the document was seen and updates the local object
                            // so the UI drops the new badge.
                            if (document.getIsNew()) {
                                socketHelper.removeNew(getContext(), document.getDocId());
                                // Update object to refresh UI
                                document.setIsNew(false);
                            }

                            // Galleries and images start the reading timer on snap
                            boolean isGallery = World.getCurrent() != null && (document.getDocsType().equals(DocsType.GALLERY) || document.getDocsType().equals(DocsType.IMAGE));

                            if (isGallery) {
                                if (World.getCurrent().getMonitorDocumentation()) {
                                    startReading(document);
                                }
                            }
                        }
                    }

                    // Cleared only after an advanced item has been handled, so a pause still
                    // forces the next advanced snap to reload.
                    segundoPlano = false;
                }
            }
        }
    }

    @Override
    public void showHeaders(boolean show) {

        // Registers this fragment so the animation helper can call back when header animations
        // finish.
        CustomAnimationUtils.setCallbackAnimationHeader(this);

        View containerPadding = rootView.findViewById((R.id.container_button_search));

        // Falls back to measuring now, and to 50dp for the search bars, when the posted
        // measurements have not run yet.
        if (documentsHeaderHeight == 0)
            documentsHeaderHeight = documentsHeader.getMeasuredHeight();

        if (containerSearchBarsHeight == 0) {
            containerSearchBarsHeight = DimensionUtils.getPixelsFromDPI(getContext(), 50);
        }

        // When hiding, it collapses the first match in this order: the menu header if the menu is
        // visible, then the search bars (which also disables refresh), then the documents header,
        // each only if fully in view and visible.
        if (!show) {

            if (getContext() instanceof MenuActivity && MenuActivity.getVisibleMenu()) {
                menuHeaderCallback.showMenuHeader(show, null, 0);
            } else if (DrawableUtils.isViewFullyContained(containerSearchBars, rootView) && containerSearchBars.getVisibility() == View.VISIBLE) {
                CustomAnimationUtils.sensationIOS(show, containerSearchBars, containerSearchBars.getMeasuredHeight(), 0, 1f, 0f, 200, containerPadding, rootView, false);
                setRefreshAvailable(false);
            } else if (DrawableUtils.isViewFullyContained(documentsHeader, rootView) && documentsHeader.getVisibility() == View.VISIBLE) {
                CustomAnimationUtils.sensationIOSSection(show, documentsHeader, documentsHeaderHeight, 0, 1f, 0f, 200);
            }

        } else if (show && !mRecycler.canScrollVertically(-1)) {

            if (getContext() instanceof MenuActivity && !MenuActivity.getVisibleMenu() && !DrawableUtils.isViewFullyVisible(documentsHeader, rootView) && documentsHeader.getVisibility() == View.GONE && getIsVisibleHeader()) {
                menuHeaderCallback.showMenuHeader(show, documentsHeader, documentsHeaderHeight);
                CustomAnimationUtils.sensationIOSSection(show, documentsHeader, 0, documentsHeaderHeight, 0f, 1f, 200);
            } else if (getContext() instanceof MenuActivity && !MenuActivity.getVisibleMenu()) {
                menuHeaderCallback.showMenuHeader(show, null, 0);
            } else if (!DrawableUtils.isViewFullyVisible(documentsHeader, rootView) && documentsHeader.getVisibility() == View.GONE && getIsVisibleHeader()) {
                CustomAnimationUtils.sensationIOSSection(show, documentsHeader, 0, documentsHeaderHeight, 0f, 1f, 200);
            } else if (!DrawableUtils.isViewFullyVisible(containerSearchBars, rootView) && containerSearchBars.getVisibility() == View.GONE) {
                if (filterButtonSearch && etSearch != null && etSearch.getText().toString().length() > 0) {
                    // Open row with text: the target height is three times the base when
                    // flexboxLines is 2, otherwise twice. For example, a 150px base gives 450px or
                    // 300px.
                    CustomAnimationUtils.sensationIOS(show, containerSearchBars, 0, (flexboxLines == 2) ? containerSearchBarsHeight * 3 : containerSearchBarsHeight * 2, 0f, 1f, 200, containerPadding, rootView, true);
                } else {
                    // An open but empty row is closed through its button first, so only the base
                    // row comes back.
                    if (filterButtonSearch)
                        viewButtonSearch.callOnClick();
                    CustomAnimationUtils.sensationIOS(show, containerSearchBars, 0, containerSearchBarsHeight, 0f, 1f, 200, containerPadding, rootView, true);
                }
                setRefreshAvailable(true);
            }
        }
    }

    /**
     * Static, so one call sets the line count used by every instance's search-bar expansion.
     */
    public static void setFlexBoxLines() {
        flexboxLines = 2;
    }

    private static int flexboxLines;


    /**
     * Restarts a one-shot 2.5-second timer. Each snap resets it, so the header hides 2.5 seconds
     * after the last snap, and only if the list is idle, scrolled away from the top, and the
     * header is fully shown.
     */
    @Override
    public void startHeaderCounter(boolean animateCurrentMenu) {

        if (animateCurrentMenu && !DrawableUtils.isViewFullyVisible(documentsHeader, rootView) && documentsHeader.getVisibility() == View.GONE && getIsVisibleHeader()) {
            CustomAnimationUtils.sensationIOSSection(true, documentsHeader, 0, documentsHeaderHeight, 0f, 1f, 400);
        }

        if (headerTimer != null) {
            headerTimer.cancel();
        }

        headerTimer = new CountDownTimer(2500, 2500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                int mScrollState = mRecycler.getScrollState();

                // GridLayoutManager extends LinearLayoutManager, so this cast also holds when a
                // folder grid is shown.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();

                // True when the first laid-out child is partly off-screen, that is, the list is
                // scrolled within its first item.
                boolean downFreak = mLayoutManager.getChildAt(0) != null && !DrawableUtils.isViewFullyVisible(mLayoutManager.getChildAt(0), rootView);

                // Hide the header when the list is idle and scrolled away from the top
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE && (mLayoutManager.findFirstVisibleItemPosition() > 0 || downFreak) && DrawableUtils.isViewFullyContained(documentsHeader, rootView) && documentsHeader.getVisibility() == View.VISIBLE && mRecycler.canScrollVertically(-1)) {
                    CustomAnimationUtils.sensationIOSSection(false, documentsHeader, documentsHeaderHeight, 0, 1f, 0f, 400);
                }
            }
        }.start();
    }

    private void hideToolbar() {
        // Collapses the app bar with animation.
        appBarLayout.setExpanded(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        appBarLayout.animate();

        // Resetting here lets the completion animation show again after returning to this screen.
        enteredInPreview = false;

        LogUtils.d("DocFragment onResume");

        // Re-enables pull-to-refresh only if it was enabled before the pause and the device is
        // still online.
        if (refresh && (getContext() == null || NetworkUtils.isNetworkAvailable(getContext()))) {
            refresh = true;
            mSwipe.setEnabled(true);
        } else {
            refresh = false;
            mSwipe.setEnabled(false);
        }

        /* Snap the last item again without autoplay */
        if (lastPosition != null) {
            pauseVideo = true;
            onSnap(lastPosition, -1);
        }
    }

    /**
     * Unregisters every receiver registered in onCreateView and closes any completion dialog still
     * open.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastUpdateComments);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastUpdateFavourite);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastShowAnimation);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastUpdateReadingTimeProgress);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastUpdateRemoveNew);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastUpdateDocument);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastAlertFinishDoc);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastUpdateTestBars);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastPauseVideo);

        if (starAnimationDialog != null)
            starAnimationDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Makes the next onSnap reload the snapped item even if it is the same view.
        segundoPlano = true;

        // Stops the reading timer and pauses the snapped item's media so that neither runs in the
        // background.
        if (localActiveAdvancedViewMode && getContext() != null && lastDocument != null)
            stopReading(lastDocument);

        if (lastViewHolder != null && lastViewHolder instanceof AdvancedDocumentViewAdapter.DocumentViewHolder) {
            ((AdvancedDocumentViewAdapter.DocumentViewHolder) lastViewHolder).getMultimediaDocumentManager().onPause();
        }
    }

    /* LISTENERS */
    @Override
    public void counterTick(long millisUntilFinished) {

        // Timer tick. For time-based documents the read time is the completed time minus the time
        // left: 60000 ms completed and 45000 ms left gives 15000 ms. Media documents completed by
        // percentage take the player position instead. Both branches then refresh lastPosition
        // with the progress payload.
        if (lastDocument != null && !lastDocument.isCompletedByPercentage()) {
            lastDocument.setTimeReadingNormal((lastDocument.getCompletedTime() - millisUntilFinished));
            notifyAdapter(lastPosition, PAYLOAD_PROGRESS);
        } else if (lastDocument != null && lastDocument.isMedia()) {
            lastDocument.setLastPointRead(((AdvancedDocumentViewAdapter.DocumentViewHolder) lastViewHolder).getMultimediaDocumentManager().getVideoPosition());
            lastDocument.setTimeReadingMedia(lastDocument.getLastPointRead());
            notifyAdapter(lastPosition, PAYLOAD_PROGRESS);
        }
    }

    @Override
    public void counterFinish(long millisUntilFinished) {
        // When the timer ends on an incomplete document, completion is checked with the server,
        // but only when online.
        if (lastDocument != null && !lastDocument.getIsCompleted()) {
            if (getContext() != null && NetworkUtils.isNetworkAvailable(getContext())) {
                socketHelper.checkCompletion(getContext(), lastDocument.getDocId());
            }
        }
    }

    /**
     * Starts reading only when not already reading, documentation is monitored, and the device is
     * online or the document can load offline. It marks the document read and notifies the socket.
     * For incomplete documents it then starts the timer with completed time minus time read: 60000
     * ms and 20000 ms give 40000 ms left.
     */
    @Override
    public void startReading(final Document lastDocument) {

        if (!isReading && getContext() != null && (NetworkUtils.isNetworkAvailable(getContext()) || lastDocument != null && lastDocument.canBeLoaded()) && World.getCurrent().getMonitorDocumentation()) {
            lastDocument.setIsRead(true);
            socketHelper.startToRead(getContext(), lastDocument);
            isReading = true;

            if (!lastDocument.getIsCompleted()) {

                // The timer starts one second later. stopReading in between does not cancel this
                // posted Runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TimerUtils.initTimer(lastDocument.getCompletedTime() - lastDocument.getTimeReading(), lastDocument.getCompletedTime(), DocFragment.this);
                    }
                }, 1000);
            }
        }
    }

    @Override
    public int getRecyclerHeight() {
        return mRecycler.getHeight();
    }

    /**
     * Ends the reading session and the timer only if one is running, so extra calls do nothing.
     */
    @Override
    public void stopReading(Document lastDocument) {
        if (isReading) {
            socketHelper.finishReading(getContext(), lastDocument);
            TimerUtils.finishTimer();
            isReading = false;
        }
    }

    /**
     * Adapter-facing aliases that start or stop reading for lastDocument.
     */
    @Override
    public void startProgress() {
        startReading(lastDocument);
    }

    @Override
    public void stopProgress() {
        stopReading(lastDocument);
    }

    /* CHILD FRAGMENT OVERRIDE ACTIVITYRESULT */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results with request code 1 carry the tries and the game for lastDocument. Each entry in
        // documentsList with the same id is then refreshed.
        if (requestCode == 1) {

            if (data != null) {
                long tries = data.getLongExtra("TRIES", -1);

                if (tries != -1)
                    lastDocument.setTries(tries);

                DocumentGame documentGame = data.getParcelableExtra("DOC_GAME");

                if (documentGame != null) {
                    // The game list is replaced by a one-element list that holds the returned
                    // game.
                    ArrayList<DocumentGame> result = new ArrayList<>();
                    result.add(documentGame);
                    lastDocument.setGame(result);
                    lastDocument.getGame().set(0, documentGame);
                    lastDocument.getGame().get(0).setQualification(documentGame.getQualification());
                }

                if (documentsList != null) {
                    for (int i = 0; i < documentsList.size(); i++) {
                        if (documentsList.get(i).getDocId().equals(lastDocument.getDocId())) {
                            notifyAdapter(i);
                        }
                    }
                }
            }
        }
    }

    /* FRAGMENT UTILS */
    public boolean getIsVisibleHeader() {
        return mRecycler.getAdapter() instanceof FolderAdapter ? !isRootFolder : !isRootFolder;
    }


    /* BROADCAST RECEIVERS */
    private BroadcastReceiver broadcastDownloadProgress = new BroadcastReceiver() {

        // Forwards the progress bundle to the current download manager. Missing values default to
        // 0 progress, 100 bytes done, 100 bytes total and no error.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();

            float progress = b.getFloat("PROGRESS", 0);
            float size_done = b.getFloat("B_DOWNLOADED", 100);
            float size_total = b.getFloat("B_TOTAL", 100);
            boolean hasError = b.getBoolean("ERROR", false);

            documentationManager.updateProgress(progress, size_done, size_total, hasError);
        }
    };

    private BroadcastReceiver broadcastEraseProgress = new BroadcastReceiver() {

        // Same forwarding for erase progress, sent to the current erase manager.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();

            float progress = b.getFloat("PROGRESS", 0);
            float size_done = b.getFloat("B_DOWNLOADED", 100);
            float size_total = b.getFloat("B_TOTAL", 100);
            boolean hasError = b.getBoolean("ERROR", false);

            eraseDocumentationManager.updateProgress(progress, size_done, size_total, hasError);
        }
    };

    /**
     * Finds the first document with the given id, sets its read time, clears its new flag and
     * refreshes only its progress.
     */
    private BroadcastReceiver broadcastUpdateReadingTimeProgress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            long time = b.getLong("time_reading");
            float DOC_ID = b.getLong("DOC_ID", -1);

            if (documentsList != null) {
                for (int i = 0; i < documentsList.size(); i++) {
                    Document doc = documentsList.get(i);
                    if (doc.getDocId() == DOC_ID) {
                        doc.setTimeReadingNormal(time);
                        doc.setIsNew(false);
                        notifyAdapter(i, PAYLOAD_PROGRESS);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Copies server-side fields onto the matching documents in documentsList. The read flag only
     * changes from false to true, and the read time only grows. For example, a local 30000 ms
     * stays when the incoming value is 20000 ms.
     */
    private BroadcastReceiver broadcastUpdateDocument = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();

            Document doc = b.getParcelable("DOCUMENT");

            if (documentsList != null) {
                for (int i = 0; i < documentsList.size(); i++) {
                    Document d = documentsList.get(i);
                    if (d.getDocId().equals(doc.getDocId())) {
                        d.setIsShared(doc.getIsShared());
                        d.setTries(doc.getTries());
                        d.setIsFavourite(doc.getIsFavourite());
                        d.setRatingAverage(doc.getRatingAverage());
                        d.setRatingAmount(doc.getRatingAmount());
                        d.setUserRating(doc.getUserRating());

                        if (!d.getIsRead())
                            d.setIsRead(doc.getIsRead());

                        if (doc.getTimeReading() != null && doc.getTimeReading() > d.getTimeReading())
                            d.setTimeReadingNormal(doc.getTimeReading());

                        d.setIsNew(doc.getIsNew());

                        d.setIsCompleted(doc.getIsCompleted());
                        notifyAdapter(i);
                    }
                }
            }
        }
    };

    /**
     * Clears the new flag on every entry with the given id and rebinds it.
     */
    private BroadcastReceiver broadcastUpdateRemoveNew = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            long DOC_ID = b.getLong("DOC_ID");

            if (documentsList != null) {
                for (int i = 0; i < documentsList.size(); i++) {
                    Document doc = documentsList.get(i);
                    if (doc.getDocId().equals(DOC_ID)) {
                        doc.setIsNew(false);

                        if (documentAdapter != null)
                            notifyAdapter(i);
                    }
                }
            }
        }
    };

    /**
     * Pauses the snapped item's media when asked by another component.
     */
    private BroadcastReceiver broadcastPauseVideo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (lastViewHolder != null && lastViewHolder instanceof AdvancedDocumentViewAdapter.DocumentViewHolder)
                ((AdvancedDocumentViewAdapter.DocumentViewHolder) lastViewHolder).getMultimediaDocumentManager().onPause();
        }
    };

    /**
     * Updates tries and the game result for the matching document, like onActivityResult does, and
     * rebinds it.
     */
    private BroadcastReceiver broadcastUpdateTestBars = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            long DOC_ID = b.getLong("DOC_ID");
            long tries = b.getLong("TRIES", -1);

            DocumentGame documentGame = b.getParcelable("DOC_GAME");

            if (documentsList != null) {
                for (int i = 0; i < documentsList.size(); i++) {
                    Document doc = documentsList.get(i);
                    if (doc.getDocId().equals(DOC_ID)) {

                        if (tries != -1)
                            doc.setTries(tries);

                        // The game list becomes a one-element list that holds the received game.
                        if (documentGame != null) {
                            ArrayList<DocumentGame> result = new ArrayList<>();
                            result.add(documentGame);
                            doc.setGame(result);
                            doc.getGame().set(0, documentGame);
                            doc.getGame().get(0).setQualification(documentGame.getQualification());
                        }

                        if (documentAdapter != null) {
                            notifyAdapter(i);
                        }
                    }
                }
            }
        }
    };

    /**
     * Sets the total comment count, appends the new comment to each matching document and rebinds
     * it.
     */
    private BroadcastReceiver broadcastUpdateComments = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();

            Comment comment = b.getParcelable("COMMENT");
            long totalComments = b.getLong("TOTAL_COMMENTS");
            float DOC_ID = b.getLong("DOC_ID", -1);

            if (documentsList != null) {
                for (int i = 0; i < documentsList.size(); i++) {
                    Document doc = documentsList.get(i);
                    if (doc.getDocId() == DOC_ID) {
                        doc.setTotalComments(totalComments);
                        doc.addComment(comment);
                        notifyAdapter(i);
                    }
                }
            }
        }
    };

    /**
     * Applies the new favourite state to each matching document.
     */
    private BroadcastReceiver broadcastUpdateFavourite = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();

            boolean favourite = b.getBoolean("favourite");
            float DOC_ID = b.getLong("DOC_ID", -1);

            if (documentsList != null) {
                for (int i = 0; i < documentsList.size(); i++) {
                    Document doc = documentsList.get(i);
                    if (doc.getDocId() == DOC_ID) {
                        doc.setIsFavourite(favourite);
                        notifyAdapter(i);
                    }
                }
            }
        }
    };

    /**
     * Handled only in advanced mode, and only for the document currently being read, so
     * lastDocument must be set. A negative remaining time is clamped to 0. With 60000 ms
     * completed, a remaining time of -300 becomes 0, which sets the read time to 60000 ms. Reading
     * is then restarted for the document.
     */
    private BroadcastReceiver broadcastAlertFinishDoc = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (documentAdapter instanceof AdvancedDocumentViewAdapter) {
                LogUtils.d("ALERT_FINISH_DOC_BROADCAST");

                Bundle b = intent.getExtras();
                long DOC_ID = b.getLong("document_id");
                boolean success = b.getBoolean("success");
                long leftTime = b.getLong("REMAINING_TIME");

                if (leftTime < 0)
                    leftTime = 0;

                if (documentsList != null) {
                    for (Document doc : documentsList) {
                        if (doc.getDocId().equals(DOC_ID) && doc.getDocId().equals(lastDocument.getDocId())) {
                            if (success)
                                lastDocument.setIsCompleted(true);


                            lastDocument.setTimeReadingNormal(lastDocument.getCompletedTime() - leftTime);
                            doc.setTimeReadingNormal(lastDocument.getTimeReading());

                            startReading(lastDocument);
                        }
                    }
                }
            }
        }
    };

    /**
     * Shows the points animation only in advanced mode or after a shortcut, and not while in
     * preview.
     */
    private BroadcastReceiver broadcastShowAnimation = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            long completedPoints = b.getLong("completed_points");

            if ((shortcutUsed || documentAdapter instanceof AdvancedDocumentViewAdapter) && !enteredInPreview) {
                showAnimation(completedPoints);
            }
        }
    };

    /* Keeps track of the visual mode (list|advanced). This is not meant to persist between executions */
    private boolean localActiveAdvancedViewMode;

    /**
     * Set in onCreateView from the world; decides whether the static mode flag or the folder's own
     * mode is used.
     */
    private Boolean canChangeDocViewMode;

    private Boolean monitorDocumentation;

    private Boolean documentationGameMode;

    /**
     * Boxed and set in onCreateView; unboxed by getIsVisibleHeader and by initToolbar.
     */
    private Boolean isRootFolder;

    /**
     * Creates a new download manager for each call. On error the download button is refreshed so
     * its state matches the file again.
     */
    public void downloadDoc(final Document document) {
        documentationManager = new DownloadDocumentationManager(getContext(), this, new Handler(), document.needsUpdate(), document);
        documentationManager.setOnDocumentationManagerListener(new DownloadDocumentationManager.OnDocumentationManagerListener() {
            @Override
            public void downloadDocumentationError() {
                refreshDownloadButton(document);
            }

            @Override
            public void downloadDocumentationSuccess() {

            }
        });
        documentationManager.start();
    }

    /**
     * Creates a new erase manager for each call. Both success and keep-reading refresh the
     * download button.
     */
    private void deleteDoc(final Document document) {
        eraseDocumentationManager = new EraseDocumentationManager(getContext(), this, new Handler(), document);
        eraseDocumentationManager.setOnEraseDocumentationManagerListener(new EraseDocumentationManager.OnEraseDocumentationManagerListener() {
            @Override
            public void eraseDocumentationSuccess() {
                refreshDownloadButton(document);
            }

            @Override
            public void keepReading() {
                refreshDownloadButton(document);
            }
        });
        eraseDocumentationManager.start();
    }

    /**
     * Rebinds every item to update its download state, then resumes reading when the document
     * allows starting in advanced view.
     */
    private void refreshDownloadButton(final Document document) {
        documentAdapter.notifyDataSetChanged();

        if (document.getCanBeStartedAtAdvancedView()) {
            startReading(document);
        }
    }

    /**
     * A null message keeps the default text, and a colour of 0 keeps the default background.
     */
    @Override
    public void showSpinner(String message, int color) {
        spinnerDialog = SpinnerDialog.build(getContext());

        if (message != null)
            spinnerDialog.setSpinnerText(message);

        if (color != 0)
            spinnerDialog.setSpinnerBackgroundColor(color);

        spinnerDialog.show();
    }

    @Override
    public void dismissSpinner() {
        // Requires showSpinner to have run first, since spinnerDialog is only created there.
        spinnerDialog.dismiss();
    }

    @Override
    public void registerDownloadReceiver() {
        // Registered only while a download runs, using the filter built in onCreateView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastDownloadProgress, mIntentFilterDownloadProgress);
    }

    @Override
    public void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught and logged.
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastDownloadProgress);
        } catch (IllegalArgumentException e) {
            LogUtils.d("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
        }
    }

    @Override
    public void registerEraseReceiver() {
        // Builds its own filter with a literal action string instead of the field built in
        // onCreateView.
        IntentFilter mIntentFilterEraseProgress = new IntentFilter();
        mIntentFilterEraseProgress.addAction("SEND_ERASE_PROGRESS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastEraseProgress, mIntentFilterEraseProgress);
    }

    @Override
    public void unregisterEraseReceiver() {
        // Same tolerance as unregisterReceiver for an erase receiver that is not registered.
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastEraseProgress);
        } catch (IllegalArgumentException e) {
            LogUtils.d("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
        }
    }

    /**
     * Works as a toggle. A downloaded file is erased. Otherwise, when online, the document is
     * downloaded, and offline shows a dialog. In both file cases the media is paused and reading
     * stopped first when the document can start in advanced view.
     */
    @Override
    public void startDownload(Document document, Folder folder, DocumentActionBarManager adapterManager) {
        if (document.isFileManuallyDownloaded()) {
            if (adapterManager != null)
                adapterManager.pauseMultimedia();

            if (document.getCanBeStartedAtAdvancedView())
                stopReading(document);

            deleteDoc(document);
        } else if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (adapterManager != null)
                adapterManager.pauseMultimedia();

            if (document.getCanBeStartedAtAdvancedView())
                stopReading(document);

            downloadDoc(document);
        } else {
            StandardRoundDialog.build(getContext(),
                    I18nUtils.getTranslatedResource(R.string.TR_ATENCION),
                    I18nUtils.getTranslatedResource(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD), null, null, true).show();
        }

    }

    /**
     * Sets the static mode shared by all instances. It takes effect in the next onCreateView, not
     * in views already created.
     */
    public void setAdvancedGlobalDocumentationModeIsActive(Boolean isActive) {
        globalActiveAdvancedViewMode = isActive;
    }

}
