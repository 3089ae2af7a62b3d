/*
 * Drives the share panel of a document detail screen: a form to create or edit a named,
 * time-limited share link, and a list of the document's existing links. The constructor wires the
 * views, then either requests the link list (when the document is already shared) or opens an
 * empty form. Form submission, list actions and deletes each launch a web service through the
 * hosting DocumentDetailActivity, and manageOnCallObtained reacts to the replies by tag, updating
 * linksList, the adapter and which views are visible. The fields editing, linkId, idSelectedTime
 * and lastDeletedLink carry state from the user action that sends a request to the handling of its
 * reply.
 */
package com.zenmeren.wikiquiz.docs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.SelectableDocSizeButtons;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.DocumentationShareTimes;
import com.zenmeren.wikiquiz.model.SharedDocLink;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.services.docsharedlinks.DisableDocumentLinkParser;
import com.zenmeren.wikiquiz.webservices.services.docsharedlinks.DisableDocumentLinkRequest;
import com.zenmeren.wikiquiz.webservices.services.docsharedlinks.GetSharedDocLinksParser;
import com.zenmeren.wikiquiz.webservices.services.docsharedlinks.GetSharedDocLinksRequest;
import com.zenmeren.wikiquiz.webservices.services.docsharedlinks.GetSharedDocLinksResponse;
import com.zenmeren.wikiquiz.webservices.services.docsharedlinks.ObtainDocumentLinkParser;
import com.zenmeren.wikiquiz.webservices.services.docsharedlinks.ObtainDocumentLinkRequest;
import com.zenmeren.wikiquiz.webservices.services.docsharedlinks.ObtainDocumentLinkResponse;

import java.util.ArrayList;

/**
 * Receives the chosen expiry time from the time selector buttons and the share, edit and delete
 * taps from the list rows, so both widgets report back into the same form and request state.
 */
public class ShareLinkHelper implements SelectableDocSizeButtons.SelectButtonSizeCallback, SharedLinksAdapter.SharedLinksCallback{

    /**
     * Implemented by the hosting activity; the constructor casts the context to it, and it is told
     * to close the share panel once the last link has been deleted.
     */
    public interface SharedHelperCallback {
        void closeSharedView();
    }

    private final Context context;
    private final Theme currentTheme;
    private Document document;
    private View layoutShareLink;
    private View layoutShareList;
    private View layoutCreateLink;
    private View containerStatistics;
    private SelectableDocSizeButtons selectableDocSizeButtons;
    private EditText etDocumentName;
    private TextView tvNumberVisits;
    private TextView tvNumberDayLeft;
    private TextView tvCreateLink;
    private TextView tvCreatingLink;
    /**
     * Id of the chosen share time, sent as an int with the create or update request; defaults to
     * the second entry of the world's share times.
     */
    private Long idSelectedTime;
    /**
     * Id of the link being edited, or null when the form creates a new link; showShareLink sets it
     * each time the form opens.
     */
    private Long linkId;
    private SharedLinksAdapter adapter;
    /**
     * True while the form edits an existing link; a successful create or update reply opens the
     * share chooser only when this is false.
     */
    private boolean editing;
    /**
     * Last list received from the server, pruned locally on delete replies; the adapter keeps its
     * own copy, so every change here has to be pushed again with addLinks and populateAdapter.
     */
    private ArrayList<SharedDocLink> linksList;
    /**
     * Id of the link whose disable request was sent last, matched against linksList when the
     * delete reply arrives.
     */
    private long lastDeletedLink;

    private SharedHelperCallback callback;

    public ShareLinkHelper(Context context, View parentView, Document document) {
        this.context = context;
        currentTheme = Theme.getCurrent();
        this.document = document;

        initGraphicalElements(parentView);

        // The context must be a DocumentDetailActivity that also implements SharedHelperCallback:
        // this cast and the casts used to launch services throw ClassCastException otherwise.
        callback = (SharedHelperCallback)context;

        linksList = new ArrayList<>();

        // A shared document starts on the list, which is shown only once its reply arrives; an
        // unshared one starts directly on an empty creation form.
        if (document.getIsShared()){
            //obtener lista de enlaces
            launchGetLinkList();
        }else{
            // abrir view crear enlace
            editing = false;
            openShareLink(null);
        }

    }

    /**
     * Fills the form and then re-validates it, so the create button's enabled state and the name
     * field's tint match the loaded name right away.
     */
    private void openShareLink(SharedDocLink sharedDocLink) {
        showShareLink(sharedDocLink);
        checkRequiredFields();
    }

    /**
     * Requests all links of the document; the reply is handled under GET_SHARED_DOCUMENT_LINKS,
     * which fills the adapter and switches to the list.
     */
    private void launchGetLinkList(){
        ((DocumentDetailActivity) context).launchService(new GetSharedDocLinksRequest(0, document.getDocId()), new GetSharedDocLinksParser(), (DocumentDetailActivity) context);
    }

    /**
     * Looks up the views, hides the form, list, banner and statistics until a mode is chosen, and
     * installs listeners and styles. The time selector and idSelectedTime both start on index 1,
     * so the preselected button and the id sent with the request agree.
     */
    private void initGraphicalElements(View parentView) {
        layoutShareLink = parentView.findViewById(R.id.view_share_document_link);
        layoutShareList = parentView.findViewById(R.id.view_share_document_list);

        //Layout links
        tvCreateLink = (TextView) parentView.findViewById(R.id.update_link);
        layoutCreateLink = parentView.findViewById(R.id.layout_text_creating_link);
        tvCreatingLink = (TextView) parentView.findViewById(R.id.tv_creating_link);
        containerStatistics = parentView.findViewById(R.id.container_share_statistics);
        tvNumberVisits = (TextView) parentView.findViewById(R.id.tv_doc_number_visits);
        tvNumberDayLeft = (TextView) parentView.findViewById(R.id.tv_doc_number_days_left);
        selectableDocSizeButtons = new SelectableDocSizeButtons(context, parentView.findViewById(R.id.view_select_time), "SHARE", this);
        etDocumentName = (EditText) parentView.findViewById(R.id.et_dialog_add_link_name);
        final TextView tvAddLink = (TextView) parentView.findViewById(R.id.tv_add_link);
        TextView tvTextAddLink = (TextView) parentView.findViewById(R.id.tv_text_add_link);
        RecyclerView recyclerViewLinks = (RecyclerView) parentView.findViewById(R.id.recyclerview_doc_links);


        layoutShareLink.setVisibility(View.GONE);
        layoutShareList.setVisibility(View.GONE);
        layoutCreateLink.setVisibility(View.GONE);
        containerStatistics.setVisibility(View.GONE);
        selectableDocSizeButtons.selectButton(1);

        idSelectedTime = World.getCurrent().getShareTimes().get(1).getOid();

        etDocumentName.setHint(I18nUtils.getTranslatedResource(R.string.TR_ESCRIBE_NOMBRE_ENLACE));
        //Escuchador para cuando escriba en edit text
        etDocumentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-validating on every edit keeps the create button disabled exactly while the
                // name is empty.
                checkRequiredFields();
            }
        });


        tvCreateLink.setText(I18nUtils.getTranslatedResource(R.string.TR_CREAR_ENLACE_Y_COMPARTIR));
        tvCreateLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenericUtils.forceKeyboardClose((Activity)context);

                // Only a non-empty name proceeds; otherwise a dialog asks the user to complete the
                // data and nothing is sent.
                if (checkRequiredFields()) {
                    layoutCreateLink.setVisibility(View.VISIBLE);
                    tvCreateLink.setEnabled(false);
                    // The "creating link" banner stays up for one second before the request is
                    // sent. The form is hidden only inside the delayed task, so the button is
                    // disabled until the form is opened again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchGetShareLink();
                            layoutShareLink.setVisibility(View.GONE);
                        }
                    }, 1000);

                }else{
                    DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_COMPLETA_LOS_DATOS));
                }
            }
        });
        tvCreatingLink.setText(I18nUtils.getTranslatedResource(R.string.TR_CREANDO_ENLACE));
        tvAddLink.setText(I18nUtils.getTranslatedResource(R.string.TR_AÑADIR_ENLACE));
        tvTextAddLink.setText(I18nUtils.getTranslatedResource(R.string.TR_ENLACES_COMPARTIDOS));
        // Resets the form to creation mode: editing off, creation labels restored, and no link
        // loaded, so linkId becomes null.
        tvAddLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editing = false;
                tvCreateLink.setText(I18nUtils.getTranslatedResource(R.string.TR_CREAR_ENLACE_Y_COMPARTIR));
                tvCreatingLink.setText(I18nUtils.getTranslatedResource(R.string.TR_CREANDO_ENLACE));
                tvCreateLink.setGravity(Gravity.CENTER);
                tvCreatingLink.setGravity(Gravity.CENTER);
                openShareLink(null);
            }
        });

        //Lista de enlaces compartidos
        recyclerViewLinks.setHasFixedSize(true);
        recyclerViewLinks.setLayoutManager(new LinearLayoutManager(context));

        // The shared flag is read once here; the adapter keeps it even if the document later
        // becomes unshared.
        adapter = new SharedLinksAdapter(context, document.getIsShared(), this);
        recyclerViewLinks.setAdapter(adapter);

        //FONTS
        tvNumberVisits.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Color.GRAY, 10, 300));
        tvNumberVisits.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvNumberDayLeft.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvCreateLink.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
        tvCreateLink.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvAddLink.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
        tvAddLink.setTypeface(FontManager.getInstance().getRobotoMedium());
    }

    /**
     * Shows the form in place of the list. A non-null link fills the fields and makes the next
     * request an update of that link's oid, while null clears them and makes it a creation.
     */
    public void showShareLink(SharedDocLink sharedDocLink) {
        layoutShareLink.setVisibility(View.VISIBLE);
        layoutShareList.setVisibility(View.GONE);
        if(sharedDocLink!=null)
        {
            refreshFields(sharedDocLink);
            linkId = sharedDocLink.getOid();
        }else
        {
            refreshFields(sharedDocLink);
            linkId = null;
        }


    }

    /**
     * With a link, shows its name, visit count and expiry text on a background coloured from its
     * expiry, and selects the time button whose share-time oid equals the link's time. Without a
     * link, clears the name and returns to the default second time.
     */
    private void refreshFields(SharedDocLink sharedDocLink) {
        //Si hay un link, hay que pintar los valores, sino mostramos los defaults

        if (sharedDocLink!= null){
            etDocumentName.setText(sharedDocLink.getShareLinkName());
            tvNumberVisits.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_VISITAS), sharedDocLink.getShareLinkViews().toString()));
            tvNumberDayLeft.setText(sharedDocLink.getFormattedExpirationDate(context));
            tvNumberDayLeft.setTextColor(Color.WHITE);
            tvNumberDayLeft.setGravity(Gravity.CENTER);
            tvNumberVisits.setGravity(Gravity.CENTER);
            tvNumberDayLeft.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(sharedDocLink.getExpirationDateColor(context), 10, 300));

            // Only the first four share times are checked, compared as ints; if none matches, the
            // previously selected button and idSelectedTime stay. For example, share time oids 3,
            // 5, 8, 12 and a link time of 8 select button 2 and set idSelectedTime to 8.
            for (int i=0; i<4; i++){
                if (World.getCurrent().getShareTimes().get(i).getOid().intValue() == sharedDocLink.getShareLinkTime().intValue()){
                    selectableDocSizeButtons.selectButton(i);
                    idSelectedTime = World.getCurrent().getShareTimes().get(i).getOid();
                    break;
                }
            }

        }else{
            etDocumentName.setText("");
            selectableDocSizeButtons.selectButton(1);
            idSelectedTime = World.getCurrent().getShareTimes().get(1).getOid();
        }
    }

    public void showShareList() {
        layoutShareList.setVisibility(View.VISIBLE);
        layoutShareLink.setVisibility(View.GONE);
    }

    /**
     * The type argument is ignored; only the chosen id is kept for the next request.
     */
    @Override
    public void setIdSelectedButton(Long aLong, String type) {
        idSelectedTime = aLong;
    }

    /**
     * An empty name tints the field with the error colour and greys out and disables the create
     * button; any other text restores the theme tint and enables it. A name of only spaces counts
     * as filled, since only the length is tested. Returns whether the form may be submitted.
     */
    @Override
    public boolean checkRequiredFields() {
        boolean fieldsCompleted = true;
        if (etDocumentName.getText().toString().length() == 0) {
            DrawableUtils.tintFocusedModeEditText(etDocumentName, context.getResources().getColor(R.color.colorError), context.getResources().getColor(R.color.colorError));
            etDocumentName.getBackground().setColorFilter(context.getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_ATOP);
            fieldsCompleted = false;
        } else {
            etDocumentName.setTextColor(Color.BLACK);
            etDocumentName.getBackground().setColorFilter(currentTheme.getColor1Int(), PorterDuff.Mode.SRC_ATOP);
            DrawableUtils.tintFocusedModeEditText(etDocumentName, currentTheme.getColor3Int(), currentTheme.getColor1Int());
        }
        if (!fieldsCompleted){
            tvCreateLink.setEnabled(false);
            tvCreateLink.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Color.LTGRAY, 15, 300));
        }else{
            tvCreateLink.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 15, 300));
            tvCreateLink.setEnabled(true);
        }
        return fieldsCompleted;
    }

    /**
     * Dispatches a service reply by its tag; unknown tags are ignored.
     */
    public void manageOnCallObtained(String tag, BaseResponse response) {

        switch (tag) {
            case "OBTAIN_LINK":
                ObtainDocumentLinkResponse obtainDocumentLinkResponse = (ObtainDocumentLinkResponse) response;

                // A create reply with a URL opens the share chooser; an update reply, or one with
                // an empty URL, only closes the form.
                if (!StringUtils.isJSONEmpty(obtainDocumentLinkResponse.getURl()) && !editing) {
                    shareLink(obtainDocumentLinkResponse.getURl());
                }
                // The form and the banner are hidden whether or not a URL came back, so the panel
                // leaves the creating state on every reply under this tag.
                layoutShareLink.setVisibility(View.GONE);
                layoutCreateLink.setVisibility(View.GONE);

                break;

            case "GET_SHARED_DOCUMENT_LINKS":
                GetSharedDocLinksResponse getSharedDocLinksResponse = (GetSharedDocLinksResponse) response;

                // Keeps the server's list itself so that deletes can prune it, then copies it into
                // the adapter and refreshes before showing the list.
                linksList = getSharedDocLinksResponse.getSharedLinksList();
                adapter.addLinks(linksList);
                adapter.populateAdapter();

                showShareList();

                break;

            case "DELETE_LINK":

                // Removes only the first entry whose oid equals lastDeletedLink. For example, with
                // oids 5 and 7 and lastDeletedLink 7, entry 1 is removed and one link remains, so
                // the panel stays open.
                for (int i=0; i<linksList.size(); i++){
                    if (linksList.get(i).getOid().longValue() == lastDeletedLink){
                        linksList.remove(i);
                        break;
                    }
                }
                // With no links left, the document is marked as not shared and the host is asked
                // to close the panel; the adapter is still refreshed afterwards.
                if (linksList.size() == 0){
                    document.setIsShared(false);
                    callback.closeSharedView();
                }
                adapter.addLinks(linksList);
                adapter.populateAdapter();

                break;
            default:

                break;

        }
    }


    /**
     * Logs a share event, then sends the name, the selected time as an int, linkId (null for a new
     * link) and the current network availability; the reply comes back under OBTAIN_LINK.
     */
    private void launchGetShareLink(){
        TrackerManager.getInstance().trackEvent("DOCUMENTATION", "SHARE", document.getDocId().toString());

        ((DocumentDetailActivity) context).launchService(new ObtainDocumentLinkRequest(document.getDocId(), NetworkUtils.isNetworkAvailable(context), etDocumentName.getText().toString(), idSelectedTime.intValue(), linkId), new ObtainDocumentLinkParser(), (DocumentDetailActivity) context);
    }


    /**
     * Stores the id first so the DELETE_LINK reply can find the link in linksList; the request
     * also carries the world token and whatever text is currently in the name field.
     */
    private void launchDisableLink(long linkId){
        lastDeletedLink = linkId;
        ((DocumentDetailActivity) context).launchService(new DisableDocumentLinkRequest(linkId, NetworkUtils.isNetworkAvailable(context), LoginUtils.getInstance().getWorldToken(), etDocumentName.getText().toString()), new DisableDocumentLinkParser(), (DocumentDetailActivity) context);
    }

    /**
     * Shares the link's stored URL without sending any request.
     */
    @Override
    public void shareLinkDoc(SharedDocLink sharedDocLink) {
        shareLink(sharedDocLink.getShareUrl());
    }

    /**
     * Switches the form to update mode, with update labels and the visit and expiry statistics,
     * then loads the link so linkId points at it.
     */
    @Override
    public void editLinkDoc(SharedDocLink sharedDocLink) {
        editing = true;
        tvCreateLink.setText(I18nUtils.getTranslatedResource(R.string.TR_ACTUALIZAR_ENLACE));
        tvCreatingLink.setText(I18nUtils.getTranslatedResource(R.string.TR_ACTUALIZANDO_ENLACE));
        containerStatistics.setVisibility(View.VISIBLE);
        openShareLink(sharedDocLink);
    }

    /**
     * The link stays in the list until the reply to the disable request is handled.
     */
    @Override
    public void deleteLinkDoc(SharedDocLink sharedDocLink) {
        launchDisableLink(sharedDocLink.getOid());

    }


    /**
     * Sends the URL as plain text through the system chooser, started for a result with
     * SHARE_LINK_RC so the host activity can recognise its return.
     */
    private void shareLink(String shareUrl) {
        Intent noticeIntent = new Intent(Intent.ACTION_SEND);
        noticeIntent.setType("text/plain");
        noticeIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        //Crear app chooser
        ((Activity) context).startActivityForResult(Intent.createChooser(noticeIntent, ""), DocumentDetailActivity.SHARE_LINK_RC);
    }
}
