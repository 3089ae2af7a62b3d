/*
 * Shows the summary of one challenge match in a dialog that cannot be cancelled by back or an
 * outside tap. It shows the outcome banner, both players' avatars and totals, the bet stars and
 * points, and one row per question comparing both players' scores. A caller builds it with
 * newInstance, may attach replay and dismiss listeners, then shows it. onCreateView binds and
 * styles every view and, when a resume was supplied, hands it to updateData, which picks colors
 * and texts from the game result and fills the per-question rows. Missing totals carry
 * Integer.MIN_VALUE and show as a dash, and that marker on the opponent total turns the main
 * button into a plain accept.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.utils.OnDismissDialog;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.play.model.ChallengeGameResume;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment-backed dialog; every view field stays null until onCreateView binds it.
 */
public class ChallengeGameResumeDialog extends DialogFragment {

    private TextView tvResultTitle;
    private TextView tvResultSubtitle;
    private TextView tvUserCreatorPoints;
    private TextView tvUserOpponentPoints;
    private TextView tvDatetime;
    private TextView tvPointsOfGame;
    private CircularImageView cimgUserCreator;
    private CircularImageView cimgUserPlayer;
    private Button btnReplay;
    private LinearLayout llPointsResume;

    /**
     * The three bet icons, kept opaque from left to right up to the number of bet stars.
     */
    private ImageView ratingBetImg1;
    private ImageView ratingBetImg2;
    private ImageView ratingBetImg3;

    /**
     * Data rendered by updateData; set through newInstance or setChallengeGameResume before the
     * view is created, because onCreateView is the only place that reads it.
     */
    private ChallengeGameResume challengeGameResume;
    /**
     * Both formatters are created in onCreateView, so updateData relies on that method having run
     * first.
     */
    private SimpleDateFormat datetimeFormatter;
    private DecimalFormat decimalFormat;
    private Handler handler;

    /**
     * Banner behind the title, painted with the result color.
     */
    private LinearLayout containerTop;

    /**
     * Block around the bet points, tinted with the result color.
     */
    private LinearLayout containerCenter;

    /**
     * Notified from dismiss, dismissAllowingStateLoss and onDismiss.
     */
    private OnDismissDialog onDismissDialog;
    /**
     * Attached to the replay button in onCreateView and again in updateData for finished
     * challenges, so it must be set before the view is created to take effect.
     */
    private View.OnClickListener onReplayListener;

    /**
     * Used only to pick the locale passed to String.format; each formatting site falls back to the
     * default-locale overload when it is null.
     */
    private Context context;

    /**
     * Stores the resume and context directly in fields; the arguments bundle stays empty, so
     * neither value is carried in it.
     */
    public static ChallengeGameResumeDialog newInstance(Context context, ChallengeGameResume challengeGameResume) {
        ChallengeGameResumeDialog fragment = new ChallengeGameResumeDialog();
        fragment.setArguments(new Bundle());
        fragment.setChallengeGameResume(challengeGameResume);
        fragment.setContext(context);
        return fragment;
    }

    /**
     * Empty public constructor, which the fragment framework needs to instantiate the fragment.
     */
    public ChallengeGameResumeDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_challenge_game_resume, container, false);
        // Groups thousands with the default locale's separator, e.g. 12345 becomes "12,345" under
        // an English locale, while -50 stays "-50".
        decimalFormat = new DecimalFormat("#,###");

        handler = new Handler();

        // The dialog closes only through its own controls; the Dialog itself is configured the
        // same way further down.
        setCancelable(false);

        ImageView imgClose = (ImageView) view.findViewById(R.id.img_dialog_play_challenge_resume_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed lets the close icon work even after the host
                // has saved its instance state.
                dismissAllowingStateLoss();
            }
        });
        imgClose.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorTextWhiteTrans), 0, 300));

        tvResultTitle = (TextView) view.findViewById(R.id.tv_dialog_play_challenge_resume_title);
        tvResultTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvResultTitle.setTextColor(Color.WHITE);

        tvResultSubtitle = (TextView) view.findViewById(R.id.tv_dialog_play_challenge_resume_subtitle);
        tvResultSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvResultSubtitle.setTextColor(Color.WHITE);

        tvUserCreatorPoints = (TextView) view.findViewById(R.id.tv_dialog_play_challenge_resume_user_creator_points);
        tvUserCreatorPoints.setTypeface(FontManager.getInstance().getRobotoRegular());

        tvUserOpponentPoints = (TextView) view.findViewById(R.id.tv_dialog_play_challenge_resume_user_opponent_points);
        tvUserOpponentPoints.setTypeface(FontManager.getInstance().getRobotoRegular());

        tvDatetime = (TextView) view.findViewById(R.id.tv_dialog_play_challenge_resume_datetime);
        tvDatetime.setTypeface(FontManager.getInstance().getRobotoItalic());
        // Day/month/year with 24-hour time; the current time shown here is only a default until
        // updateData replaces it with the game start.
        datetimeFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        tvDatetime.setText(datetimeFormatter.format(new Date()));

        cimgUserCreator = (CircularImageView) view.findViewById(R.id.cimg_dialog_play_challenge_resume_user_creator);
        cimgUserCreator.setBorderColor(getResources().getColor(R.color.colorSelfUserGame));

        cimgUserPlayer = (CircularImageView) view.findViewById(R.id.cimg_dialog_play_challenge_resume_user_player);
        cimgUserPlayer.setBorderColor(getResources().getColor(R.color.colorOpponentUserGame));

        ratingBetImg1 = (ImageView) view.findViewById(R.id.img_item_challenge_icon_1);
        ratingBetImg2 = (ImageView) view.findViewById(R.id.img_item_challenge_icon_2);
        ratingBetImg3 = (ImageView) view.findViewById(R.id.img_item_challenge_icon_3);

        tvPointsOfGame = (TextView) view.findViewById(R.id.tv_dialog_play_challenge_resume_points);
        tvPointsOfGame.setTypeface(FontManager.getInstance().getRobotoItalic());
        tvPointsOfGame.setTextColor(Color.WHITE);

        containerTop = (LinearLayout) view.findViewById(R.id.container_dialog_play_challenge_resume_user_creator);
        containerCenter = (LinearLayout) view.findViewById(R.id.container_dialog_play_challenge_resume_points);

        btnReplay = (Button) view.findViewById(R.id.btn_dialog_play_challenge_resume_replay);
        btnReplay.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnReplay.setText(I18nUtils.getTranslatedResource(R.string.TR_REVANCHA));
        // Attaches whatever listener is set at this moment, possibly null; updateData later
        // reassigns the click behavior.
        btnReplay.setOnClickListener(onReplayListener);

        llPointsResume = (LinearLayout) view.findViewById(R.id.container_dialog_play_challenge_resume_points_resume);

        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Transparent window background and no title, so only the inflated layout's own shape is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Without a resume the dialog keeps only the static styling and the current time.
        if(challengeGameResume != null) {
            updateData(challengeGameResume);
        }

        return view;
    }

    @SuppressLint("StringFormatInvalid")
    private void updateData(ChallengeGameResume resume) {
        // One color per result, reused for the top banner, the bet block and the main button.
        int resultColor;

        // Calculamos Victoria, derrota o empate
        if(resume.getGameResult() == 1) { // Victory
            tvResultTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ENHORABUENA));
            tvResultSubtitle.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_HAS_GANADO_A_PLACEHOLDER), resume.getOpponent().getUsername()));
            resultColor = getResources().getColor(R.color.colorOk);
            tvUserCreatorPoints.setTextColor(getResources().getColor(R.color.colorOk));
            tvUserOpponentPoints.setTextColor(getResources().getColor(R.color.colorError));
        }else if(resume.getGameResult() == 3) { // Defeat
            tvResultTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_LO_SENTIMOS));
            tvResultSubtitle.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_TE_HA_VENCIDO_PLACEHOLDER), resume.getOpponent().getUsername()));
            resultColor = getResources().getColor(R.color.colorError);
            tvUserCreatorPoints.setTextColor(getResources().getColor(R.color.colorError));
            tvUserOpponentPoints.setTextColor(getResources().getColor(R.color.colorOk));
        }else if(resume.getGameResult() == 2) { // Draw -> Tie
            tvResultTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_EMPATE));
            tvResultSubtitle.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_HAS_EMPATADO_CON_PLACEHOLDER), resume.getOpponent().getUsername()));
            resultColor = getResources().getColor(R.color.colorTie);
            tvUserCreatorPoints.setTextColor(getResources().getColor(R.color.colorSelfUserGame));
            tvUserOpponentPoints.setTextColor(getResources().getColor(R.color.colorOpponentUserGame));
        }else { // Not finished
            // Pending challenge: the wording depends on whether the current user created it,
            // compared by user id.
            if(resume.getUserWorldCreatorId() == LoginUtils.getInstance().getCurrentUserId()) {
                tvResultTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RETO_ENVIADO));
                tvResultSubtitle.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_PLACEHOLDER_HAS_RETADO), resume.getOpponent().getUsername()));
            }else {
                tvResultTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RETOS_PENDIENTES));
                tvResultSubtitle.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_PLACEHOLDER_TE_HA_RETADO), resume.getOpponent().getUsername()));
            }
            // Pending challenges use theme colors instead of the fixed white set in onCreateView.
            tvResultTitle.setTextColor(Theme.getCurrent().getTextColorInt());
            tvResultSubtitle.setTextColor(Theme.getCurrent().getTextColorInt());
            resultColor = Theme.getCurrent().getColor1Int();
            tvUserCreatorPoints.setTextColor(getResources().getColor(R.color.colorSelfUserGame));
            tvUserOpponentPoints.setTextColor(getResources().getColor(R.color.colorOpponentUserGame));

            tvPointsOfGame.setTextColor(Theme.getCurrent().getTextColorInt());
            btnReplay.setTextColor(Theme.getCurrent().getTextColorInt());
        }

        // The start date is in seconds and Date expects milliseconds, e.g. 90 becomes 90000; the
        // 1000L literal keeps the product in long arithmetic.
        tvDatetime.setText(datetimeFormatter.format(new Date(resume.getStartDate() * 1000L)));

        // Integer.MIN_VALUE marks a missing total, which is shown as a dash.
        if(resume.getUserPoints() != Integer.MIN_VALUE) {
            if(context != null)
                tvUserCreatorPoints.setText(String.format(context.getResources().getConfiguration().locale, decimalFormat.format(resume.getUserPoints())));
            else
                tvUserCreatorPoints.setText(String.format(decimalFormat.format(resume.getUserPoints())));
        }else {
            tvUserCreatorPoints.setText("-");
        }

        if(resume.getOpponentPoints() != Integer.MIN_VALUE) {
            if(context != null)
                tvUserOpponentPoints.setText(String.format(context.getResources().getConfiguration().locale, decimalFormat.format(resume.getOpponentPoints())));
            else
                tvUserOpponentPoints.setText(String.format(decimalFormat.format(resume.getOpponentPoints())));
        }else {
            tvUserOpponentPoints.setText("-");
        }

        // Avatars load asynchronously behind a placeholder; only the opponent icon passes through
        // the null-safe string helper.
        PicassoUtils.getInstance().loadImgWithPlaceholder(cimgUserCreator, resume.getUser().getIcon(), R.drawable.ic_placeholder);
        PicassoUtils.getInstance().loadImgWithPlaceholder(cimgUserPlayer, StringUtils.getStringNullSafe(resume.getOpponent().getIcon()), R.drawable.ic_placeholder);

        // Preparamos el contador cargando los iconos de la apuesta
        ArrayList<ImageView> ratingBetImages = new ArrayList<>();
        ratingBetImages.add(ratingBetImg1);
        ratingBetImages.add(ratingBetImg2);
        ratingBetImages.add(ratingBetImg3);

        // Dims each icon whose 1-based position exceeds the bet stars: with 2 stars icons 1 and 2
        // stay opaque and icon 3 gets alpha 0.5; with 0 stars all three are dimmed.
        for (int i = 0; i < 3; i++) {
            ImageUtils.loadCustomIcon("BET_ICON", ratingBetImages.get(i));
            if(i + 1 > resume.getBetStars()) {
                ratingBetImages.get(i).setAlpha(0.5f);
            }
        }

        // Bet points are grouped first and then inserted into the translated template, e.g. 1500
        // is passed in as "1,500".
        if(context != null)
            tvPointsOfGame.setText(String.format(context.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), decimalFormat.format(resume.getBetPoints())));
        else
            tvPointsOfGame.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), decimalFormat.format(resume.getBetPoints())));

        // The banner gets a flat color, while the bet block keeps its drawable and only has it
        // tinted.
        containerTop.setBackgroundColor(resultColor);
        DrawableUtils.tintBackground(containerCenter, resultColor);

        btnReplay.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(resultColor, 10, 300));

        // Si es un reto enviado
        if(resume.getOpponentPoints() == Integer.MIN_VALUE) {
            if(context != null)
                tvPointsOfGame.setText(String.format(context.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), decimalFormat.format(resume.getBetPoints())));
            else
                tvPointsOfGame.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), decimalFormat.format(resume.getBetPoints())));
            // An opponent total of Integer.MIN_VALUE is treated as a sent challenge, so the button
            // becomes an accept that just dismisses, replacing the listener set in onCreateView.
            btnReplay.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
            btnReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else { // Si es un reto terminado
            // Finished challenge: the button offers a rematch through the caller's replay
            // listener.
            btnReplay.setText(I18nUtils.getTranslatedResource(R.string.TR_REVANCHA));
            btnReplay.setOnClickListener(onReplayListener);
        }

        // Adds one row per entry in the user's per-question list; if the opponent list is null or
        // shorter, that row's opponent value stays null.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (int i = 0; i < resume.getUserQuestionPoints().size(); i++) {
            Integer userQuestionPoints = resume.getUserQuestionPoints().get(i);
            Integer opponentQuestionPoints = null;
            if(resume.getOpponentQuestionPoints() != null && resume.getOpponentQuestionPoints().size() > i)
                opponentQuestionPoints = resume.getOpponentQuestionPoints().get(i);

            // Inflated with no parent, so layout_* attributes on the row's root element are not
            // applied.
            View item = inflater.inflate(R.layout.item_dialog_challenge_game_resume_question_point, null);

            TextView tvUserCreatorPoints = (TextView) item.findViewById(R.id.tv_item_dialog_challente_game_resume_question_points_user_creator_points);
            tvUserCreatorPoints.setTypeface(FontManager.getInstance().getRobotoRegular());

            TextView tvUserOpponentPoints = (TextView) item.findViewById(R.id.tv_item_dialog_challente_game_resume_question_points_user_opponent_points);
            tvUserOpponentPoints.setTypeface(FontManager.getInstance().getRobotoRegular());

            TextView tvQuestion = (TextView) item.findViewById(R.id.tv_item_dialog_challente_game_resume_question_points_question);
            tvQuestion.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            tvQuestion.setTextColor(Color.WHITE);
            // Placeholder only; both branches below assign a real color.
            int colorEachPoint = -1;

            // Si tenemos puntuaciones de los 2 usuarios procedemos a calcular los colores y puntos
            if(userQuestionPoints != null && opponentQuestionPoints != null) {
                // Colors the row by comparing the two scores: user ahead is ok, opponent ahead is
                // error, equal is tie; e.g. 80 against 50 gives ok.
                if(userQuestionPoints > opponentQuestionPoints) {
                    colorEachPoint = getResources().getColor(R.color.colorOk);
                }else if(opponentQuestionPoints > userQuestionPoints) {
                    colorEachPoint = getResources().getColor(R.color.colorError);
                }else {
                    colorEachPoint = getResources().getColor(R.color.colorTie);
                }

                // Si tenemos context aplicamos el locale correcto a los números.
                if(context != null)
                    tvUserOpponentPoints.setText((opponentQuestionPoints > 0 ? "+" : "") + String.format(context.getResources().getConfiguration().locale, decimalFormat.format(opponentQuestionPoints)));
                else
                    tvUserOpponentPoints.setText((opponentQuestionPoints > 0 ? "+" : "") + String.format(decimalFormat.format(opponentQuestionPoints)));
            }else { // Empates - pregunta no contestada
                // Reached when either score is null, including a null user score against a known
                // opponent score; the opponent column then shows a dash.
                colorEachPoint = getResources().getColor(R.color.colorTie);
                tvUserOpponentPoints.setText("-");
            }

            // Positive scores get an explicit plus, zero shows "0" and negatives keep the
            // formatter's minus: 20 gives "+20", -10 gives "-10".
            if(userQuestionPoints != null) {
                // Si tenemos context aplicamos el locale correcto a los números.
                if(context != null)
                    tvUserCreatorPoints.setText((userQuestionPoints > 0 ? "+" : "") + String.format(context.getResources().getConfiguration().locale, decimalFormat.format(userQuestionPoints)));
                else
                    tvUserCreatorPoints.setText((userQuestionPoints > 0 ? "+" : "") + String.format(decimalFormat.format(userQuestionPoints)));
            }else {
                tvUserCreatorPoints.setText("-");
            }

            // Question badge numbered from 1, on a rounded background in the row color.
            tvQuestion.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(colorEachPoint, 10, 300));
            tvQuestion.setText(String.valueOf(i + 1));

            // Alternating row backgrounds: even indexes (questions 1, 3, ...) use the divider
            // color, odd ones white.
            if(i % 2 == 0)
                item.setBackgroundColor(getResources().getColor(R.color.colorDividerRanking));
            else
                item.setBackgroundColor(Color.WHITE);

            // Rows are appended, so another call to updateData would add rows after the existing
            // ones.
            llPointsResume.addView(item);
        }


    }

    /**
     * Notifies the listener after the framework dismissal; onDismiss notifies it as well when the
     * dialog closes.
     */
    @Override public void dismiss() {
        super.dismiss();
        if(onDismissDialog != null) onDismissDialog.dismissDialog();
    }

    @Override public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if(onDismissDialog != null) onDismissDialog.dismissDialog();
    }

    /**
     * Runs when the dialog is dismissed by any route and also calls the listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(onDismissDialog != null) onDismissDialog.dismissDialog();
    }

    public void setOnDismissDialog(OnDismissDialog onDismissDialog) {
        this.onDismissDialog = onDismissDialog;
    }

    /**
     * Takes effect only if called before the view is created; see onReplayListener.
     */
    public void setOnReplayListener(View.OnClickListener onReplayListener) {
        this.onReplayListener = onReplayListener;
    }

    public void setChallengeGameResume(ChallengeGameResume challengeGameResume) {
        this.challengeGameResume = challengeGameResume;
    }

    /**
     * Only its locale is read, when formatting numbers.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
