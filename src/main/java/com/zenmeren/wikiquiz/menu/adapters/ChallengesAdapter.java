/*
 * Renders a RecyclerView list of quiz challenges in two sections, pending challenges first and
 * finished ones after, each headed by a title and a count. Callers stage games with
 * setPendingChallenges and setHistoricChallenges, but only populateAdapter copies the staged lists
 * into the displayed ones and refreshes, so staging alone changes nothing on screen. getItemCount,
 * getItemViewType and getItem share one position scheme in which each section takes max(size, 1)
 * rows and its first row doubles as the section header. onBindViewHolder then wires the row's
 * action button as accept, waiting, result or rematch. Before starting a game, those buttons check
 * the network, the PermissionManager and that the Activity is still alive, and result lookups are
 * handed to the host through IChallengesCallbackActions.
 */
package com.zenmeren.wikiquiz.menu.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.UserAvatarWithLevel;
import com.zenmeren.wikiquiz.custom.dialogs.NetworkConnectionDialog;
import com.zenmeren.wikiquiz.model.Game;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.permisions.PermissionManager;
import com.zenmeren.wikiquiz.play.GameHelper;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChallengesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {

    /**
     * Row roles returned by getItemViewType. A header row also shows the first game of its
     * section, so one row can carry both header and game content.
     */
    private static final int HEADER_PENDING_CHALLENGE_TYPE = 0;
    private static final int HEADER_HISTORY_CHALLENGE_TYPE = 1;
    private static final int PENDING_CHALLENGE_TYPE = 2;
    private static final int HISTORY_CHALLENGE_TYPE = 3;

    private IChallengesCallbackActions callback;
    private Theme currentTheme;
    private World currentWorld;
    private Context mContext;
    /**
     * Displayed lists, read by getItemCount, getItem and the header counts; they change only in
     * populateAdapter.
     */
    private List<Game> pendingChallenges, historicChallenges;
    /**
     * Staging lists filled by the setters; their contents reach the screen only when
     * populateAdapter copies them over.
     */
    private List<Game> pendingChallengesAux, historicChallengesAux;
    private static final SimpleDateFormat mDatetimeFormatter = new SimpleDateFormat("dd/MM/yy - HH:mm");
    /**
     * Bound to the looper of the thread that builds the adapter; used to defer the "can't play"
     * dialog to a later turn of that looper.
     */
    private Handler mHandler;
    /**
     * Built once with the world and the user that are current when the adapter is constructed, and
     * reused by every bind and click.
     */
    private PermissionManager permissionManager;

    public ChallengesAdapter(Context context, IChallengesCallbackActions callback) {
        this.callback = callback;
        this.mContext = context;
        this.mHandler = new Handler();
        // Theme and world are read once here, so every bind uses the colours of this snapshot.
        currentTheme = Theme.getCurrent();
        currentWorld = World.getCurrent();
        pendingChallenges = new ArrayList<>();
        pendingChallengesAux = new ArrayList<>();
        historicChallenges = new ArrayList<>();
        historicChallengesAux = new ArrayList<>();
        permissionManager = new PermissionManager(currentWorld, LoginUtils.getInstance().getCurrentUser());
    }

    /**
     * Copies the given games into staging, so later changes to the caller's list are not seen; a
     * null list makes addAll throw NullPointerException.
     */
    public void setPendingChallenges(List<Game> challenges) {
        this.pendingChallengesAux.clear();
        this.pendingChallengesAux.addAll(challenges);
    }

    /**
     * Same staging rule as for pending games: nothing is shown until populateAdapter runs.
     */
    public void setHistoricChallenges(List<Game> challenges) {
        this.historicChallengesAux.clear();
        this.historicChallengesAux.addAll(challenges);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty pending section still takes one row, so its header can show with a count of 0.
        int pendingSize = pendingChallenges.size() > 0 ? pendingChallenges.size() : 1;

        // With 3 pending games, positions 0, 1 and 2 are pending rows and position 3 is the
        // history header. With no pending games, pendingSize is 1, so position 1 is the history
        // header. pendingSize is at least 1, so position 0 never collides with the history header.
        if(position == 0) {
            return  HEADER_PENDING_CHALLENGE_TYPE;
        } else if(position == pendingSize) {
            return  HEADER_HISTORY_CHALLENGE_TYPE;
        } else if(position < pendingSize){
            return PENDING_CHALLENGE_TYPE;
        } else {
            return HISTORY_CHALLENGE_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All four row types share one layout; onBindViewHolder shows or hides its header and game
        // containers by type.
        View challengeItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_challenge, parent, false);
        ChallengeViewHolder viewHolder = new ChallengeViewHolder(challengeItemView);
        return viewHolder;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ChallengeViewHolder challengeViewHolder = (ChallengeViewHolder) holder;
        // Null means the row is the placeholder for an empty section.
        final Game game = getItem(pos);

        if(game != null) {
            challengeViewHolder.containerChallengeGame.setVisibility(View.VISIBLE);
            challengeViewHolder.containerChallengeGame.setBackgroundColor(Color.WHITE);
            //Load avatar & level
            challengeViewHolder.userAvatarWithLevel.load(mContext,
                    game.getOpponent().getIcon(),
                    game.getOpponent().getLevel(),
                    true);
            // Formats the start date with the shared static formatter.
            challengeViewHolder.tvDateTime.setText(mDatetimeFormatter.format(game.getStartDate()));
            challengeViewHolder.tvUsername.setText(game.getOpponent().getUsername());
            // Only the first question category drives the icon, colour and name, so each bound
            // game needs at least one category.
            PicassoUtils.getInstance().loadImgAndHideIfError(challengeViewHolder.imgCategory, game.getQuestionCategories().get(0).getIconList());
            challengeViewHolder.tvCategory.setTextColor(game.getQuestionCategories().get(0).getColorInt());
            challengeViewHolder.tvCategory.setText(game.getQuestionCategories().get(0).getName());
            List<ImageView> ratingImages = new ArrayList<>();
            ratingImages.add(challengeViewHolder.ratingBetImg1);
            ratingImages.add(challengeViewHolder.ratingBetImg2);
            ratingImages.add(challengeViewHolder.ratingBetImg3);

            // Bet stars dim the icons they don't reach. With betStars = 2, icons 1 and 2 stay
            // opaque and icon 3 is drawn at alpha 0.5; with 0, all three are dimmed.
            for(int i = 0; i<3; i++) {
                ImageUtils.loadCustomIcon("BET_ICON", ratingImages.get(i));
                ratingImages.get(i).setAlpha(i + 1 > game.getBetStars() ? 0.5f : 1f);
            }

            // Groups thousands with the default locale's separator; in an English locale 12500
            // becomes "12,500".
            final DecimalFormat formatter = new DecimalFormat("#,###");
            challengeViewHolder.tvPoints.setText(String.format(mContext.getResources().getConfiguration().locale,
                    I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS),
                    formatter.format(game.getBetPoints())
            ));
            challengeViewHolder.tvPoints.setTextColor(currentTheme.getColor1Int());

            // Pending challenges
            if(challengeViewHolder.getItemViewType() == HEADER_PENDING_CHALLENGE_TYPE ||
                    challengeViewHolder.getItemViewType() == PENDING_CHALLENGE_TYPE) {
                // If I created it, I am waiting for the challenge to be accepted
                if(game.getCreatorId() != LoginUtils.getInstance().getCurrentUserId()) {
                    // The opponent created this game, so the current user is offered the accept
                    // action.
                    challengeViewHolder.btnAction.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                    // Check the permission manager
                    if (permissionManager.canPlayChallenge()) {
                        // Only the colour reflects permission. The click listener is still
                        // installed, so a tap without permission explains why instead of doing
                        // nothing.
                        challengeViewHolder.btnAction.setBackgroundDrawable(DrawableUtils.
                                buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
                    } else {
                        challengeViewHolder.btnAction.setBackgroundDrawable(DrawableUtils.
                                buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorDisabled), 10, 300));
                    }

                    // Checks run in order on tap: network, then permission, then a live Activity,
                    // and only then the confirm dialog.
                    challengeViewHolder.btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Without a context or a network connection, the tap opens the offline
                            // dialog below instead.
                            if (mContext != null && NetworkUtils.isNetworkAvailable(mContext)) {
                                // Check Permission Manager
                                if (permissionManager.canPlayChallenge()) {
                                    // A dialog needs a live Activity window, so a finishing or
                                    // non-Activity context makes the tap do nothing.
                                    if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                        String message;
                                        // The translated text is used as a format string with the
                                        // opponent's name as its argument.
                                        try {
                                            message = String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_DESEA_ACEPTAR_EL_RETO_CON_EL_USUARIO_PLACEHOLDER), game.getOpponent().getUsername());
                                        } catch (java.util.UnknownFormatConversionException e) {
                                            // If the translation holds an invalid format
                                            // conversion, each literal "%s" is replaced with the
                                            // name instead of formatting.
                                            message = I18nUtils.getTranslatedResourceForFormat(R.string.TR_DESEA_ACEPTAR_EL_RETO_CON_EL_USUARIO_PLACEHOLDER).replace("%s", game.getOpponent().getUsername());
                                        }

                                        InfoAlertManager.showInfoDialogWithCancelButtonAndCustomListener(
                                                mContext,
                                                I18nUtils.getTranslatedResource(R.string.TR_RETAR),
                                                message,
                                                I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR),
                                                I18nUtils.getTranslatedResource(R.string.TR_CANCELAR),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        TrackerManager.getInstance().trackEvent("PLAY", "ACCEPT_CHALLENGE", "LIST_OF_CHALLENGES");

                                                        // Resets the shared GameHelper before filling it, so
                                                        // no field left over from an earlier game reaches
                                                        // the accepted one. userCreator is false because
                                                        // this user is joining someone else's challenge.
                                                        GameHelper.clear();
                                                        GameHelper gameHelper = GameHelper.getInstance();
                                                        gameHelper.setOpponent(game.getOpponent());
                                                        gameHelper.setQuestionCategory(game.getQuestionCategories().get(0));
                                                        gameHelper.setPoints(game.getBetStars(), game.getBetPoints());
                                                        gameHelper.setGameId(game.getOid());
                                                        gameHelper.setUserCreator(false);

                                                        LaunchUtils.launchChallengePlay(mContext);
                                                    }
                                                });
                                    }
                                } else {
                                    // Posted to the Handler, so the dialog opens on a later looper
                                    // turn; the Activity is checked again when it runs.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                                InfoAlertManager.showInfoDialog(mContext,
                                                        permissionManager.getMessageCantPlay(),
                                                        I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Offline path: a one-button dialog whose button only dismisses
                                // it.
                                final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(mContext, I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                                networkDialog.setOnClickButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        networkDialog.dismiss();
                                    }
                                });
                                networkDialog.show();
                            }
                        }
                    });
                } else {
                    // The current user created this game, so the row just waits for the opponent.
                    challengeViewHolder.btnAction.setText(I18nUtils.getTranslatedResource(R.string.TR_ESPERANDO));
                    // Clears any listener a recycled holder kept from an earlier accept or rematch
                    // row, so tapping "waiting" does nothing.
                    challengeViewHolder.btnAction.setOnClickListener(null);
                    challengeViewHolder.btnAction.setBackgroundDrawable(DrawableUtils.
                            buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorDisabled), 10, 300));
                }
            } else {
                // Result codes 1, 2 and 3 map to the ok, tie and error colours; any other code
                // leaves 0, which is fully transparent.
                int resultColor = 0;
                if(game.getGameResult() == 1) {
                    resultColor = mContext.getResources().getColor(R.color.colorOk);
                } else if(game.getGameResult() == 2) {
                    resultColor = mContext.getResources().getColor(R.color.colorTie);
                } else if(game.getGameResult() == 3) {
                    resultColor = mContext.getResources().getColor(R.color.colorError);
                }

                // Once the summary has been seen, the points line shows the outcome in the result
                // colour instead of the stake.
                if(game.getCheckedResume()) {
                    // The formatter already writes the minus sign, so -200 shows as "-200" inside
                    // the translated points text.
                    if(game.getBetPointsResult() < 0) {
                        challengeViewHolder.tvPoints.setText(String.format(mContext.getResources().getConfiguration().locale,
                                I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS),
                                formatter.format(game.getBetPointsResult())));
                    } else {
                        // Non-negative outcomes get an explicit sign: 150 shows as "+150" and 0 as
                        // "+0".
                        challengeViewHolder.tvPoints.setText("+" + String.format(mContext.getResources().getConfiguration().locale,
                                I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS),
                                formatter.format(game.getBetPointsResult())));
                    }
                    challengeViewHolder.tvPoints.setTextColor(resultColor);
                } else {
                    // Summary not seen yet: shows the original stake in the theme colour, as for
                    // pending rows.
                    challengeViewHolder.tvPoints.setText(String.format(mContext.getResources().getConfiguration().locale,
                            I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS),
                            formatter.format(game.getBetPoints())));
                    challengeViewHolder.tvPoints.setTextColor(currentTheme.getColor1Int());
                }

                // If I already see the resume I can play again with the other user
                if(game.getCheckedResume()) {
                    // The row becomes a rematch button against the same opponent.
                    challengeViewHolder.btnAction.setText(I18nUtils.getTranslatedResource(R.string.TR_REVANCHA));
                    // Text colour is reset because the result branch gives the same recycled
                    // button the theme text colour.
                    challengeViewHolder.btnAction.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
                    challengeViewHolder.btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Same gate as accepting: network, permission, live Activity, then
                            // confirmation.
                            if (NetworkUtils.isNetworkAvailable(mContext)) {
                                // Check Permission Manager
                                if (permissionManager.canPlayChallenge()) {
                                    if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                        String message;
                                        try {
                                            // Same fallback as the accept message, if formatting
                                            // the translated text throws.
                                            message = String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_DESEA_PEDIR_REVANCHA_AL_USUARIO_PLACEHOLDER), game.getOpponent().getUsername());
                                        } catch (java.util.UnknownFormatConversionException e) {
                                            message = I18nUtils.getTranslatedResourceForFormat(R.string.TR_DESEA_PEDIR_REVANCHA_AL_USUARIO_PLACEHOLDER).replace("%s", game.getOpponent().getUsername());
                                        }

                                        InfoAlertManager.showInfoDialogWithCancelButtonAndCustomListener(mContext,
                                                I18nUtils.getTranslatedResource(R.string.TR_RETAR),
                                                message,
                                                I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR),
                                                I18nUtils.getTranslatedResource(R.string.TR_CANCELAR),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        TrackerManager.getInstance().trackEvent("PLAY", "REMATCH", "LIST_OF_CHALLENGES");

                                                        // GameHelper is not cleared here. The replay id and
                                                        // stake come from the finished game, and userCreator
                                                        // is true because this user issues the new
                                                        // challenge.
                                                        GameHelper gameHelper = GameHelper.getInstance();
                                                        gameHelper.setReplayGameId(game.getOid());
                                                        gameHelper.setUserCreator(true);
                                                        gameHelper.setPoints(game.getBetStars(), game.getBetPoints());
                                                        gameHelper.setOpponent(game.getOpponent());
                                                        gameHelper.setQuestionCategory(game.getQuestionCategories().get(0));

                                                        LaunchUtils.launchChallengePlay(mContext);
                                                    }
                                                });
                                    }
                                } else {
                                    // Deferred like the accept path, with the Activity checked
                                    // again before showing.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                                InfoAlertManager.showInfoDialog(mContext,
                                                        permissionManager.getMessageCantPlay(),
                                                        I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Offline path: a one-button dialog whose button only dismisses
                                // it.
                                final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(mContext, I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                                networkDialog.setOnClickButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        networkDialog.dismiss();
                                    }
                                });
                                networkDialog.show();
                            }
                        }
                    });

                    // When play is allowed, the button takes the result colour, so the win, tie or
                    // loss colour stays visible on it.
                    if (permissionManager.canPlayChallenge()) {
                        challengeViewHolder.btnAction.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(resultColor, 10, 300));
                    } else {
                        challengeViewHolder.btnAction.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorDisabled), 10, 300));
                    }
                } else {
                    // The summary has not been seen yet, so the button asks the host to load the
                    // result.
                    challengeViewHolder.btnAction.setText(I18nUtils.getTranslatedResource(R.string.TR_RESULTADO));
                    challengeViewHolder.btnAction.setBackgroundDrawable(DrawableUtils.
                            buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
                    // Uses the theme text colour here, where the rematch branch uses white.
                    challengeViewHolder.btnAction.setTextColor(currentTheme.getTextColorInt());
                    challengeViewHolder.btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            if(NetworkUtils.isNetworkAvailable(mContext)) {
                                if(callback != null) {
                                    // The host loads the challenge by its oid. The flag is set
                                    // locally right after the request, but this row keeps its
                                    // current look until it is bound again, for example after
                                    // populateAdapter.
                                    callback.launchGetInfoChallengeService(game.getOid());
                                    // Only set when a callback is present, so without a host the
                                    // game stays unchecked.
                                    game.setCheckedResume(true);
                                }
                            } else {
                                // Offline path: a one-button dialog whose button only dismisses
                                // it.
                                final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(mContext, I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                                networkDialog.setOnClickButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        networkDialog.dismiss();
                                    }
                                });
                                networkDialog.show();
                            }
                        }
                    });
                }
            }

            // Pending challenges created by others can't be opened from the item
            if((challengeViewHolder.getItemViewType() == HEADER_PENDING_CHALLENGE_TYPE ||
                    challengeViewHolder.getItemViewType() == PENDING_CHALLENGE_TYPE) && game.getCreatorId() != LoginUtils.getInstance().getCurrentUserId()){
                // Pending games created by the opponent are opened only through the accept button.
                // Clearing the listener keeps a recycled row from opening them.
                challengeViewHolder.containerChallengeGame.setOnClickListener(null);
            } else {
                // Every other game row opens the challenge info through the host, like the result
                // button does.
                challengeViewHolder.containerChallengeGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            if (callback != null) {
                                // Marks the summary as seen, with the same rule as the result
                                // button: the look changes on the next bind.
                                callback.launchGetInfoChallengeService(game.getOid());
                                game.setCheckedResume(true);
                            }
                        } else {
                            // Offline path: a one-button dialog whose button only dismisses it.
                            final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(mContext, I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                            networkDialog.setOnClickButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    networkDialog.dismiss();
                                }
                            });
                            networkDialog.show();
                        }
                    }
                });
            }
        } else {
            // Placeholder row for an empty section: only the header part below stays visible.
            challengeViewHolder.containerChallengeGame.setVisibility(View.GONE);
        }

        // Header visibility depends only on the row type, so an empty section still shows its
        // title and a count of 0.
        if((challengeViewHolder.getItemViewType() == HEADER_PENDING_CHALLENGE_TYPE ||
                challengeViewHolder.getItemViewType() == HEADER_HISTORY_CHALLENGE_TYPE)) {
            challengeViewHolder.containerChallengeHeader.setVisibility(View.VISIBLE);
            challengeViewHolder.containerChallengeHeader.setBackgroundColor(Color.TRANSPARENT);

            // Tints the count badge with the theme's primary colour.
            DrawableUtils.tintBackground(challengeViewHolder.tvHeaderCount, currentTheme.getColor1Int());

            if(challengeViewHolder.getItemViewType() == HEADER_PENDING_CHALLENGE_TYPE) {
                challengeViewHolder.tvHeaderTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RETOS_PENDIENTES));
                // Counts come from the displayed lists, not from the rows: an empty pending
                // section shows 0 even though it takes one row.
                challengeViewHolder.tvHeaderCount.setText(String.valueOf(pendingChallenges.size()));
            } else {
                challengeViewHolder.tvHeaderTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_HISTORICO_RETOS));
                challengeViewHolder.tvHeaderCount.setText(String.valueOf(historicChallenges.size()));
            }
        } else {
            challengeViewHolder.containerChallengeHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host, which fetches a challenge's details by its oid when a result is
     * requested.
     */
    public interface IChallengesCallbackActions {
        void launchGetInfoChallengeService(long challengeId);
    }

    /**
     * Holds the views of item_challenge and applies fonts once per holder, so binding only sets
     * content.
     */
    public static class ChallengeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root view of the row, kept as given to the constructor.
         */
        View container;
        private ViewGroup containerChallengeHeader;
        private ViewGroup containerChallengeGame;
        private TextView tvDateTime;
        private TextView tvHeaderTitle, tvHeaderCount;
        private UserAvatarWithLevel userAvatarWithLevel;
        private TextView tvUsername;
        private ImageView imgCategory;
        private TextView tvCategory;
        private ImageView ratingBetImg1, ratingBetImg2, ratingBetImg3;
        private TextView tvPoints;
        private Button btnAction;

        public ChallengeViewHolder(View v) {
            super(v);
            // The theme is read per holder and may be null; then the header texts fall back to
            // black.
            Theme currentTheme = Theme.getCurrent();
            containerChallengeHeader = (ViewGroup) v.findViewById(R.id.container_challenge_header);
            containerChallengeGame = (ViewGroup) v.findViewById(R.id.container_challenge_game);
            tvDateTime = (TextView) v.findViewById(R.id.tv_challenge_datetime);
            tvDateTime.setTypeface(FontManager.getInstance().getRobotoLightItalic());
            tvHeaderTitle = (TextView) v.findViewById(R.id.tv_item_challenge_header_title);
            tvHeaderTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
            tvHeaderCount = (TextView) v.findViewById(R.id.tv_item_challenge_header_count);
            tvHeaderCount.setTypeface(FontManager.getInstance().getRobotoRegular());
            // Wraps the avatar container in a helper that onBindViewHolder later loads with icon
            // and level.
            userAvatarWithLevel = new UserAvatarWithLevel(v.findViewById(R.id.container_challenge_user_image));
            tvUsername = (TextView) v.findViewById(R.id.tv_challenge_username);
            tvUsername.setTypeface(FontManager.getInstance().getRobotoMedium());
            imgCategory = (ImageView) v.findViewById(R.id.img_challenge_category);
            tvCategory = (TextView) v.findViewById(R.id.tv_challenge_category);
            tvCategory.setTypeface(FontManager.getInstance().getRobotoRegular());
            ratingBetImg1 = (ImageView) v.findViewById(R.id.img_item_challenge_icon_1);
            ratingBetImg2 = (ImageView) v.findViewById(R.id.img_item_challenge_icon_2);
            ratingBetImg3 = (ImageView) v.findViewById(R.id.img_item_challenge_icon_3);
            tvPoints = (TextView) v.findViewById(R.id.tv_challenge_points);
            tvPoints.setTypeface(FontManager.getInstance().getRobotoItalic());
            btnAction = (Button) v.findViewById(R.id.btn_challenge_action);
            btnAction.setTypeface(FontManager.getInstance().getRobotoMedium());
            // Default white text; the history branches of onBindViewHolder change it per row.
            btnAction.setTextColor(Color.WHITE);

            if(currentTheme  != null) {
                tvHeaderTitle.setTextColor(currentTheme.getTextColorInt());
                tvHeaderCount.setTextColor(currentTheme.getTextColorInt());
            } else {
                tvHeaderTitle.setTextColor(Color.BLACK);
                tvHeaderCount.setTextColor(Color.BLACK);
            }
            container = v;
        }
    }

    /**
     * Maps a list position to its game, using the same max(size, 1) layout as getItemViewType, and
     * returns null for an empty section's placeholder row.
     */
    private Game getItem(int pos) {
        int pendingSize = pendingChallenges.size() > 0 ? pendingChallenges.size() : 1;
        int historicSize = historicChallenges.size() > 0 ? historicChallenges.size() : 1;
        Game item = null;

        // pendingSize is always at least 1, so position 0 always lands here and yields the first
        // pending game, or null when there are none.
        if(pos == 0 && pendingSize > 0) {
            return pendingChallenges.size() > 0 ? pendingChallenges.get(0) : null;
        } else if(pos < pendingSize) {
            return pendingChallenges.get(pos);
        } else if(pos >= pendingSize && historicSize > 0) {
            // With 3 pending and 2 historic games, position 4 maps to history index 1; with no
            // historic games, position pendingSize maps to index 0 and yields null.
            int position = pos - pendingSize;
            if (position < historicSize) {
                return historicChallenges.size() > 0 ? historicChallenges.get(position) : null;
            }
        }

        // Still null here; reached only for positions past the end of the history section.
        return item;
    }

    @Override
    public int getItemCount() {
        // Each section counts at least one row: 3 pending and 0 historic give 4 rows, and two
        // empty sections give 2 header-only rows.
        return (pendingChallenges.size() > 0 ? pendingChallenges.size() : 1) + (historicChallenges.size() > 0 ? historicChallenges.size() : 1);
    }

    @Override
    public void populateAdapter() {
        // Copies staged games into the displayed lists, then notifyDataSetChanged rebinds every
        // row, so the counts and positions always match the lists together.
        pendingChallenges.clear();
        pendingChallenges.addAll(pendingChallengesAux);
        historicChallenges.clear();
        historicChallenges.addAll(historicChallengesAux);
        notifyDataSetChanged();
    }
}
