/*
 * Drives the upload sheet as a four-screen state machine kept in currentScreen plus an expanded
 * flag, with showCurrentScreen as the one place that turns those two into container visibility. A
 * choice on the select screen resets the form, records whether the source is a url and marks the
 * helper as uploading; the host then calls processDocument, which fills the form and lets
 * checkRequiredFields enable sending. sendDocument works out the extension, switches to the
 * progress screen and runs UploadFileToServerAsyncTask, which reports back through
 * setProgressHeight, finishUpload, updateGraphicElements and launchService. initGraphicalElements
 * has to run first, since every view field is null until then.
 */
package com.zenmeren.wikiquiz.docs.upload;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.SelectableDocSizeButtons;
import com.zenmeren.wikiquiz.docs.callbacks.UploadDocumentCallback;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Upload sheet of the DOCS tab (include_upload_document inside content_bs_layout). Screen 1
 * chooses a photo, a video, a file or a url; the host activity gets the file, asks for the
 * folders and then calls processDocument, which shows the form (screen 2). Sending shows the
 * progress (screen 3) and the host's UPLOAD answer ends in finishUpload (screen 4).
 */
public class UploadDocumentHelper implements UploadFileToServerAsyncTask.UploadFileCallback,
        SelectableDocSizeButtons.SelectButtonSizeCallback {

    /**
     * Request code of the file chooser; the host activity handles its result.
     */
    private static final int REQUEST_SELECT_DOCUMENT = 4000;

    /**
     * Lower-case extensions whose files go through the task's video overload of setDocParameters,
     * which also takes the File itself; they are matched against the extension that sendDocument
     * lower-cases.
     */
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v");

    /**
     * Values of currentScreen; showCurrentScreen shows at most one matching container, and none
     * while the sheet is collapsed.
     */
    private static final int SCREEN_SELECT = 1;
    private static final int SCREEN_FORM = 2;
    private static final int SCREEN_PROGRESS = 3;
    private static final int SCREEN_FINISHED = 4;

    private final AppCompatDelegate delegate;
    private final Activity activity;
    private final UploadDocumentCallback callback;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that created the
     * helper; it is handed to each upload task.
     */
    private final Handler mHandler = new Handler();

    private View containerSheet;
    private View containerSelect;
    private View containerForm;
    private View containerProgress;
    private View containerFinished;
    private View containerDifficulties;
    private View viewProgress;
    private ImageView imgIconHolder;
    private TextView tvFileName;
    private TextView tvProcessing;
    private TextView tvPoints;
    private TextView tvSend;
    private EditText etUrl;
    private EditText etName;
    private EditText etComment;
    private Spinner spinnerFolders;
    private SelectableDocSizeButtons sizeButtons;
    private SelectableDocSizeButtons difficultyButtons;

    /**
     * Difficulties chosen for the completion time (SIZE) and for the points (DIFFICULTY).
     */
    private Long idTimeDifficulty;
    private Long idPointsDifficulty;
    /**
     * expanded says whether a screen shows below the header, enabled gates the header toggle, and
     * uploading only matters in collapseView, where together with the progress screen it keeps the
     * sheet open.
     */
    private boolean expanded;
    private boolean enabled;
    private boolean uploading;
    /**
     * isUrl picks the typed url or the host's file as the upload source; fileToUpload is null for
     * urls and after resetForm.
     */
    private boolean isUrl;
    private String fileToUpload;
    private int currentScreen = SCREEN_SELECT;

    public UploadDocumentHelper(AppCompatDelegate delegate, Activity activity, UploadDocumentCallback callback) {
        this.delegate = delegate;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Binds every view field and wires all listeners; call it once the sheet's layout is attached
     * to the delegate and before anything else here.
     */
    public void initGraphicalElements() {
        containerSheet = delegate.findViewById(R.id.container_upload_document);
        containerSelect = delegate.findViewById(R.id.container_upload_select);
        containerForm = delegate.findViewById(R.id.container_upload_form);
        containerProgress = delegate.findViewById(R.id.container_upload_progress);
        containerFinished = delegate.findViewById(R.id.container_upload_finished);
        containerDifficulties = delegate.findViewById(R.id.container_upload_difficulties);
        viewProgress = delegate.findViewById(R.id.view_upload_progress);
        imgIconHolder = (ImageView) delegate.findViewById(R.id.img_upload_icon);
        tvFileName = (TextView) delegate.findViewById(R.id.tv_upload_file_name);
        tvProcessing = (TextView) delegate.findViewById(R.id.tv_upload_processing);
        tvPoints = (TextView) delegate.findViewById(R.id.tv_upload_points);
        tvSend = (TextView) delegate.findViewById(R.id.tv_upload_send);
        TextView tvCancel = (TextView) delegate.findViewById(R.id.tv_upload_cancel);
        TextView tvFinishedOk = (TextView) delegate.findViewById(R.id.tv_upload_finished_ok);
        etUrl = (EditText) delegate.findViewById(R.id.et_upload_url);
        etName = (EditText) delegate.findViewById(R.id.et_upload_name);
        etComment = (EditText) delegate.findViewById(R.id.et_upload_comment);
        spinnerFolders = (Spinner) delegate.findViewById(R.id.content_bs_spinner);

        // The buttons read four difficulties of the world; with fewer the document goes without
        if (World.getCurrent() != null && World.getCurrent().getDifficulties() != null
                && World.getCurrent().getDifficulties().size() >= 4) {
            // Both button sets are created together, so resetForm checks only sizeButtons before
            // using both.
            sizeButtons = new SelectableDocSizeButtons(activity, delegate.findViewById(R.id.view_upload_select_size),
                    SelectableDocSizeButtons.SIZE, this);
            difficultyButtons = new SelectableDocSizeButtons(activity, delegate.findViewById(R.id.view_upload_select_difficulty),
                    SelectableDocSizeButtons.DIFFICULTY, this);
        } else {
            // Without buttons both ids stay null, and sendDocument sends 0 for each through
            // difficultyId.
            containerDifficulties.setVisibility(View.GONE);
        }

        etName.setHint(I18nUtils.getTranslatedResource(R.string.TR_NOMBRE));
        etComment.setHint(I18nUtils.getTranslatedResource(R.string.TR_ESCRIBE_UN_COMENTARIO));
        tvCancel.setText(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR));
        tvSend.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        tvFinishedOk.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));

        delegate.findViewById(R.id.container_upload_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header does nothing until setEnableView(true) has been called.
                if (!enabled) {
                    return;
                }
                if (expanded) {
                    collapseView();
                } else {
                    expandView();
                }
            }
        });

        delegate.findViewById(R.id.img_upload_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each source first clears the previous form and sets the uploading flag before
                // the host's picker starts.
                startSelection(false);
                callback.getWikiQuizPhotoManager().addImageToHolder();
            }
        });
        imgIconHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu hands the icon's photo results (5000/5001) to this manager.
                callback.getPhotoManagerUploadIcon().setRequestCodes(5000, 5001);
                callback.getPhotoManagerUploadIcon().addImageToHolder();
            }
        });
        delegate.findViewById(R.id.img_upload_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSelection(false);
                // Playing videos are stopped before the video picker opens.
                callback.stopVideos();
                callback.getWikiQuizVideoManager().addVideoToHolder();
            }
        });
        delegate.findViewById(R.id.img_upload_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSelection(false);
                selectDocument();
            }
        });
        delegate.findViewById(R.id.img_upload_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A url needs no picker, so the folders are asked for at once; the host then calls
                // processDocument.
                startSelection(true);
                callback.launchGetFoldersService();
            }
        });

        // Edits to the name or the url re-run checkRequiredFields so the send button follows the
        // text; the comment is optional and has no watcher.
        TextWatcher requiredWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkRequiredFields();
            }
        };
        etName.addTextChangedListener(requiredWatcher);
        etUrl.addTextChangedListener(requiredWatcher);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the form and the uploading flag before collapsing, so collapseView
                // cannot refuse here.
                resetForm();
                setUploading(false);
                selectScreenToShow(SCREEN_SELECT);
                collapseView();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDocument();
            }
        });
        tvFinishedOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishUpload already cleared the form, so only the screen and the sheet are
                // reset.
                selectScreenToShow(SCREEN_SELECT);
                collapseView();
            }
        });
    }

    /**
     * isUrl is set after resetForm because resetForm puts it back to false.
     */
    private void startSelection(boolean url) {
        resetForm();
        isUrl = url;
        setUploading(true);
    }

    private void selectDocument() {
        // Any MIME type with CATEGORY_OPENABLE asks for a file that can be opened as a stream; the
        // result goes to the host activity, not to this helper.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_SELECT_DOCUMENT);
        } catch (ActivityNotFoundException e) {
            // With no app able to pick files, the uploading flag set by startSelection is undone
            // before the dialog shows.
            setUploading(false);
            DialogUtils.showDialog(activity, I18nUtils.getTranslatedResource(R.string.TR_POR_FAVOR_INSTALE_UN_GESTOR_DE_FICHEROS));
        }
    }

    /**
     * Called by the host once the folders of the spinner are set: shows the form for the file the
     * host holds (or for a url).
     */
    public void processDocument() {
        // A url is typed later in etUrl, so only file uploads need the host's file path.
        if (!isUrl) {
            fileToUpload = callback.getFileToUpload();
            // With no file held by the host the select screen comes back and the sheet is not
            // expanded.
            if (fileToUpload == null) {
                setUploading(false);
                selectScreenToShow(SCREEN_SELECT);
                return;
            }
        }
        // Only the last path part is shown, e.g. /storage/docs/notes.pdf shows notes.pdf.
        tvFileName.setText(isUrl ? "" : new File(fileToUpload).getName());
        etUrl.setVisibility(isUrl ? View.VISIBLE : View.GONE);
        expandView();
        selectScreenToShow(SCREEN_FORM);
        // Run last so the send button matches the form just shown.
        checkRequiredFields();
    }

    /**
     * The send button is enabled with a name, a url when uploading a url, and a folder chosen
     * (without folders the document goes to the root of the documentation).
     */
    @Override
    public boolean checkRequiredFields() {
        // Before initGraphicalElements there are no views, so nothing counts as ready.
        if (tvSend == null) {
            return false;
        }
        // Folder rule: a missing or empty adapter passes; otherwise getSelectedFolderId must not
        // give -1, so a selected Folder with a null oid fails.
        boolean ready = !StringUtils.isEmpty(etName.getText().toString().trim())
                && (!isUrl || !StringUtils.isEmpty(etUrl.getText().toString().trim()))
                && (spinnerFolders.getAdapter() == null || spinnerFolders.getAdapter().getCount() == 0
                || getSelectedFolderId() != -1);
        tvSend.setEnabled(ready);
        // A disabled button is drawn at 40% opacity.
        tvSend.setAlpha(ready ? 1f : 0.4f);
        return ready;
    }

    @Override
    public void setIdSelectedButton(Long oid, String type) {
        // Any type other than SIZE is taken as the points difficulty.
        if (SelectableDocSizeButtons.SIZE.equals(type)) {
            idTimeDifficulty = oid;
        } else {
            idPointsDifficulty = oid;
        }
    }

    /**
     * Tries the selected Folder's oid, then the root folder's oid when nothing is selected, then
     * -1; with an empty spinner and no known root oid, sendDocument passes -1.
     */
    private long getSelectedFolderId() {
        Object selected = spinnerFolders.getSelectedItem();
        if (selected instanceof Folder && ((Folder) selected).getOid() != null) {
            return ((Folder) selected).getOid();
        }
        if (selected == null && Folder.getRootFolder() != null && Folder.getRootFolder().getOid() != null) {
            return Folder.getRootFolder().getOid();
        }
        return -1;
    }

    private static int difficultyId(Long oid) {
        // A difficulty never chosen is sent as 0.
        return oid == null ? 0 : oid.intValue();
    }

    private void sendDocument() {
        String name = etName.getText().toString().trim();
        // An empty name (or folder, or url) is not sent
        if (!checkRequiredFields()) {
            return;
        }

        // For a url the typed address is sent as the path and the extension stays empty.
        String filePath = isUrl ? etUrl.getText().toString().trim() : fileToUpload;
        String extension = "";
        if (!isUrl) {
            String fileName = new File(filePath).getName();
            int dot = fileName.lastIndexOf('.');
            // Text after the last dot, lower-cased: Clip.MP4 gives mp4, archive.tar.gz gives gz,
            // notes. gives an empty string and a name with no dot gives bin.
            extension = dot >= 0 ? fileName.substring(dot + 1).toLowerCase() : "bin";
        }

        // The progress screen is prepared before the task starts, with the fill at 0 and the
        // status text cleared; uploading keeps collapseView from closing the sheet.
        setUploading(true);
        setProgressHeight(0);
        tvProcessing.setText("");
        selectScreenToShow(SCREEN_PROGRESS);

        // The task gets this helper as its callback, plus mHandler.
        UploadFileToServerAsyncTask task = new UploadFileToServerAsyncTask(activity, this, mHandler);
        // Video files take the overload with an extra File argument; urls and all other files take
        // the shorter one.
        if (!isUrl && VIDEO_EXTENSIONS.contains(extension)) {
            task.setDocParameters(getSelectedFolderId(), difficultyId(idTimeDifficulty),
                    difficultyId(idPointsDifficulty), callback.getIconPathFile(), extension,
                    filePath, new File(filePath), name, etComment.getText().toString());
        } else {
            task.setDocParameters(getSelectedFolderId(), difficultyId(idTimeDifficulty),
                    difficultyId(idPointsDifficulty), callback.getIconPathFile(), extension,
                    filePath, name, etComment.getText().toString());
        }
        task.execute();
    }

    private void resetForm() {
        isUrl = false;
        fileToUpload = null;
        etUrl.setText("");
        etName.setText("");
        etComment.setText("");
        tvFileName.setText("");
        // The icon goes back to the add image and the host is told to drop its icon path.
        imgIconHolder.setImageResource(R.drawable.ic_add);
        callback.removeIconPathFile();
        // Both difficulties start at the middle one
        if (sizeButtons != null) {
            // MEDIUM is both the buttons' selection and an index into the world's difficulties,
            // which initGraphicalElements checked has at least four entries; the points difficulty
            // starts equal to the time one.
            sizeButtons.selectButton(SelectableDocSizeButtons.MEDIUM);
            difficultyButtons.selectButton(SelectableDocSizeButtons.MEDIUM);
            idTimeDifficulty = World.getCurrent().getDifficulties().get(SelectableDocSizeButtons.MEDIUM).getOid();
            idPointsDifficulty = idTimeDifficulty;
        }
    }

    public void selectScreenToShow(int screen) {
        currentScreen = screen;
        showCurrentScreen();
    }

    /**
     * Only the header stays; the sheet does not close while a file is being sent.
     */
    public void collapseView() {
        if (uploading && currentScreen == SCREEN_PROGRESS) {
            return;
        }
        expanded = false;
        showCurrentScreen();
    }

    private void expandView() {
        expanded = true;
        showCurrentScreen();
    }

    private void showCurrentScreen() {
        // A container shows only if the sheet is expanded and it matches currentScreen, so
        // collapsing hides all four; currentScreen is kept and comes back on the next expand.
        containerSelect.setVisibility(expanded && currentScreen == SCREEN_SELECT ? View.VISIBLE : View.GONE);
        containerForm.setVisibility(expanded && currentScreen == SCREEN_FORM ? View.VISIBLE : View.GONE);
        containerProgress.setVisibility(expanded && currentScreen == SCREEN_PROGRESS ? View.VISIBLE : View.GONE);
        containerFinished.setVisibility(expanded && currentScreen == SCREEN_FINISHED ? View.VISIBLE : View.GONE);
    }

    public void setEnableView(boolean enable) {
        this.enabled = enable;
        // Hiding the sheet also turns off the header toggle; expanded and currentScreen are left
        // as they are.
        containerSheet.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public ImageView getIconHolder() {
        return imgIconHolder;
    }

    public Spinner getSelectableSpinner() {
        return spinnerFolders;
    }

    public void setProcessingText(String text) {
        tvProcessing.setText(text);
    }

    /**
     * The fill of the progress screen grows from the bottom, progress being 0-100.
     */
    @Override
    public void setProgressHeight(int progress) {
        ViewGroup.LayoutParams params = viewProgress.getLayoutParams();
        // The fill is the container's layout height times the clamped percentage, rounded down:
        // 300 px at 45 gives 135, at 150 gives 300 and at -5 gives 0.
        params.height = containerProgress.getLayoutParams().height * Math.max(0, Math.min(progress, 100)) / 100;
        viewProgress.setLayoutParams(params);
    }

    @Override
    public void finishUpload(int points, boolean success, String name) {
        LogUtils.d("UploadDocumentHelper finishUpload " + success + " " + points);
        if (!success) {
            // The form keeps its data so the document can be sent again
            expandView();
            selectScreenToShow(SCREEN_FORM);
            checkRequiredFields();
            return;
        }
        // On success the uploading flag and the form are cleared before the finished screen shows
        // the points.
        setUploading(false);
        resetForm();
        // TR_X_PUNTOS is used as a format string for the points integer.
        tvPoints.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), points));
        expandView();
        selectScreenToShow(SCREEN_FINISHED);
        // The documentation tab reloads its folders with the new document
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("FINISHED_UPLOAD"));
    }

    @Override
    public void updateGraphicElements() {
        // When the task asks for a UI refresh, only the send button is re-checked.
        checkRequiredFields();
    }

    @Override
    public void launchService(BaseRequest request, BaseParser parser) {
        // The task's service calls are run by the host through the callback.
        callback.launchService(request, parser);
    }
}
