/*
 * Loads the documentation folder tree from the folders web service, stores the whole tree as the
 * global root folder, and narrows it to the folder this screen shows. Each folder the user opens
 * becomes a DocFragment pushed onto the child back stack, and listaFragmentos mirrors that stack
 * so its last entry is the visible page. Local broadcasts patch documents in the loaded tree in
 * place, reload after an upload, or navigate to a tab or folder from a shortcut. Receivers are
 * registered in onCreateView and unregistered in onDestroyView. Pages built while detached wait in
 * fragmentosPendientes until onAttach commits them.
 */
package com.zenmeren.wikiquiz.docs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.docs.callbacks.DocManagerFragmentInterface;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.NameFragment;
import com.zenmeren.wikiquiz.menu.TabsCallback;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.DocumentGame;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.ShortcutLink;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.BroadcastUtils;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersParser;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersRequest;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersResponse;

import java.util.ArrayList;

public class DocManagerFragment extends NameFragment implements IServiceResponse, DocManagerFragmentInterface {
    /**
     * The only page kind initFragment builds; any other value produces no fragment.
     */
    private static final int DOC_FRAGMENT = 0;
    public static final String ALERT_FINISH = "ALERT_FINISH";
    public static final String REMAINING_TIME = "REMAINING_TIME";
    /**
     * Top folder shown by this screen. It can be a subfolder of the global root when a tab folder
     * is given or the root has a single child. Broadcast document lookups search from here.
     */
    private Folder rootFolder;
    /**
     * Folder of the visible page. It is null until the first initFragment call, which sets it to
     * rootFolder.
     */
    private Folder mCurrentFolder;
    /**
     * Tile color handed to the next page; it is -1 when navigation came from a shortcut or a
     * folder id.
     */
    private int passedTileParentColor;
    /**
     * Mirror of the child back stack. Every committed page is appended here, and back and the
     * version-change refresh remove entries from the end.
     */
    private ArrayList<DocFragment> listaFragmentos;
    /**
     * Pages created while the fragment was not attached; onAttach commits them.
     */
    private ArrayList<DocFragment> fragmentosPendientes;
    private Handler mHandler;
    /**
     * A value of 0 means no tab folder, so the narrowed tree root is shown.
     */
    private long tabFolderId;
    private TabsCallback tabsCallback;
    private int lastGlobalVersion;
    /**
     * False until the first successful response builds the first page; later responses are handled
     * as refreshes.
     */
    private boolean initScreen = false;
    /**
     * Null until onCreateView reads the world default. Because it is only read when null, a value
     * set through changeGlobalDocMode survives view recreation.
     */
    private Boolean advancedGlobalDocumentationModeIsActive;  //whether the advanced documentation view mode is active


    private BroadcastReceiver broadcastFinishUpload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload runs 2000 ms later on mHandler instead of inside onReceive.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 2000);
        }
    };

    /**
     * Copies the broadcast document's state onto the matching document object in the loaded tree.
     * Nothing happens before the first successful load (rootFolder null) or when the id is not
     * found under rootFolder.
     */
    private BroadcastReceiver broadcastUpdateDocument = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle mBundle = intent.getExtras();
            Document doc = mBundle.getParcelable("DOCUMENT");
            DocumentGame juego = mBundle.getParcelable("GAME");
            if (rootFolder != null) {
                Document documento = rootFolder.searchDocument(doc.getDocId());
                if (documento != null) {
                    documento.setIsShared(doc.getIsShared());
                    // The game list is replaced by a one-element list holding the broadcast game,
                    // whatever the document held before.
                    ArrayList<DocumentGame> juegos = new ArrayList<DocumentGame>();
                    juegos.add(juego);
                    documento.setGame(juegos);
                    documento.setTries(doc.getTries());
                    documento.setIsFavourite(doc.getIsFavourite());
                    documento.setRatingAverage(doc.getRatingAverage());
                    documento.setRatingAmount(doc.getRatingAmount());
                    documento.setUserRating(doc.getUserRating());
                    //A document already marked as read is never unmarked
                    if (!documento.getIsRead()) {
                        documento.setIsRead(doc.getIsRead());
                    }
                    // The broadcast value from getTimeReading is stored through
                    // setTimeReadingNormal.
                    documento.setTimeReadingNormal(doc.getTimeReading());
                    documento.setIsNew(doc.getIsNew());
                    documento.setIsCompleted(doc.getIsCompleted());
                }
            }
        }
    };

    /**
     * Clears only the new flag of the document with the broadcast id; an unknown id or an unloaded
     * tree is ignored.
     */
    private BroadcastReceiver broadcastUpdateRemoveNew = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle mBundle = intent.getExtras();
            long id = mBundle.getLong("DOC_ID");

            if (rootFolder != null) {
                Document documento = rootFolder.searchDocument(id);
                if (documento != null) {
                    documento.setIsNew(false);
                }
            }
        }
    };

    private BroadcastReceiver broadcastImageGalleryShortcut = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Only the instance whose fragmentWorldTabId matches the sender's tab id reacts, so
            // other documentation tabs ignore the shortcut.
            if(bundle.getInt("CURRENT_DOC_WORLD_TAB_ID") == fragmentWorldTabId){
                // <shortcut_type>TAB</shortcut_type> or <shortcut_type>FOLDER</shortcut_type>
                ShortcutLink shortcut = bundle.getParcelable("SHORTCUT");
                // Shortcut types other than TAB and FOLDER are ignored.
                switch (shortcut.getShortcutType()){
                    case TAB:
                        selectTab(shortcut.getResource());
                        break;
                    case FOLDER:
                        // The search starts from the global root, not this.rootFolder, so a folder
                        // outside this tab's subtree can still be found. If no folder matches,
                        // null reaches selectFolder, which shows the not-accessible dialog.
                        Folder folderToSelect = Folder.getRootFolder().searchFolder(Long.parseLong(shortcut.getResource()));
                        selectFolder(folderToSelect, -1);
                        break;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The hosting context must implement TabsCallback, or this cast throws ClassCastException.
        tabsCallback = (TabsCallback) this.getContext();
        if (advancedGlobalDocumentationModeIsActive == null) {  //this flag states advanced documents view mode
            advancedGlobalDocumentationModeIsActive = World.getCurrent().getAdvancedDocumentationViewMode();
        }
        // A missing or 0 FOLDER_ID leaves tabFolderId at 0, so the whole tree is shown.
        if (getArguments() != null && getArguments().getLong("FOLDER_ID") != 0) {
            tabFolderId = getArguments().getLong("FOLDER_ID");
        }
        //registramos el broadcast para actualizar los juegos en local
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastUpdateDocument, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("REMOVE_NEW");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastUpdateRemoveNew, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastImageGalleryShortcut, intentFilter3);

        IntentFilter intentFilterFinishUpload = new IntentFilter();
        intentFilterFinishUpload.addAction("FINISHED_UPLOAD");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastFinishUpload, intentFilterFinishUpload);

        // The spinner uses the theme's first color, or gray when no theme is set.
        if (currentTheme != null) {
            setProgressColor(Color.WHITE, currentTheme.getColor1Int());
        } else {
            setProgressColor(Color.WHITE, Color.GRAY);
        }

        // The handler, page list and pending list are created once and kept when the view is
        // recreated. The Handler binds to the looper of the thread running onCreateView, and later
        // service callbacks post their UI work to that looper.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (listaFragmentos == null) {
            listaFragmentos = new ArrayList<DocFragment>();
        }
        if (fragmentosPendientes == null) {
            fragmentosPendientes = new ArrayList<DocFragment>();
        }
        showProgress();

        // When online, the cached documentation result is cleared before the request. When
        // offline, the cache is left in place.
        if (getContext() != null && NetworkUtils.isNetworkAvailable(getContext())) {
            WikiQuizApplicationCache.getInstance().clearCacheResult("DOCUMENTATION");
        }
        launchGetDocumentationService();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackerManager.getInstance().trackEvent("MENU_ACCESS", "DOCUMENTATION", "");
    }

    /**
     * Builds the request with the world token and the current network state. The answer arrives
     * asynchronously in onCallObtained or onError on this fragment.
     */
    private void launchGetDocumentationService() {
        boolean isNetworkAvailable = false;
        if (getContext() != null) {
            isNetworkAvailable = NetworkUtils.isNetworkAvailable(getContext());
        }
        FoldersRequest req = new FoldersRequest(LoginUtils.getInstance().getWorldToken(), isNetworkAvailable);
        FoldersParser par = new FoldersParser();
        BaseService service = new BaseService(par);
        service.getGetAsync(req, this);
    }

    @Override
    public String getName() {
        return I18nUtils.getTranslatedResource(R.string.TR_DOCUMENTACION);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_doc_manager;
    }

    @Override
    public void onCallObtained(String tag, final BaseResponse response) {
        // An exception from the base class is printed and swallowed, so the response is still
        // processed.
        try {
            super.onCallObtained(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissLoading();
        // Maintenance and version errors only show a dialog; the tree and pages stay as they were.
        if (response != null && response.isAppInMaintenance()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[DocManagerFragment] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(getContext());
                }
            });
        } else if (response != null && response.isVersionError()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[DocManagerFragment] received version_error: ", Boolean.toString(response.isVersionError()));
                    LogUtils.d("DocManagerFragment - RESPONSE DOCUMENTATION SERVICE", response.toString());
                    DialogUtils.showDialogUpdateApp(getContext());
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
            // The cast relies on the service having been built with FoldersParser.
            Folder mRootFolder = ((FoldersResponse) response).getFolder();
            // The full tree becomes the global root before any narrowing, so shortcut lookups and
            // the version check see the whole tree.
            Folder.setRootFolder(mRootFolder);
            rootFolder = mRootFolder;
            // Example: with tabFolderId 42 and a root oid of 1, rootFolder becomes the folder 42
            // found in the tree. If no such folder exists, the method returns without building a
            // page.
            if (tabFolderId != 0 && rootFolder.getOid().longValue() != tabFolderId) {
                rootFolder = rootFolder.searchFolder(tabFolderId);
            }
            if (rootFolder == null) {
                return;
            }
            // A root with exactly one child folder is skipped one level. For example, root → A
            // shows A as the top.
            if (rootFolder.getFolderChildren().size() == 1) {
                rootFolder = rootFolder.getFolderChildren().get(0);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!initScreen) {
                        initFragment(DOC_FRAGMENT);
                        initScreen = true;
                    } else {
                        // Refrescando
                        if (getContext() != null && NetworkUtils.isNetworkAvailable(getContext()) && WikiQuizApplicationCache.getInstance().getLastVersionDocumentation() != null) {
                            lastGlobalVersion = Integer.parseInt(WikiQuizApplicationCache.getInstance().getLastVersionDocumentation());
                            // Example: stored "7" and new global version 8 show the
                            // changed-documentation dialog, pop every page, reset to rootFolder
                            // and build a fresh root page.
                            if (lastGlobalVersion != Folder.getRootFolder().getGlobalVersion()) {
                                DialogUtils.showDialog(getActivity(), I18nUtils.getTranslatedResource(R.string.TR_LA_DOCUMENTACION_HA_CAMBIADO));
                                // popBackStack is asynchronous, so the entry count does not drop
                                // during the loop. The loop therefore runs once per entry and
                                // drops one listaFragmentos entry each time.
                                for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); i++) {
                                    try {
                                        getChildFragmentManager().popBackStack();
                                    } catch (IllegalStateException error) {

                                    }
                                    if (listaFragmentos.size() >= 1) {
                                        listaFragmentos.remove(listaFragmentos.size() - 1);
                                    }
                                }
                                mCurrentFolder = rootFolder;
                                initFragment(DOC_FRAGMENT);
                            } else {
                                // When the version is unchanged, the open pages are rebound to the
                                // matching folders of the new tree, and mCurrentFolder follows the
                                // top page.
                                if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                                    updateFragments(rootFolder, listaFragmentos, 0);
                                    mCurrentFolder = listaFragmentos.get(listaFragmentos.size() - 1).getCurrentFolder();
                                }
                            }
                        }
                    }

                    // The version is stored after every successful load, so the next refresh
                    // compares against this tree.
                    WikiQuizApplicationCache.getInstance().setLastVersionDocumentation(Integer.toString(Folder.getRootFolder().getGlobalVersion()));
                    dismissLoading();
                    dismissProgress();
                }
            });
        }
    }

    /**
     * Walks the page list and the tree in step. Page 0 gets the field this.rootFolder. At each
     * level, the child whose oid equals the next page's folder oid rebinds that page with its
     * parent's color, and the walk recurses. Example: pages [root, A, B] over a new tree root→A→B
     * rebind page 1 to A and page 2 to B. The walk stops at the first level with no match.
     */
    private void updateFragments(Folder rootFolder, ArrayList<DocFragment> fragments, int index) {
        if (index == 0) {
            fragments.get(0).setNewArguments(this.rootFolder, this.rootFolder.getColorInt());
        }
        if (fragments.size() > index + 1) {
            for (Folder folder : rootFolder.getFolderChildren()) {
                if (fragments.get(index + 1).getFolderOid() != null && folder.getOid().equals(fragments.get(index + 1).getFolderOid())) {
                    fragments.get(index + 1).setNewArguments(folder, rootFolder.getColorInt());
                    updateFragments(folder, fragments, index + 1);
                    break;
                }
            }
        }
    }

    @Override
    public void onError(ServiceResponseError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    /**
     * The work is posted with a zero delay, so it runs on mHandler's thread after the current
     * message. It hides the top page's progress and this fragment's progress.
     */
    public void dismissLoading() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listaFragmentos != null && listaFragmentos.size() > 0 && listaFragmentos.get(listaFragmentos.size() - 1) != null) {
                    listaFragmentos.get(listaFragmentos.size() - 1).dismissProgress();
                }
                dismissProgress();
            }
        }, 0);
    }

    @Override
    public void selectFolder(Folder folder, int passedTileTextColor) {
        if (folder != null) {
            if (!mCurrentFolder.getOid().equals(folder.getOid())) {
                mCurrentFolder = folder;
                passedTileParentColor = passedTileTextColor;
                initFragment(DOC_FRAGMENT);
                // A folder without a child list counts as having 0 children, so the spinner
                // broadcast reports true.
                int size = (folder != null && folder.getFolderChildren() != null) ? folder.getFolderChildren().size() : 0;
                BroadcastUtils.selectSpinner(getContext(), size == 0, folder.getOid());
            } else {
                // Selecting the folder already shown adds no page and shows a dialog instead.
                DialogUtils.showDialog(getContext(), I18nUtils.getTranslatedResource(R.string.TR_CARPETA_ACTUAL));
            }
        } else {
            DialogUtils.showDialog(getContext(), I18nUtils.getTranslatedResource(R.string.TR_CARPETA_NO_ACCESIBLE));
        }
    }

    @Override
    public void selectFolder(String folderId) {
        // Searches from this.rootFolder. A non-numeric id throws NumberFormatException.
        selectFolder(rootFolder.search(Long.parseLong(folderId)), -1);
    }

    @Override
    public void goToTab(String tabId) {
        // Switches the host's tab. When hosted in a FragmentContainerActivity, that activity is
        // also finished. selectTab below does the same.
        tabsCallback.goToTab(Integer.parseInt(tabId));
        if (getContext() instanceof FragmentContainerActivity) {
            ((FragmentContainerActivity) getContext()).finish();
        }
    }

    public void selectTab(String tabId) {
        tabsCallback.goToTab(Integer.parseInt(tabId));
        if (getContext() instanceof FragmentContainerActivity) {
            ((FragmentContainerActivity) getContext()).finish();
        }
    }

    @Override
    public void back(boolean quitarUltimoFragment) {
        getChildFragmentManager().popBackStack();
        if (quitarUltimoFragment && listaFragmentos.size() >= 1) {
            listaFragmentos.remove(listaFragmentos.size() - 1);
            try {
                mCurrentFolder = listaFragmentos.get(listaFragmentos.size() - 1).getCurrentFolder();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refresh() {
        // When offline, no request is sent; only the loading state is cleared.
        if (getContext() != null && NetworkUtils.isNetworkAvailable(getContext())) {
            WikiQuizApplicationCache.getInstance().clearCacheResult("DOCUMENTATION");
            launchGetDocumentationService();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void loading() {
        showProgress();
    }

    /**
     * Builds a page for mCurrentFolder. On the first call, mCurrentFolder defaults to rootFolder
     * and takes its tile color.
     */
    private void initFragment(int pos) {
        DocFragment fragment;

        if (mCurrentFolder == null) {
            mCurrentFolder = rootFolder; // no ha seleccionado ninguna carpeta, muestra la raiz
            passedTileParentColor = rootFolder.getColorInt(); // colores tile raiz
        }

        // Folders are compared by oid, not by reference.
        boolean isRootFolder = mCurrentFolder.getOid().equals(rootFolder.getOid());
        switch (pos) {
            case DOC_FRAGMENT:
                fragment = DocFragment.newInstance(mCurrentFolder, rootFolder, isRootFolder, passedTileParentColor,fragmentWorldTabId);
                // The current global mode is copied to each new page; pages built earlier keep the
                // mode they were given.
                fragment.setAdvancedGlobalDocumentationModeIsActive(advancedGlobalDocumentationModeIsActive); //setting global doc mode to fragment instance
                fragment.setCallback(this);
                break;
            default:
                fragment = null;
                break;
        }
        if (fragment != null) {
            if (isAdded()) {
                android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // Every page is its own back-stack entry. commitAllowingStateLoss lets the commit
                // go through even after state has been saved.
                transaction.replace(R.id.fragment_manager_container, fragment).addToBackStack(null).commitAllowingStateLoss();
                listaFragmentos.add(fragment);
            } else {
                // A detached fragment cannot use its child fragment manager, so the page waits for
                // onAttach.
                fragmentosPendientes.add(fragment);
            }
        }
        // Runs on both paths, including when no fragment was built.
        dismissLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (fragmentosPendientes != null) {
            // Queued pages are committed in the order they were queued, each as a separate
            // back-stack entry mirrored in listaFragmentos.
            while (fragmentosPendientes.size() != 0) {
                DocFragment fragment = fragmentosPendientes.remove(0);

                android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.fragment_manager_container, fragment).addToBackStack(null).commitAllowingStateLoss();
                listaFragmentos.add(fragment);
            }
        }
    }

    @Override
    public void changeGlobalDocMode(Boolean advancedGlobalDocumentationModeIsActive) {
        // Affects only pages built afterwards through initFragment.
        this.advancedGlobalDocumentationModeIsActive = advancedGlobalDocumentationModeIsActive;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the four registrations in onCreateView, so each view lifetime registers each
        // receiver once.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastUpdateDocument);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastUpdateRemoveNew);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastFinishUpload);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastImageGalleryShortcut);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed while more than one page is open. With a single page, false lets the
        // host handle it.
        if (listaFragmentos.size() > 1) {
            back(true);
            return true;
        }
        return false;
    }

    @Override
    public int getRecyclerHeight() {
        return 0;
    }
}
