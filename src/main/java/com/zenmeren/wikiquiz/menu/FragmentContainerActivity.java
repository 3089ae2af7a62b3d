/*
 * Hosts one fragment, chosen by a world tab id passed in the launch intent. For tabs of type 6 in
 * worlds that allow it, it also runs a document upload flow through a bottom sheet managed by
 * UploadDocumentHelper. A file is picked through the photo, video or icon managers or a document
 * picker, and its path is stored by type. launchGetFoldersService then asks the server for the
 * folder tree, onCallObtained fills the helper's folder spinner from the reply and hands control
 * back through processDocument, and an UPLOAD reply finishes or fails the upload. The shared field
 * uploadFileType decides which stored path getFileToUpload returns, and UI work from callbacks is
 * posted through mHandler, which is created in onCreate.
 */
package com.zenmeren.wikiquiz.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.activities.WikiQuizBaseFragment;
import com.zenmeren.wikiquiz.chat.MenuChatCallback;
import com.zenmeren.wikiquiz.custom.dialogs.SpinnerDialog;
import com.zenmeren.wikiquiz.custom.dialogs.StandardRoundDialog;
import com.zenmeren.wikiquiz.docs.DocManagerFragment;
import com.zenmeren.wikiquiz.docs.callbacks.UploadDocumentCallback;
import com.zenmeren.wikiquiz.docs.details.WebActivity;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.docs.upload.UploadDocumentHelper;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.model.WorldTab;
import com.zenmeren.wikiquiz.model.WorldTabTable;
import com.zenmeren.wikiquiz.permisions.PermissionManager;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PhotoManager;
import com.zenmeren.wikiquiz.utils.VideoManager;
import com.zenmeren.wikiquiz.utils.WikiQuizPhotoManager;
import com.zenmeren.wikiquiz.utils.WikiQuizVideoManager;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersParser;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersRequest;
import com.zenmeren.wikiquiz.webservices.services.folders.FoldersResponse;
import com.zenmeren.wikiquiz.webservices.services.upload_documents.UploadDocumentResponse;

import java.util.ArrayList;

/**
 * Acts as the service callback for every request it launches, and as the callback object that the
 * upload helper, chat and menu header code call into; the chat and menu header methods do nothing
 * here.
 */
public class FragmentContainerActivity extends WikiQuizActionBarActivity
        implements IServiceResponse, SocketHelper.AnimationPointsCallback, UploadDocumentCallback,
        MenuChatCallback, MenuHeaderCallback, TabsCallback {

    /**
     * Intent and bundle keys; WORLD_TAB_ID and WORLD_TAB_TYPE are written by startActivity and
     * read back in onCreate, where Integer.MIN_VALUE stands for a missing extra.
     */
    private static final String ERROR = "ERROR";
    private static final String DOWNLOAD_DOC = "DOWNLOAD_DOC";
    private static final String WORLD_TAB_TYPE = "WORLD_TAB_TYPE";
    private static final String WORLD_TAB_ID = "WORLD_TAB_ID";
    /**
     * Created in onCreate on the activity's thread; runnables posted to it run there after the
     * current callback returns, which is why processDocument and dialogs are posted rather than
     * called directly.
     */
    private Handler mHandler;
    private View bottomSheetLayout;

    // Upload document
    private UploadDocumentHelper uploadDocumentHelper;
    /**
     * Uri returned by the document picker (request 4000); it is kept in a field so that
     * processDocument can still read it when reached later from the permission result for request
     * 600, and processDocument clears it once resolved.
     */
    private Uri documentUri;
    private IntentFilter mIntentFilterSynchronize;

    /**
     * Photo manager for the document itself, whose images go to the photo editor first;
     * mPhotoManagerUploadIcon only sets the upload icon. Both of these and the video manager stay
     * null unless upload is enabled in onCreate.
     */
    private WikiQuizPhotoManager mWikiQuizPhotoManager;
    private WikiQuizPhotoManager mPhotoManagerUploadIcon;
    private WikiQuizVideoManager mWikiQuizVideoManager;

    /**
     * One path per upload type; getFileToUpload returns the one that matches uploadFileType, so
     * each source sets its path together with the type.
     */
    private String photoPath;
    private String videoPath;
    private String urlPath;
    private String documentPath;

    private DocsType uploadFileType;
    /**
     * Written by broadcastSelectedFolder; when true, onCallObtained preselects selectedFolderId in
     * the folder spinner.
     */
    private boolean isLeafNode;
    private long selectedFolderId;
    private FolderSpinnerAdapter folderSpinnerAdapter;
    private SpinnerDialog spinnerDialog;
    /**
     * Path of the image shown in the helper's icon holder; set by the icon manager and by the
     * photo editor result, and cleared by removeIconPathFile.
     */
    private String iconPathFile;

    /**
     * The tab type is passed as a plain int; onCreate enables uploads only when it equals 6.
     */
    public static void startActivity(Context context, int worldTabId, int worldTabType) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra(WORLD_TAB_ID, worldTabId);
        intent.putExtra(WORLD_TAB_TYPE, worldTabType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fragment_container;
    }

    /**
     * Passes this activity as the handler, so replies to requests sent here arrive in
     * onCallObtained and onError.
     */
    @Override
    public void launchService(BaseRequest request, BaseParser parser) {
        super.launchService(request, parser, this);
    }

    /**
     * Sends a local broadcast with action PAUSE_VIDEO, which reaches only receivers registered
     * with LocalBroadcastManager in this app process.
     */
    @Override
    public void stopVideos() {
        Intent intent = new Intent();
        intent.setAction("PAUSE_VIDEO");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Listens for SELECTED_FOLDER broadcasts while upload is enabled. A non-leaf folder sets
     * isLeafNode to false but leaves the previous selectedFolderId in place, so the spinner
     * preselection is simply skipped.
     */
    private BroadcastReceiver broadcastSelectedFolder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isLeafNode = intent.getBooleanExtra("IS_LEAF_NODE", false);
            if (isLeafNode)
                selectedFolderId = intent.getLongExtra("SELECTED_FOLDER_ID", -1L);
        }
    };


    /**
     * Reads the extras ERROR, DOWNLOAD_DOC and FOLDER_PARENT and forwards them to
     * finishedDownload; getExtras must not return null, since getBoolean is called on it directly.
     */
    private BroadcastReceiver broadcastFullFinishedDownload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle arguments = intent.getExtras();
            boolean error = arguments.getBoolean(ERROR, false);
            Document downloadDoc = arguments.getParcelable(DOWNLOAD_DOC);
            Folder folder = arguments.getParcelable("FOLDER_PARENT");
            finishedDownload(error, downloadDoc, folder);
        }
    };

    /**
     * Receives the result of every request launched with this activity as callback; callerClass is
     * the id set on the request, such as DOCUMENTATION_SPINNER from launchGetFoldersService.
     * Maintenance and version errors are checked first and take precedence over success or
     * failure, and a null response falls through to the failure switch.
     */
    @Override
    public void onCallObtained(String callerClass, BaseResponse response) {
        // If the base handling throws, the stack trace is printed and nothing below runs,
        // including dismissSpinner.
        try {
            super.onCallObtained(callerClass, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (response != null && response.isAppInMaintenance()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[MenuActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(FragmentContainerActivity.this);
                }
            });
        } else if (response != null && response.isVersionError()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[MenuActivity] received version_error: ",Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(FragmentContainerActivity.this);
                }
            });
        } else {
            // Boolean.TRUE.equals treats a null isSuccess as failure instead of throwing while
            // unboxing.
            if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
                switch (callerClass) {
                    case "DOCUMENTATION_SPINNER":
                        FoldersResponse foldersResponse = (FoldersResponse) response;

                        // Index 0 is a blank placeholder with oid -1, so the spinner starts with
                        // no real folder selected and real folders begin at index 1;
                        // getFoldersHierarchy(0) supplies the rest.
                        ArrayList<Folder> folderList = new ArrayList<>();
                        Folder nullFolder = new Folder();
                        nullFolder.setName(" ");
                        nullFolder.setOid(-1L);
                        folderList.add(nullFolder);
                        folderList.addAll(foldersResponse.getFolder().getFoldersHierarchy(0));

                        folderSpinnerAdapter = new FolderSpinnerAdapter(this, folderList);
                        uploadDocumentHelper.getSelectableSpinner().setAdapter(folderSpinnerAdapter);
                        uploadDocumentHelper.getSelectableSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Each new selection makes the helper re-run its required-field
                                // check against the chosen entry.
                                uploadDocumentHelper.checkRequiredFields();
                                folderSpinnerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        if (isLeafNode) {
                            // Set the selected folder by default in the spinner if the user is
                            // uploading from any child folder
                            for (int i = 0; i < folderList.size(); i ++) {
                                // The loop does not stop at a match, so the last folder with that
                                // oid is selected. For example, with the list placeholder(-1), 10,
                                // 12 and selectedFolderId 12, index 2 is selected; with no match
                                // the selection stays at index 0.
                                if (folderList.get(i).getOid().equals(selectedFolderId)) {
                                    uploadDocumentHelper.getSelectableSpinner().setSelection(i);
                                }
                            }
                        }
                        // Posted so that the helper continues only after the adapter, the listener
                        // and the preselection above are in place.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadDocumentHelper.processDocument();
                            }
                        });
                        break;
                    case "UPLOAD":
                        UploadDocumentResponse uploadDocumentResponse = (UploadDocumentResponse) response;
                        LogUtils.d("UPLOAD_DOCUMENTATION: " + uploadDocumentResponse.toString());
                        // The awarded points are handed to finishUpload on the handler thread,
                        // together with the success flag true and an empty string.
                        int points = uploadDocumentResponse.getAwardedPoints();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadDocumentHelper.finishUpload(points, true, "");
                            }
                        });
                        break;
                }
            } else {
                switch (callerClass) {
                    case "DOCUMENTATION_SPINNER":
                        // On failure the spinner gets an empty list and a listener that only
                        // refreshes the adapter, yet processDocument is still posted, so the
                        // upload screen continues without folders.
                        ArrayList<Folder> folderList = new ArrayList<>();

                        folderSpinnerAdapter = new FolderSpinnerAdapter(this, folderList);
                        uploadDocumentHelper.getSelectableSpinner().setAdapter(folderSpinnerAdapter);
                        uploadDocumentHelper.getSelectableSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                folderSpinnerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadDocumentHelper.processDocument();
                            }
                        });
                        break;
                    case "UPLOAD":
                        // A failed upload shows an error dialog and returns the helper to screen
                        // 2, whereas a failed folder request shows no dialog.
                        showInfoDialog(this, "", I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO));
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadDocumentHelper.selectScreenToShow(2);
                            }
                        });
                        break;
                    // Any other failed request id gets a generic error dialog; successful replies
                    // with ids not listed above are ignored.
                    default:
                        showInfoDialog(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                        break;
                }
            }
        }
        // Runs after every branch above, including the maintenance and version errors, and closes
        // the spinner opened by launchGetFoldersService.
        dismissSpinner();
    }

    @Override
    public void onError(ServiceResponseError serviceResponseError) {
        // Closes both kinds of progress UI, because the failing request may have opened either
        // one.
        dismissProgressDialog();
        dismissSpinner();
        Log.e("[MenuActivity]", "onError");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        // The placeholder status bar view is hidden; from Lollipop on, and when a theme is set,
        // the real status bar is tinted with a darker version of the theme's first color.
        findViewById(R.id.view_status_bar).setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (currentTheme != null) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ColorUtils.darkenColor(currentTheme.getColor1Int()));
            }
        }
        mIntentFilterSynchronize = new IntentFilter();
        mIntentFilterSynchronize.addAction("show_synch_dialog_action");

        int worldTabId = getIntent().getIntExtra(WORLD_TAB_ID, Integer.MIN_VALUE);
        int worldTabType = getIntent().getIntExtra(WORLD_TAB_TYPE, Integer.MIN_VALUE);

        // Without a tab id extra, no fragment is added and the activity stays open; with an id
        // that matches no stored tab, the activity finishes.
        if (worldTabId != Integer.MIN_VALUE) {
            WorldTab worldTab = (WorldTab) WorldTabTable.getCurrent().findOneByPk(worldTabId);
            if (worldTab != null) {
                super.setTitle(worldTab.getName());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                WikiQuizBaseFragment fragment = worldTab.getFragment();

                // Opened from a chat: pass the chat participants on to the fragment
                ArrayList<Parcelable> chatFriendsList = getIntent().getParcelableArrayListExtra("CHAT_FRIENDS_LIST");
                // When a chat participant list is present, the toolbar is hidden and the tab's
                // fragment must be a FriendsFragment, otherwise the cast throws
                // ClassCastException.
                if (chatFriendsList != null) {
                    getToolbar().setVisibility(View.GONE);
                    String chatColor = getIntent().getStringExtra("CHAT_COLOR");
                    String chatImage = getIntent().getStringExtra("CHAT_GROUP_IMAGE");
                    String chatName = getIntent().getStringExtra("CHAT_GROUP_NAME");
                    int chatNumberOfParticipants = getIntent().getIntExtra("CHAT_NUMBER_PARTICIPANTS", 0);
                    ((FriendsFragment) fragment).setChatFriendsList(getIntent().getParcelableArrayListExtra("CHAT_FRIENDS_LIST"), chatColor, chatImage, chatName, chatNumberOfParticipants);
                }
                fragment.setWorldTabId(Integer.valueOf(worldTab.getWorldTabId().intValue()));
                // A document manager tab that has its own folder receives that folder id as the
                // FOLDER_ID argument, set before the transaction commits.
                if (fragment instanceof DocManagerFragment && worldTab.getFolderTabId() != null) {
                    Bundle args = new Bundle();
                    args.putLong("FOLDER_ID", worldTab.getFolderTabId());
                    fragment.setArguments(args);
                }
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
            } else {
                finish();
            }
        }
        bottomSheetLayout = findViewById(R.id.content_bs_layout);
        // The upload UI is built only for tab type 6 in a world that allows document uploads; a
        // missing type extra reads as Integer.MIN_VALUE and so disables it. The folder receiver is
        // registered here and again in onResume.
        if (worldTabType == 6 && currentWorld.getCanUploadDocuments()) {
            registerSelectedFolderReceiver();
            uploadDocumentHelper = new UploadDocumentHelper(this.getDelegate(), this, this);
            // The helper starts on screen 1, collapsed; every error callback below also returns it
            // to screen 1.
            uploadDocumentHelper.initGraphicalElements();
            uploadDocumentHelper.selectScreenToShow(1);
            uploadDocumentHelper.collapseView();

            // Images taken for upload go to the photo editor first; its result comes back in
            // onActivityResult with request code 7, where the path is stored and the folder
            // request starts.
            mWikiQuizPhotoManager = new WikiQuizPhotoManager(this, new PhotoManager.IOnImageRetrieved() {
                @Override
                public void onGetImageFile(String imagePath) {

                    PhotoEditorActivity.startActivityForResult(FragmentContainerActivity.this, imagePath);
                }

                @Override
                public void onGetImageError() {
                    Toast.makeText(FragmentContainerActivity.this, getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
                    uploadDocumentHelper.setUploading(false);
                    uploadDocumentHelper.selectScreenToShow(1);
                }
            }, savedInstanceState);

            mPhotoManagerUploadIcon = new WikiQuizPhotoManager(this, new PhotoManager.IOnImageRetrieved() {
                @Override
                public void onGetImageFile(String imagePath) {
                    // The icon image is decoded from file only for display; its path is kept in
                    // iconPathFile for the helper.
                    uploadDocumentHelper.getIconHolder().setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    iconPathFile = imagePath;
                }

                @Override
                public void onGetImageError() {
                    Toast.makeText(FragmentContainerActivity.this, getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
                    uploadDocumentHelper.setUploading(false);
                    uploadDocumentHelper.selectScreenToShow(1);
                }
            }, savedInstanceState);

            // An empty video path is ignored without resetting the helper; a valid one sets the
            // type to VIDEO before asking for folders, so that getFileToUpload returns videoPath.
            mWikiQuizVideoManager = new WikiQuizVideoManager(this, new VideoManager.IOnVideoRetrieved() {
                @Override
                public void onGetVideoFile(String videoPath, String videoPreviewPath) {
                    if (!StringUtils.isEmpty(videoPath)) {
                        FragmentContainerActivity.this.videoPath = videoPath;
                        uploadFileType = DocsType.VIDEO;

                        launchGetFoldersService();
                    }
                }

                @Override
                public void onGetVideoError() {
                    uploadDocumentHelper.setUploading(false);
                    uploadDocumentHelper.selectScreenToShow(1);
                }
            }, savedInstanceState);

            // Shows the bottom sheet and enables the helper's view.
            enableUploadDocuments();
        } else {
            disableUploadDocuments();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whether or not upload was enabled; any failure while unregistering is printed
        // instead of thrown.
        try{
            unregisterSelectedFolderReceiver();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    private void unregisterSelectedFolderReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastSelectedFolder);
        } catch (IllegalArgumentException exc) {
            LogUtils.d("IllegalArgumentException catched: broadcastSelectedFolder receiver is not registered");
        }
    }

    /**
     * Both enable and disable check the helper for null, because disableUploadDocuments runs in
     * onCreate when the helper was never created.
     */
    public void enableUploadDocuments() {
        bottomSheetLayout.setVisibility(View.VISIBLE);
        if (uploadDocumentHelper != null)
            uploadDocumentHelper.setEnableView(true);
    }

    public void disableUploadDocuments() {
        bottomSheetLayout.setVisibility(View.GONE);
        if (uploadDocumentHelper != null)
            uploadDocumentHelper.setEnableView(false);
    }

    public void registerSelectedFolderReceiver() {
        IntentFilter lFilter = new IntentFilter();
        lFilter.addAction("SELECTED_FOLDER");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastSelectedFolder, lFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the folder receiver on each resume while upload is enabled.
        if (uploadDocumentHelper != null)
            registerSelectedFolderReceiver();
    }

    /**
     * With no error, the document opens from its local copy; on error, its remote url is used
     * instead. folder must not be null, since its color and name are read.
     */
    public void finishedDownload(boolean error, Document downloadDoc, Folder folder) {
        if (!error) {
            WebActivity.startActivity(this, downloadDoc, downloadDoc.getDocId(), downloadDoc.getDocsType(), folder.getColorInt(), downloadDoc.getLocalUrl(), downloadDoc.getName(), folder.getName(), true);
        } else {
            WebActivity.startActivity(this, downloadDoc, downloadDoc.getDocId(), downloadDoc.getDocsType(), folder.getColorInt(), downloadDoc.getUrl(), downloadDoc.getName(), folder.getName(), true);
        }
    }

    @Override
    public void showSynchronizedEventsDialog() {
        // Only worlds that monitor documentation show the sync dialog.
        if (World.getCurrent().getMonitorDocumentation()) {
            showOfflineSynchronizedDialog();
        }
    }

    @Override
    public void addChatPendingMessages(int pendingMessages) {
        // Unused method on Fragment Container Activity
    }

    @Override
    public void updateChatPendingMessages(int pendingMessages) {
        // Unused method on Fragment Container Activity
    }

    @Override
    public void showMenuHeader(boolean showHeader, View progress, Integer pendingMessages) {
        // Unused method on Fragment Container Activity
    }

    @Override
    public void goToTab(int tabCode) {
        // Unused method on Fragment Container Activity
    }

    public void showOfflineSynchronizedDialog() {
        final Context context = this;
        // Posting to mHandler shows the dialog on the activity's thread, so callers on other
        // threads can use this method.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                StandardRoundDialog.build(context, null, I18nUtils.getTranslatedResource(R.string.TR_ATENCION), I18nUtils.getTranslatedResource(R.string.TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO), null, null, true).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the photo editor
        if (requestCode == 7){
            // The edited image becomes both the file to upload and the icon, and the folder
            // request starts; cancelled results and results without a path do nothing here.
            if (resultCode == RESULT_OK && data.hasExtra("path")) {
                String imagePath = data.getStringExtra("path");
                uploadFileType = DocsType.IMAGE;
                this.iconPathFile = imagePath;
                photoPath = imagePath;
                uploadDocumentHelper.getIconHolder().setImageBitmap(BitmapFactory.decodeFile(imagePath));
                launchGetFoldersService();
            }
        }
        // Only successful upload requests reach the managers: 2000 and 2001 go to the photo
        // manager, 2002 and 2003 to the video manager, 4000 to the document picker handling, and
        // 5000 and 5001 to the icon manager.
        if (MenuActivity.isUploadDocumentRequest(requestCode) && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2000:
                case 2001:
                    mWikiQuizPhotoManager.manageActivityResult(requestCode, resultCode, data);
                    break;
                case 2002:
                case 2003:
                    mWikiQuizVideoManager.manageActivityResult(requestCode, resultCode, data);
                    break;
                case 4000:
                    if (data != null) {
                        documentUri = data.getData();
                        // If the permission is not yet granted, documentUri stays stored for
                        // processDocument to use once request 600 is granted.
                        if (PermissionManager.getDocumentPermission(this, null)) {
                            processDocument();
                        }
                    }
                    break;
                case 5000:
                case 5001:
                    mPhotoManagerUploadIcon.manageActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else if (requestCode == 5000 || requestCode == 5001) {
            // A failed icon pick only shows a toast and leaves the upload screen as it is, while
            // any other failed upload request also resets the helper to screen 1.
            Toast.makeText(this, I18nUtils.getTranslatedResource(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_ICONO), Toast.LENGTH_SHORT).show();
        } else if (MenuActivity.isUploadDocumentRequest(requestCode)) {
            Toast.makeText(this, I18nUtils.getTranslatedResource(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_DOCUMENTO), Toast.LENGTH_SHORT).show();
            uploadDocumentHelper.setUploading(false);
            uploadDocumentHelper.selectScreenToShow(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request 600 is the document permission; a grant resumes processing of the stored
            // documentUri, and a denial does nothing here.
            case 600:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    processDocument();
                }
                break;
            // Every other request code goes to both the photo manager and the video manager; the
            // icon manager does not receive permission results.
            default:
                // The managers only exist when document upload is enabled
                if (mWikiQuizPhotoManager != null)
                    mWikiQuizPhotoManager.manageOnRequestPermissionsResult(requestCode, permissions, grantResults);
                if (mWikiQuizVideoManager != null)
                    mWikiQuizVideoManager.manageOnRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void processDocument() {
        // documentUri is cleared right after it is resolved, so the same pick is not processed
        // twice; a path that cannot be resolved ends with a dialog and no folder request.
        documentPath = FileManagerUtils.getPath(this, documentUri);
        documentUri = null;
        if (documentPath == null) {
            DialogUtils.showDialog(this, I18nUtils.getTranslatedResource(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
        } else {
            uploadFileType = DocsType.DOC;
            launchGetFoldersService();
        }
    }

    @Override
    public void launchGetFoldersService() {
        // The spinner shown here is dismissed at the end of onCallObtained or in onError.
        showSpinner(null, 0);
        BaseRequest request = new FoldersRequest(LoginUtils.getInstance().getWorldToken(), NetworkUtils.isNetworkAvailable(this));
        // This id comes back as callerClass in onCallObtained, which fills the upload folder
        // spinner; the current network state is passed along with the world token.
        request.setId("DOCUMENTATION_SPINNER");
        FoldersParser parser = new FoldersParser();
        new BaseService<>(parser).getGetAsync(request, this);
    }

    @Override
    public WikiQuizPhotoManager getPhotoManagerUploadIcon() {
        return mPhotoManagerUploadIcon;
    }

    @Override
    public void showSpinner(String spinnerText, int spinnerTextColor) {
        // Builds a new dialog on each call and keeps only the latest one in spinnerDialog, which
        // is the one dismissSpinner closes; a null text keeps the dialog's default text.
        spinnerDialog = SpinnerDialog.build(this);
        if (spinnerText != null)
            spinnerDialog.setSpinnerText(spinnerText);
        spinnerDialog.show();
    }

    @Override
    public void dismissSpinner() {
        // Does nothing before the first call to showSpinner.
        if (spinnerDialog != null)
            spinnerDialog.dismiss();
    }

    @Override
    public String getFileToUpload() {
        // uploadFileType must be set before this is called, as onActivityResult, the video
        // callback and processDocument do; a type with no matching branch returns null.
        if (uploadFileType.equals(DocsType.IMAGE))
            return photoPath;
        else if (uploadFileType.equals(DocsType.VIDEO))
            return videoPath;
        else if (uploadFileType.equals(DocsType.URL))
            return urlPath;
        else if (uploadFileType.equals(DocsType.DOC))
            return documentPath;
        else
            return null;
    }

    @Override
    public void removeIconPathFile() {
        this.iconPathFile = null;
    }

    @Override
    public String getIconPathFile() {
        return iconPathFile;
    }

    @Override
    public WikiQuizPhotoManager getWikiQuizPhotoManager() {
        return mWikiQuizPhotoManager;
    }

    @Override
    public WikiQuizVideoManager getWikiQuizVideoManager() {
        return mWikiQuizVideoManager;
    }
}
