/*
 * Binds a document's action bar (favourite, share, download, comment, rate, play) to the views
 * that a DocumentActionBarInterface supplies, and shows each action only when the current World
 * allows it. The constructor fetches the views, loads their icons and wires the actions that don't
 * depend on a particular document. init must then be called with a Document and Folder before any
 * click or refresh, because onClick, refreshDownloadButton and the rating methods all read that
 * document. Clicks are routed by each view's string tag: most actions go back through the
 * interface's click method, play is handled here, and any other tag is parsed as a rating-face
 * index. Whether the rating panel is open is kept in ratingSectionIsVisible, which clickRateButton
 * toggles and completeRating sets.
 */
package com.zenmeren.wikiquiz.docs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.custom.dialogs.NetworkConnectionDialog;
import com.zenmeren.wikiquiz.docs.callbacks.DocumentActionBarInterface;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.play.GameHelper;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;

import java.util.ArrayList;

public class DocumentActionBarManager implements View.OnClickListener {
    /**
     * These tag strings are set on clickable views and matched in onClick, and the same string is
     * passed to DocumentActionBarInterface.click to name the action. Any tag that matches none of
     * them falls to the default case and is parsed as an integer.
     */
    public static final String MAKE_FAVOURITE = "MAKE_FAVOURITE";
    public static final String DOWNLOAD = "DOWNLOAD";
    public static final String SHARE_LINK = "SHARE_LINK";
    public static final String MAKE_COMMENT = "MAKE_COMMENT";
    public static final String SHOW_RATING_CONTAINER = "SHOW_RATING_CONTAINER";
    public static final String PLAY = "PLAY";
    private Context mContext;
    private View itemView;
    private ImageView shareButton;
    private View layoutShareButton;
    private View playButtonContainer;
    private ImageView playButtonIcon;
    private ImageView favButton;
    private Theme currentTheme;
    private Document document;
    private Folder folder;
    /**
     * Copied from the document in init; a value of 0 hides the download action.
     */
    private int docSize;
    private ImageView downloadButton;
    private View layoutDownloadButton;
    private ImageView buttonAddComment;
    private View containerCommentButton;
    private ImageView rateButtonIcon;
    private View rateButtonContainer;
    /**
     * Holds the five rating faces in order, where list index i stands for rating i + 1. It stays
     * null when the interface supplies no rate container.
     */
    private ArrayList<ImageView> faceList;
    /**
     * Starts false and is flipped by clickRateButton; completeRating sets it to true, so the next
     * tap on the rate button closes the panel.
     */
    private boolean ratingSectionIsVisible;
    private DocumentActionBarInterface documentActionBarInterface;

    /**
     * Visibility of the comment, rate and favourite actions is decided from World.getCurrent()
     * when this constructor runs, and a null world hides comment and rate.
     */
    public DocumentActionBarManager(View itemView, Context context, final DocumentActionBarInterface documentActionBarInterface) {
        mContext = context;
        this.itemView = itemView;
        this.documentActionBarInterface = documentActionBarInterface;

        shareButton = documentActionBarInterface.getShareButton();
        layoutShareButton = documentActionBarInterface.getLayoutShareButton();
        layoutDownloadButton = documentActionBarInterface.getLayoutDownloadButton();
        playButtonContainer = documentActionBarInterface.getPlayButtonContainer();
        playButtonIcon = documentActionBarInterface.getPlayButtonIcon();
        containerCommentButton = documentActionBarInterface.getContainerCommentButton();
        buttonAddComment = documentActionBarInterface.getButtonAddComment();
        rateButtonContainer = documentActionBarInterface.getRateButtonContainer();
        rateButtonIcon = documentActionBarInterface.getRateButtonIcon();
        currentTheme = Theme.getCurrent();
        favButton = documentActionBarInterface.getFavButton();
        downloadButton = documentActionBarInterface.getDownloadButton();

        // Each call pairs a custom-resource key with a bundled drawable for the same button.
        ImageUtils.loadCustomIcon("DOCUMENTATION_BOTTOM_NAVIGATION_FAVORITE", favButton, R.drawable.ico_action_fav);
        ImageUtils.loadCustomIcon("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE", shareButton, R.drawable.ico_action_share);
        ImageUtils.loadCustomIcon("DOCUMENTATION_BOTTOM_NAVIGATION_PLAY", playButtonIcon, R.drawable.ico_action_play);
        ImageUtils.loadCustomIcon("DOCUMENTATION_BOTTOM_NAVIGATION_COMMENT", buttonAddComment, R.drawable.ico_action_comments);
        ImageUtils.loadCustomIcon("DOCUMENTATION_BOTTOM_NAVIGATION_RATE", rateButtonIcon, R.drawable.ico_action_rate);

        if(documentActionBarInterface.getRateContainer() != null){

            faceList = new ArrayList<>();
            faceList.add(documentActionBarInterface.getRateIcon1());
            faceList.add(documentActionBarInterface.getRateIcon2());
            faceList.add(documentActionBarInterface.getRateIcon3());
            faceList.add(documentActionBarInterface.getRateIcon4());
            faceList.add(documentActionBarInterface.getRateIcon5());

            // Each face is tagged with its index as a string, "0" to "4", which onClick turns back
            // into a rating. For example, the third face carries "2" and rates 3.
            for (int i=0;i<faceList.size();i++) {
                faceList.get(i).setTag(Integer.toString(i));
                faceList.get(i).setOnClickListener(this);
            }
        }

        // Both the icon and its container carry MAKE_COMMENT, so a tap on either one reaches the
        // same case in onClick.
        if(World.getCurrent() != null && World.getCurrent().getCanCommentDocumentation()){
            buttonAddComment.setOnClickListener(this);
            buttonAddComment.setTag(MAKE_COMMENT);
            containerCommentButton.setVisibility(View.VISIBLE);
            containerCommentButton.setTag(MAKE_COMMENT);
            containerCommentButton.setOnClickListener(this);
        } else {
            containerCommentButton.setVisibility(View.GONE);
        }


        // The rating panel starts hidden with the flag false, so the first tap on the rate button
        // goes down the opening branch of clickRateButton.
        if(World.getCurrent() != null && World.getCurrent().getCanRateDocumentation()){
            ratingSectionIsVisible = false;
            rateButtonContainer.setVisibility(View.VISIBLE);

            if(documentActionBarInterface.getRateContainer() != null){
                documentActionBarInterface.getRateContainer().setVisibility(View.GONE);
            }

            // A resource id of 0 clears the icon background, so the rate icon starts out
            // unhighlighted until clickRateButton paints it.
            rateButtonIcon.setBackgroundResource(0);
            rateButtonContainer.setTag(SHOW_RATING_CONTAINER);
            rateButtonIcon.setTag(SHOW_RATING_CONTAINER);
            rateButtonContainer.setOnClickListener(this);
            rateButtonIcon.setOnClickListener(this);
        } else {
            rateButtonContainer.setVisibility(View.GONE);
        }



        if(World.getCurrent() != null && World.getCurrent().getCanFavouriteDocumentation()){
            favButton.setVisibility(View.VISIBLE);
            favButton.setTag(MAKE_FAVOURITE);
            favButton.setOnClickListener(this);
        }


    }

    /**
     * Applies the state that depends on the document (type, questions, test, download, favourite
     * and share flags) and stores document and folder for later clicks. It can be called again to
     * rebind the bar to another document.
     */
    public void init(Document document, Folder folder) {
        this.document = document;
        this.folder = folder;

        if (document.getDocsType().equals(DocsType.INTERNAL_LINK)) {
            buttonAddComment.setVisibility(View.GONE);
            containerCommentButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            layoutShareButton.setVisibility(View.GONE);
            favButton.setVisibility(View.GONE);
            rateButtonContainer.setVisibility(View.GONE);
        }

        // Play is offered only for documents that have questions and no test.
        if (World.getCurrent() != null && World.getCurrent().getDocumentationGameMode() &&
                document.getHasQuestions() && document.getHasTest() == false) {

            // Container and icon are both tagged PLAY so that either one starts the game through
            // onClick.
            playButtonContainer.setVisibility(View.VISIBLE);
            playButtonContainer.setTag(PLAY);
            playButtonIcon.setTag(PLAY);
            playButtonContainer.setOnClickListener(this);
            playButtonIcon.setOnClickListener(this);
        } else {
            playButtonContainer.setVisibility(View.GONE);
        }

        if(World.getCurrent() != null && World.getCurrent().getCanDownloadDocumentation()){
            // This call reads this.document, which is why the fields are assigned at the top of
            // init.
            this.refreshDownloadButton();
        }

        if (World.getCurrent() != null && World.getCurrent().getCanFavouriteDocumentation()) {
            // A favourite document gets a theme-coloured selector with a white second colour, and
            // any other document gets plain white. clickFavourite and the share block use the same
            // two-state pattern.
            if (document.getIsFavourite()) {
                favButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),
                        mContext.getResources().getColor(R.color.colorWhiteBackground),
                        10, 300));
            } else {
                favButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorWhiteBackground),
                        10, 300));
            }
        }

        if (World.getCurrent() != null && World.getCurrent().getCanShareDocuments() && document.getEnabledLinks()) {
            shareButton.setVisibility(View.VISIBLE);
            layoutShareButton.setVisibility(View.VISIBLE);
            layoutShareButton.setTag(SHARE_LINK);
            layoutShareButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            shareButton.setTag(SHARE_LINK);
            if (document.getIsShared()) {
                shareButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),
                        mContext.getResources().getColor(R.color.colorWhiteBackground),
                        10, 300));
            } else {
                shareButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorWhiteBackground),
                        10, 300));
            }
        } else {
            shareButton.setVisibility(View.GONE);
            layoutShareButton.setVisibility(View.GONE);
        }


        // The download action needs all three: permission from the world, a non-zero size, and a
        // type other than URL. A document of size 0 stays hidden even when downloads are allowed.
        docSize = document.getSize();

        if(World.getCurrent() != null && World.getCurrent().getCanDownloadDocumentation()){
            if(docSize != 0 && !document.getDocsType().equals(DocsType.URL)){
                layoutDownloadButton.setVisibility(View.VISIBLE);
                layoutDownloadButton.setTag(DOWNLOAD);
                downloadButton.setTag(DOWNLOAD);
                layoutDownloadButton.setOnClickListener(this);
                downloadButton.setOnClickListener(this);
            } else {
                layoutDownloadButton.setVisibility(View.GONE);
            }
        } else {
            layoutDownloadButton.setVisibility(View.GONE);
        }


    }
    @Override
    public void onClick(View v) {
        // The view's tag must be set, since toString is called on it directly; every listener
        // registered in this class sets a tag on its view.
        switch (v.getTag().toString()) {
            case PLAY:
                // When offline, a dialog whose button only dismisses it is shown and the method
                // returns before the attempt check or the launch.
                if(!NetworkUtils.isNetworkAvailable(mContext)){
                    final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(mContext,
                            I18nUtils.getTranslatedResource(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET),
                            I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                    networkDialog.setOnClickButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            networkDialog.dismiss();
                        }
                    });
                    networkDialog.show();
                    return;
                }

                // Remaining tries are maximum minus used. With a maximum of 3 and 3 used, 0 remain
                // and a dialog blocks the launch; with 2 used, 1 remains and the game starts.
                // Documents without a test skip this check.
                if (this.document.getHasTest() && this.document.getMaximumTries() - this.document.getTries() <= 0) {
                    DialogUtils.showDialog(mContext, I18nUtils.getTranslatedResource(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS));
                    return;
                }
                launchGame();
                break;
            case MAKE_FAVOURITE:
                // Each of these cases hands the action, with the bound document and folder, to the
                // interface and changes nothing here. The favourite button's look is updated
                // separately, by clickFavourite.
                this.documentActionBarInterface.click(MAKE_FAVOURITE, this.document, this.folder);
                break;
            case DOWNLOAD:
                this.documentActionBarInterface.click(DOWNLOAD, this.document, this.folder);
                break;
            case SHARE_LINK:
                this.documentActionBarInterface.click(SHARE_LINK, this.document, this.folder);
                break;
            case MAKE_COMMENT:
                this.documentActionBarInterface.click(MAKE_COMMENT, this.document, this.folder);
                break;
            case SHOW_RATING_CONTAINER:
                this.documentActionBarInterface.click(SHOW_RATING_CONTAINER, this.document, this.folder);
                break;
            default:
                // Rating faces are tagged with their zero-based index
                this.documentActionBarInterface.getRateContainer().setVisibility(View.GONE);
                // Adding one maps index 0–4 to rating 1–5, so a tag of "4" sends 5. A tag that is
                // not numeric makes parseInt throw NumberFormatException.
                int rate = Integer.parseInt(v.getTag().toString()) +1;
                this.documentActionBarInterface.rateDocument(rate, this.document);
                // The panel is hidden just above and then made visible again by completeRating,
                // which also greys out the faces once the document holds the new rating.
                this.completeRating();
                break;
        }
    }

    /**
     * Builds a placeholder category with oid 0, a translated name, the theme's first and third
     * colours and its random-category icon. It stores that category in the GameHelper singleton
     * before the game is launched for the document, so the category is in place when the launch
     * happens.
     */
    private void launchGame() {
        QuestionCategory preloadCategory = new QuestionCategory();
        preloadCategory.setOid(0L);
        preloadCategory.setName(I18nUtils.getTranslatedResource(R.string.TR_CATEGORIA_ALEATORIA));
        preloadCategory.setColor(currentTheme.getColor1());
        preloadCategory.setDarkColor(currentTheme.getColor3());
        preloadCategory.setIcon(currentTheme.getRandomCategoryIcon());

        GameHelper.getInstance().setQuestionCategory(preloadCategory);
        LaunchUtils.launchIndividualGameForDocument(mContext, document);
    }

    /**
     * Paints the opposite of the document's current favourite flag, so the button shows the state
     * a toggle will lead to. If the flag has already been flipped when this runs, the button shows
     * the previous state instead.
     */
    public void clickFavourite(){
        if (this.document.getIsFavourite()) {
            favButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorWhiteBackground),
                    10, 300));
        } else {
            favButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),
                    mContext.getResources().getColor(R.color.colorWhiteBackground),
                    10, 300));
        }
    }

    /**
     * The interface may return no multimedia manager, so the call is skipped when it is null.
     */
    public void pauseMultimedia(){
        if(this.documentActionBarInterface.getMultimediaDocumentManager() != null){
            this.documentActionBarInterface.getMultimediaDocumentManager().onPause();
        }
    }

    /**
     * Picks one of three looks in priority order: manually downloaded gives the theme colour and a
     * complete icon; otherwise, if the application cache knows the document id, SEM colour and a
     * partial icon; otherwise white and the plain download icon. Background and icon are then
     * applied together.
     */
    public void refreshDownloadButton() {
        int colorBackground;
        int icoDrawable;
        String customResourceTag;
        if (document.isFileManuallyDownloaded()) {
            colorBackground = currentTheme.getColor1Int();
            icoDrawable = R.drawable.ic_doc_complete_download;
            customResourceTag = "DOCUMENTATION_BOTTOM_NAVIGATION_COMPLETE_DOWNLOAD";
        } else {
            if (WikiQuizApplicationCache.getInstance().hasBeenDownloaded(document.getDocId())) {
                colorBackground = mContext.getResources().getColor(R.color.colorSEM);
                icoDrawable = R.drawable.ic_doc_partial_download;
                customResourceTag = "DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD";
            } else {
                colorBackground = mContext.getResources().getColor(R.color.colorWhiteBackground);
                icoDrawable = R.drawable.ico_action_download;
                customResourceTag = "DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD";
            }
        }

        downloadButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(colorBackground, 10,
                300));
        ImageUtils.loadCustomIcon(customResourceTag, downloadButton, icoDrawable);
    }

    /**
     * Toggles the rating panel and uses the document argument, not the stored one, to set up the
     * faces. Opening pauses any multimedia and shows the veil only when a multimedia manager
     * exists; closing hides the veil and restores the manager's play control.
     */
    public void clickRateButton(Document document) {

        if(!ratingSectionIsVisible){
            if(this.documentActionBarInterface.getMultimediaDocumentManager() != null){
                this.documentActionBarInterface.getMultimediaDocumentManager().onPause();
                this.documentActionBarInterface.getRateVeil().setVisibility(View.VISIBLE);
            }

            rateButtonIcon.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),
                    10, 300));
            this.documentActionBarInterface.getRateContainer().setVisibility(View.VISIBLE);
            ratingSectionIsVisible = true;

            // If the user has already rated (not null and not 0), every face is disabled and all
            // but the chosen one are dimmed. With a rating of 4, face index 3 stays fully opaque
            // and the others drop to 0.25 alpha; with null or 0, all faces are enabled at full
            // alpha.
            for (int i=0; i < faceList.size();i++) {
                if(document.getUserRating() != null && document.getUserRating() != 0){
                    faceList.get(i).setEnabled(false);
                } else {
                    faceList.get(i).setEnabled(true);
                }

                if(document.getUserRating() != null && document.getUserRating() != 0 &&
                        !document.getUserRating().equals(i +1)){
                    faceList.get(i).setAlpha((float)0.25);
                } else {
                    faceList.get(i).setAlpha((float)1);
                }
            }
        }
        else {
            this.documentActionBarInterface.getRateVeil().setVisibility(View.GONE);
            rateButtonIcon.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorWhiteBackground),
                    10, 300));
            this.documentActionBarInterface.getRateContainer().setVisibility(View.GONE);
            ratingSectionIsVisible = false;
            if(this.documentActionBarInterface.getMultimediaDocumentManager() != null){
                this.documentActionBarInterface.getMultimediaDocumentManager().showPlay();
            }
        }
    }

    /**
     * Redraws the panel as open after a rating is sent. The faces are locked only if the
     * document's user rating is already non-zero when this runs. Unlike clickRateButton, it never
     * resets a face to full alpha, so the chosen face keeps whatever alpha it had before.
     */
    public void completeRating() {
        rateButtonIcon.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(),
                10, 300));
        this.documentActionBarInterface.getRateContainer().setVisibility(View.VISIBLE);
        ratingSectionIsVisible = true;

        if(document.getUserRating() != null && document.getUserRating() != 0){
            for (int i=0; i < faceList.size();i++) {
                faceList.get(i).setEnabled(false);
                if(!document.getUserRating().equals(i +1)){
                    faceList.get(i).setAlpha((float)0.25);
                }
            }
        }


        this.documentActionBarInterface.getRateContainer().setVisibility(View.VISIBLE);
    }
}
