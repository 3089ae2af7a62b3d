/*
 * Fills in and wires up a document's info bar (duration, points, comments, rating) and its test
 * bar, which shows either a prompt to take the test or the last result. The constructor hooks
 * click listeners and tags onto views from DocumentInfoBarInterface based on the current World's
 * permissions. init() then fills the info bar, and refreshBars() picks between the test prompt and
 * the result bar; both store the document and folder that later clicks forward. onClick dispatches
 * on each view's string tag, either passing the action back through the interface or, for "test",
 * checking connectivity and remaining tries before launching a game.
 */
package com.zenmeren.wikiquiz.docs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.NetworkConnectionDialog;
import com.zenmeren.wikiquiz.docs.callbacks.DocumentInfoBarInterface;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.DocumentAuthor;
import com.zenmeren.wikiquiz.model.DocumentGame;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.FolderVisualMode;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.play.GameHelper;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;

import java.text.DecimalFormat;

public class DocumentInfoBarManager implements View.OnClickListener{

    /**
     * Serves both as a view tag and as the action name passed to DocumentInfoBarInterface.click,
     * so the switch in onClick can use it as a case label.
     */
    public final static String VIEW_LAST_COMMENT = "VIEW_LAST_COMMENT";
    private Document document;
    private Folder folder;
    private DocumentGame documentGame;
    private Context mContext;
    private DocumentInfoBarInterface documentInfoBarInterface;
    /**
     * Set to true by any init() step that puts content in the info bar; if it stays false the
     * whole info container is hidden, except for galleries.
     */
    private boolean infoBarIsUsed;
    /**
     * One optional decimal place, used for ratings and test grades: 7.46 shows as "7.5" and 8.0 as
     * "8".
     */
    private DecimalFormat df;
    /**
     * Holds the last game's grade so refreshBars can compare it with the pass mark and scale it
     * for the progress bar.
     */
    private Double documentQualification;
    /**
     * Grouped whole numbers for test points: 12500 shows as "12,500" in an English default locale.
     */
    private DecimalFormat pointsFormat;
    private FolderVisualMode visualMode;
    private DocumentAuthor documentAuthor;

    /**
     * Runs once per interface. Its visibility and listener setup depends on World.getCurrent() at
     * construction time, so flags that change later are only picked up by init().
     */
    public DocumentInfoBarManager(Context mContext, DocumentInfoBarInterface documentInfoBarInterface)
    {
        this.mContext = mContext;
        this.documentInfoBarInterface = documentInfoBarInterface;
        this.df = new DecimalFormat("#.#");
        this.pointsFormat = new DecimalFormat("#,###");

        // With no current World, or commenting switched off, the comment icon and count are hidden
        // and get no listener, so they never produce a VIEW_LAST_COMMENT click.
        if(World.getCurrent() != null && World.getCurrent().getCanCommentDocumentation())
        {
            documentInfoBarInterface.getCommentLayout().setVisibility(View.VISIBLE);
            documentInfoBarInterface.getCommentLayout().setOnClickListener(this);
            // The tag must be set on every view that gets this listener, because onClick switches
            // on view.getTag().toString().
            documentInfoBarInterface.getCommentLayout().setTag(VIEW_LAST_COMMENT);
            documentInfoBarInterface.getIconComment().setOnClickListener(this);
            documentInfoBarInterface.getIconComment().setTag(VIEW_LAST_COMMENT);
            documentInfoBarInterface.getTvNumberComments().setOnClickListener(this);
            documentInfoBarInterface.getTvNumberComments().setTag(VIEW_LAST_COMMENT);

            documentInfoBarInterface.getIconComment().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(documentInfoBarInterface.getIconComment().getContext(), R.color.colorTextBlack), PorterDuff.Mode.SRC_IN));

            documentInfoBarInterface.getTvNumberComments().setTypeface(FontManager.getInstance().getRobotoCondensedItalic());
            documentInfoBarInterface.getIconComment().setVisibility(View.VISIBLE);
            documentInfoBarInterface.getTvNumberComments().setVisibility(View.VISIBLE);
        }else
        {
            documentInfoBarInterface.getIconComment().setVisibility(View.GONE);
            documentInfoBarInterface.getTvNumberComments().setVisibility(View.GONE);
        }

        // The three rating views and the face icon all share one tag, so a tap anywhere in the
        // rating area ends up in the same click.
        if(World.getCurrent() != null && World.getCurrent().getCanRateDocumentation())
        {
            documentInfoBarInterface.getRateLayout().setVisibility(View.VISIBLE);
            documentInfoBarInterface.getRateLayout().setOnClickListener(this);
            documentInfoBarInterface.getRateLayout().setTag("SHOW_RATING_CONTAINER");
            documentInfoBarInterface.getTvRating().setOnClickListener(this);
            documentInfoBarInterface.getTvRating().setTag("SHOW_RATING_CONTAINER");
            documentInfoBarInterface.getTvNumberRatings().setOnClickListener(this);
            documentInfoBarInterface.getTvNumberRatings().setTag("SHOW_RATING_CONTAINER");
            documentInfoBarInterface.getIconFace().setTag("SHOW_RATING_CONTAINER");
            documentInfoBarInterface.getIconFace().setOnClickListener(this);

            documentInfoBarInterface.getTvRating().setTypeface(FontManager.getInstance().getRobotoCondensedItalic());
            documentInfoBarInterface.getTvNumberRatings().setTypeface(FontManager.getInstance().getRobotoCondensedItalic());

            // Shows the neutral face until init() calls setRating with real data.
            ImageUtils.loadCustomIcon("RATE_SMILE_0", documentInfoBarInterface.getIconFace(), R.drawable.ic_smile_0);
        }else
        {
            documentInfoBarInterface.getRateLayout().setVisibility(View.GONE);
        }

        documentInfoBarInterface.getContainerTestBar().setOnClickListener(this);
        documentInfoBarInterface.getContainerTestBar().setTag("test");

    }

    /**
     * Must run after construction and before any click, because onClick forwards the document and
     * folder kept here.
     */
    public void init(Document document, Folder folder)
    {
        this.document = document;
        this.folder = folder;
        // Reset on every call, because one manager may be re-initialised for another document and
        // must not keep the previous document's visibility decision.
        infoBarIsUsed = false;

        // Non-media documents count completion time and media documents count media duration; a
        // null or zero value in either hides the duration view.
        if((document.isMedia() != true && document.getCompletedTime() != null && document.getCompletedTime() != 0) ||
                (document.isMedia() && document.getMediaDuration() != null && document.getMediaDuration() != 0))
        {
            documentInfoBarInterface.getDocDuration().setTypeface(FontManager.getInstance().getRobotoCondensedItalic());

            // Like the checks below, this one tests World.getCurrent() for null.
            if(World.getCurrent() != null && World.getCurrent().getMonitorDocumentation() && document.getInfoDuration() != null && !document.getInfoDuration().isEmpty())
            {
                documentInfoBarInterface.getDocDuration().setText(document.getInfoDuration());
                infoBarIsUsed = true;
            }

            documentInfoBarInterface.getDocDuration().setVisibility(View.VISIBLE);
        }else
        {
            documentInfoBarInterface.getDocDuration().setVisibility(View.GONE);
        }

        // Points appear only for completable documents with a non-null, non-zero point value; 0
        // points hides the icon and text.
        if(document.getIsCompletable() && document.getCompletedPoints() != null && document.getCompletedPoints() != 0)
        {
            documentInfoBarInterface.getDocPoints().setTypeface(FontManager.getInstance().getRobotoCondensedItalic());
            documentInfoBarInterface.getDocPoints().setText(document.getInfoPoints(mContext));
            documentInfoBarInterface.getIconPoints().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(documentInfoBarInterface.getIconComment().getContext(), R.color.colorTextBlack), PorterDuff.Mode.SRC_IN));
            documentInfoBarInterface.getIconPoints().setVisibility(View.VISIBLE);
            documentInfoBarInterface.getDocPoints().setVisibility(View.VISIBLE);

            infoBarIsUsed = true;
        }else
        {
            documentInfoBarInterface.getIconPoints().setVisibility(View.GONE);
            documentInfoBarInterface.getDocPoints().setVisibility(View.GONE);
        }

        if(World.getCurrent() != null &&  World.getCurrent().getCanCommentDocumentation())
        {
            documentInfoBarInterface.getTvNumberComments().setText(document.getInfoComments(mContext));
            infoBarIsUsed = true;
        }


        if(World.getCurrent() != null && World.getCurrent().getCanRateDocumentation())
        {

            setRating(document);
            infoBarIsUsed = true;
        }

        // Runs after setRating on purpose: setRating forces the rate layout visible, and internal
        // links must have it hidden again.
        if(document.getDocsType().equals(DocsType.INTERNAL_LINK))
        {
            documentInfoBarInterface.getIconComment().setVisibility(View.GONE);
            documentInfoBarInterface.getTvNumberComments().setVisibility(View.GONE);
            documentInfoBarInterface.getRateLayout().setVisibility(View.GONE);
        }

        // infoBarIsUsed can be true even when the only views shown were hidden by the
        // internal-link step above, so the container may still appear with rating/comments gone.
        if(document.getDocsType().equals(DocsType.GALLERY) || infoBarIsUsed)
        {
            documentInfoBarInterface.getContainerInfoBar().setVisibility(View.VISIBLE);
        }else
        {
            documentInfoBarInterface.getContainerInfoBar().setVisibility(View.GONE);
        }
    }

    /**
     * Public so the rating can be redrawn on its own, for example after a new vote. It makes the
     * rating views visible regardless of World permissions.
     */
    public void setRating(Document document)
    {
        documentInfoBarInterface.getIconFace().setVisibility(View.VISIBLE);
        documentInfoBarInterface.getTvRating().setVisibility(View.VISIBLE);
        documentInfoBarInterface.getTvNumberRatings().setVisibility(View.VISIBLE);
        documentInfoBarInterface.getRateLayout().setVisibility(View.VISIBLE);

        // A null or zero rating count means no votes, so the average is ignored and placeholders
        // are shown.
        if(document.getRatingAmount() != null && document.getRatingAmount() != 0)
        {

            float rating = document.getRatingAverage();
            // The average is placed in buckets by strict thresholds: 4.2 gives face 5, exactly 4.0
            // gives face 4, 3.0 gives face 3, and anything up to and including 1 gives face 1.
            if (rating > 4) {

                ImageUtils.loadCustomIcon("RATE_SMILE_5", documentInfoBarInterface.getIconFace(), R.drawable.ic_smile_5);
            } else if (rating > 3) {
                ImageUtils.loadCustomIcon("RATE_SMILE_4", documentInfoBarInterface.getIconFace(), R.drawable.ic_smile_4);

            } else if (rating > 2) {
                ImageUtils.loadCustomIcon("RATE_SMILE_3", documentInfoBarInterface.getIconFace(), R.drawable.ic_smile_3);

            } else if (rating > 1) {
                ImageUtils.loadCustomIcon("RATE_SMILE_2", documentInfoBarInterface.getIconFace(), R.drawable.ic_smile_2);

            } else if (rating <= 1) {

                ImageUtils.loadCustomIcon("RATE_SMILE_1", documentInfoBarInterface.getIconFace(), R.drawable.ic_smile_1);

            }

            documentInfoBarInterface.getTvRating().setText(String.format(mContext.getResources().getConfiguration().locale, df.format(document.getRatingAverage())));
            // The count is shown in brackets after the average, e.g. 12 votes gives " (12)".
            documentInfoBarInterface.getTvNumberRatings().setText(" (" +  Long.toString(document.getRatingAmount()) + ")");
        }else
        {
            ImageUtils.loadCustomIcon("RATE_SMILE_0", documentInfoBarInterface.getIconFace(), R.drawable.ic_smile_0);

            documentInfoBarInterface.getTvRating().setText("--");
            documentInfoBarInterface.getTvNumberRatings().setText("(--)");
        }
    }

    @Override
    public void onClick(View view) {
        // Only views given a tag in this class are registered here, so the three cases cover every
        // route in.
        switch (view.getTag().toString())
        {
            case VIEW_LAST_COMMENT:
                documentInfoBarInterface.click(VIEW_LAST_COMMENT, document, folder);
                break;
            case "SHOW_RATING_CONTAINER":
                documentInfoBarInterface.click("SHOW_RATING_CONTAINER", document, folder);
                break;
            case "test":
                // Network is checked before tries, so when offline the tries dialog never appears.
                if(!NetworkUtils.isNetworkAvailable(mContext))
                {
                    final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(mContext, I18nUtils.getTranslatedResource(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                    networkDialog.setOnClickButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog's only button just closes it and does nothing else.
                            networkDialog.dismiss();
                        }
                    });
                    networkDialog.show();

                    // break inside the if stops the tries check and the launch when offline.
                    break;
                }

                // Tries are limited only when the document has a test: max 3 with 3 used gives 0
                // left and shows the limit dialog; max 3 with 2 used goes on to launch.
                if(document.getHasTest() && (document.getMaximumTries() - document.getTries()) <= 0) {
                    DialogUtils.showDialog(mContext, I18nUtils.getTranslatedResource(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS));
                    break;
                }
                launchGame();
                break;
        }
    }

    /**
     * Builds a placeholder "random" category with oid 0 and colours and icon from the current
     * Theme, and stores it on the shared GameHelper before the game is launched for this document.
     */
    private void launchGame()
    {
        QuestionCategory questionCategory = new QuestionCategory();
        questionCategory.setOid(0L);
        questionCategory.setName(I18nUtils.getTranslatedResource(R.string.TR_CATEGORIA_ALEATORIA));
        questionCategory.setColor(Theme.getCurrent().getColor1());
        questionCategory.setDarkColor(Theme.getCurrent().getColor3());
        questionCategory.setIcon(Theme.getCurrent().getRandomCategoryIcon());

        GameHelper.getInstance().setQuestionCategory(questionCategory);

        LaunchUtils.launchIndividualGameForDocument(mContext, document);
    }

    /**
     * Stores the document, folder and visual mode that later clicks and initTestBar read, then
     * decides between three layouts: no test (both bars hidden), a finished game (result bar), or
     * a pending test (test bar).
     */
    public void refreshBars(Document document, Folder folder, FolderVisualMode visualMode, DocumentGame documentGame)
    {
        this.document = document;
        this.folder = folder;
        this.visualMode = visualMode;
        this.documentGame = documentGame;

        // The redo arrow uses the same "test" tag as the test bar, so tapping it follows the same
        // network and tries checks in onClick.
        documentInfoBarInterface.getIvArrowRedo().setTag("test");
        documentInfoBarInterface.getIvArrowRedo().setOnClickListener(this);

        documentInfoBarInterface.getTvRedo().setText(I18nUtils.getTranslatedResource(R.string.TR_REPETIR_TEST));
        documentInfoBarInterface.getTvRedo().setTextColor(visualMode.getIconTintInt());

        if(document.getHasAssociatedTest())
        {
            if(documentInfoBarInterface.getSmallBarDivider() != null)
                documentInfoBarInterface.getSmallBarDivider().setVisibility(View.GONE);

            LogUtils.d(Long.toString(document.getOid()));

            // A game only counts as finished if the document is ready and the game has a non-null
            // end date whose time is not zero; an end date at epoch zero is treated like no end
            // date.
            if(document.isReady() && documentGame != null && documentGame.getEndDate() != null && documentGame.getEndDate().getTime() != 0)
            {
                documentInfoBarInterface.getBackgroundRedoTestv().setOnClickListener(this);
                documentInfoBarInterface.getBackgroundRedoTestv().setTag("test");

                documentInfoBarInterface.getBackgroundRedoTestv().setBackgroundColor(folder.getColorInt());

                documentQualification = documentGame.getQualification();
                documentInfoBarInterface.getTvTestGrade().setText(String.format(mContext.getResources().getConfiguration().locale, df.format(documentQualification)));

                documentInfoBarInterface.getIvArrowRedo().setColorFilter(new PorterDuffColorFilter(visualMode.getIconTintInt(), PorterDuff.Mode.SRC_IN));

                // The pass mark is inclusive: a grade of 5.0 against a minimum of 5.0 counts as
                // passed.
                if(documentQualification >= document.getMinimumQualification())
                {
                    //APROBADO

                    documentInfoBarInterface.getTvTestPoints().setText(String.format(mContext.getResources().getConfiguration().locale, "+ %s", document.getTestPoints() != null ? pointsFormat.format(document.getTestPoints()) : "--"));
                    documentInfoBarInterface.getTvTestGrade().setTextColor(mContext.getResources().getColor(R.color.colorOkLight));

                    // Once no tries are left, the redo area turns into a fixed green "passed"
                    // badge and playing again is disabled; while tries remain, it keeps the folder
                    // colour and redo text.
                    if((document.getMaximumTries() - document.getTries()) <= 0)
                    {
                        documentInfoBarInterface.getBackgroundRedoTestv().setBackgroundColor(mContext.getResources().getColor(R.color.colorOk));
                        documentInfoBarInterface.getTvRedo().setText(I18nUtils.getTranslatedResource(R.string.TR_APROBADO));

                        documentInfoBarInterface.getTvRedo().setTextColor(Color.WHITE);

                        disablePlayTest();
                        documentInfoBarInterface.getTvRedoTries().setVisibility(View.GONE);
                    }

                }else {
                    //NO APROBADO

                    documentInfoBarInterface.getTvTestPoints().setText("+0");
                    documentInfoBarInterface.getTvTestGrade().setTextColor(mContext.getResources().getColor(R.color.colorErrorLight));

                    // Same as the passed branch but with the error colour and "not passed" text,
                    // shown only when tries are used up.
                    if((document.getMaximumTries() - document.getTries()) <= 0)
                    {
                        documentInfoBarInterface.getBackgroundRedoTestv().setBackgroundColor(mContext.getResources().getColor(R.color.colorError));
                        documentInfoBarInterface.getTvRedo().setText(I18nUtils.getTranslatedResource(R.string.TR_NO_APROBADO));
                        documentInfoBarInterface.getTvRedo().setTextColor(Color.WHITE);

                        disablePlayTest();
                        documentInfoBarInterface.getTvRedoTries().setVisibility(View.GONE);
                    }
                }

                // The grade is multiplied by ten and rounded for the progress value: 7.46 becomes
                // 74.6, then 75.
                documentInfoBarInterface.getCircularProgressBar().setProgress((int) Math.round(documentQualification * 10));
                documentInfoBarInterface.getTvTestGrade().setText(String.format(mContext.getResources().getConfiguration().locale, df.format(documentQualification)));

                long diff = document.getMaximumTries() - document.getTries();

                // Singular suffix only for exactly 1 point; a null point value leaves the suffix
                // text as it was.
                if(document.getTestPoints() != null && document.getTestPoints() == 1)
                    documentInfoBarInterface.getTvTestPointsSufix().setText(I18nUtils.getTranslatedResource(R.string.TR_PUNTO).toLowerCase());
                else if(document.getTestPoints() != null)
                    documentInfoBarInterface.getTvTestPointsSufix().setText(I18nUtils.getTranslatedResource(R.string.TR_PUNTOS).toLowerCase());

                // The singular resource is used only when exactly one try is left; 0 and 2 both
                // use the plural form, with the count filled in as text.
                String intentos = String.format(I18nUtils.getTranslatedResource((diff != 1)? R.string.TR_X_INTENTOS : R.string.TR_1_INTENTO), Long.toString(diff));
                String puntosTest = String.format(I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), String.format(mContext.getResources().getConfiguration().locale, "%s", document.getTestPoints() != null ? pointsFormat.format(document.getTestPoints()) : "--"));

                // Builds text such as "(50 points, 2 tries)" from the two translated pieces.
                String textoInfoRedo = "(" + puntosTest + ", " + intentos + ")";

                documentInfoBarInterface.getTvRedoTries().setText(textoInfoRedo);
                documentInfoBarInterface.getTvRedoTries().setTextColor(visualMode.getIconTintInt());

                if(documentInfoBarInterface.getDividerLine() != null)
                    documentInfoBarInterface.getDividerLine().setBackgroundColor(DrawableUtils.generateAlphaColor(folder.getColorInt(), 255));

                // The result bar replaces the test prompt, so the two are never shown together in
                // this branch.
                documentInfoBarInterface.getContainerTestBar().setVisibility(View.GONE);
                documentInfoBarInterface.getContainerResultBar().setVisibility(View.VISIBLE);

            }else {

                documentInfoBarInterface.getDividerLine().setBackgroundColor(DrawableUtils.generateAlphaColor(folder.getColorInt(), 255));

                documentInfoBarInterface.getContainerTestBar().setVisibility(View.VISIBLE);
                documentInfoBarInterface.getContainerResultBar().setVisibility(View.GONE);

                // The test bar is made visible before initTestBar fills it with text, colours and
                // the enabled state.
                initTestBar();
            }
        }
        else {

            documentInfoBarInterface.getDividerLine().setBackgroundColor(DrawableUtils.generateAlphaColor(folder.getColorInt(), 255));

            documentInfoBarInterface.getContainerTestBar().setVisibility(View.GONE);
            documentInfoBarInterface.getContainerResultBar().setVisibility(View.GONE);

            // The divider may not exist in every layout, so it is null-checked before use.
            if(documentInfoBarInterface.getSmallBarDivider() != null)
                documentInfoBarInterface.getSmallBarDivider().setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the arrows' space so the layout does not shift. Disabled
     * views do not fire click listeners, so the "test" tag on the two containers can no longer
     * reach onClick.
     */
    public void disablePlayTest()
    {
        documentInfoBarInterface.getIvArrowRight().setVisibility(View.INVISIBLE);
        documentInfoBarInterface.getIvArrowRedo().setVisibility(View.INVISIBLE);

        documentInfoBarInterface.getContainerTestBar().setEnabled(false);

        documentInfoBarInterface.getBackgroundRedoTestv().setEnabled(false);
    }

    /**
     * Mirror of disablePlayTest. initTestBar calls it so a document that becomes playable again
     * gets its arrows and clicks back.
     */
    public void enablePlayTest()
    {
        documentInfoBarInterface.getIvArrowRight().setVisibility(View.VISIBLE);
        documentInfoBarInterface.getIvArrowRedo().setVisibility(View.VISIBLE);

        documentInfoBarInterface.getContainerTestBar().setEnabled(true);

        documentInfoBarInterface.getBackgroundRedoTestv().setEnabled(true);
    }

    private void initTestBar()
    {
        // White is the default text and arrow colour; a non-empty icon tint from the visual mode
        // replaces it.
        int color = Color.WHITE;
        if(visualMode != null && visualMode.getIconTint() != null && !visualMode.getIconTint().isEmpty())
        {
            color = visualMode.getIconTintInt();
        }

        documentInfoBarInterface.getTvTest().setText(I18nUtils.getTranslatedResource(R.string.TR_DEMUESTRA_TU_CONOCIMIENTO));
        documentInfoBarInterface.getTvTest().setTypeface(FontManager.getInstance().getRobotoCondensedBold());

        // Tries used beyond the maximum are clamped for display: max 3 with 5 used gives -2, shown
        // as 0.
        long numberOfTries = document.getMaximumTries() - document.getTries();

        if(numberOfTries < 0)
            numberOfTries = 0L;

        // A document that is not ready shows a "complete the content first" hint on a grey bar
        // with white text, and play is disabled whatever tries remain.
        if(document.isReady() )
        {
            String textoIntentos = "(" +  String.format(I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), String.format(mContext.getResources().getConfiguration().locale, "%s", document.getTestPoints() != null ? pointsFormat.format(document.getTestPoints()) : "--"))  + ", " + String.format(I18nUtils.getTranslatedResource((numberOfTries != 1) ? R.string.TR_X_INTENTOS : R.string.TR_1_INTENTO), Long.toString(numberOfTries)) + ")";
            documentInfoBarInterface.getTvTries().setText(textoIntentos);

            documentInfoBarInterface.getContainerTestBar().setBackgroundColor(folder.getColorInt());

            // Uses the unclamped difference; it matches the clamped value here, since any value at
            // or below zero disables play.
            if((document.getMaximumTries() - document.getTries()) <= 0)
            {
                disablePlayTest();
            }else {
                enablePlayTest();
            }

        }else {
            documentInfoBarInterface.getTvTries().setText(String.format("(%s)", I18nUtils.getTranslatedResource(R.string.TR_ANTES_COMPLETA_EL_CONTENIDO)));
            documentInfoBarInterface.getContainerTestBar().setBackgroundColor(Color.LTGRAY);

            color = Color.WHITE;
            disablePlayTest();
        }

        documentInfoBarInterface.getTvTest().setTextColor(color);
        documentInfoBarInterface.getTvTries().setTextColor(color);

        // The test icon can be replaced by a custom icon keyed by this name.
        ImageUtils.loadCustomIcon("DOCUMENTATION_TEST_ICON", documentInfoBarInterface.getIvTestIcon());

        documentInfoBarInterface.getTvTries().setTypeface(FontManager.getInstance().getRobotoItalic());

        documentInfoBarInterface.getIvArrowRight().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        // Tags the right arrow for the onClick routing as well; no listener is attached to it
        // here, so taps on it are only handled if a listener was set somewhere else.
        documentInfoBarInterface.getIvArrowRight().setTag("test");
    }
}
