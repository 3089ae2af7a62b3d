/*
 * Shows one ranking result as list rows, either users or groups, with an optional trailing "load
 * more" footer row. populateAdapter picks the mode from whichever list in the RankingInfo is
 * non-empty and appends that list's entries. getCount, getItem, getItemId and getView all branch
 * on that mode, and when showFooter is set they treat the last position as the footer. Rows reuse
 * recycled views through view holders kept in the view tag. In users mode each row has a challenge
 * button. Its click checks permission and asks for confirmation, then sets the chosen user as
 * opponent and opens duel category selection.
 */
package com.zenmeren.wikiquiz.ranking.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.DimensionUtils;
import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.UserAvatarWithLevel;
import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.permisions.PermissionManager;
import com.zenmeren.wikiquiz.play.GameHelper;
import com.zenmeren.wikiquiz.ranking.RankingHelper;
import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.ranking.model.RankingInfo;
import com.zenmeren.wikiquiz.ranking.model.RankingUser;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UnknownFormatConversionException;

/**
 * Adapter que muestra el resultado del listado de ranking, ya sea en nivel
 * usuario o nivel grupo.
 *
 */
public class RankingDetailListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Filled only in users mode, in the order the ranking returned them. Row index plus one is
     * shown as the rank.
     */
    private ArrayList<RankingUser> mRankingUsers = new ArrayList<>();
    /**
     * Filled only in groups mode, in the order the ranking returned them.
     */
    private ArrayList<RankingGroup> mRankingGroups = new ArrayList<>();
    private Context mContext;
    /**
     * Chosen by populateAdapter and false until then. An unpopulated adapter therefore reports the
     * empty group list and counts only a possible footer.
     */
    private boolean isUsersRank;
    /**
     * Kept from the latest populateAdapter call. getGroupView reads the user's own position from
     * it to decide which row to highlight.
     */
    private RankingInfo mRankingInfo;
    /**
     * When true, getCount adds one row after the data rows, and getFooterView renders it.
     */
    private boolean showFooter;
    /**
     * Background colour for footer views, defaulting to the theme's fifth colour. It is applied
     * only when a footer view is inflated.
     */
    private int rankingColor;
    private Theme currentTheme;
    private World currentWorld;
    /**
     * One-based rank compared with position + 1 in getGroupView. The one-argument constructor
     * leaves it at 0, which matches no row.
     */
    private long userPosition;

    public RankingDetailListAdapter(Context context){
        mContext = context;
        currentTheme = Theme.getCurrent();
        currentWorld = World.getCurrent();
        showFooter = false;
        rankingColor = currentTheme.getColor5Int();
    }

    /**
     * Same setup as the first constructor, plus the position that group rows use to decide when
     * the action icon stays hidden.
     */
    public RankingDetailListAdapter(Context context, long userPosition) {
        mContext = context;
        currentTheme = Theme.getCurrent();
        currentWorld = World.getCurrent();
        showFooter = false;
        rankingColor = currentTheme.getColor5Int();
        this.userPosition = userPosition;
    }

    /**
     * Changes getCount by one; when true, the footer is always the last position.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setRankingColor(int rankingColor) {
        this.rankingColor = rankingColor;
    }

    /**
     * Appends rather than replaces, so each call adds rows after those already held. A null
     * argument changes nothing. If both lists are non-empty, or both are empty, the last branch
     * applies: users mode with no rows added.
     */
    public void populateAdapter(RankingInfo rankingInfo) {
        if (rankingInfo != null) {
            mRankingInfo = rankingInfo;
            // Users mode needs a non-empty top list together with a null or empty group list.
            if (rankingInfo.getTop() != null && rankingInfo.getTop().size() > 0 &&
                    (rankingInfo.getTopGroups() == null || rankingInfo.getTopGroups().size() == 0)) {
                //This is the user's ranking
                isUsersRank = true;
                mRankingUsers.addAll(rankingInfo.getTop());
            } else if (rankingInfo.getTopGroups() != null && rankingInfo.getTopGroups().size() > 0 &&
                    (rankingInfo.getTop() == null || rankingInfo.getTop().size() == 0)) {
                //This is the group's ranking
                isUsersRank = false;
                mRankingGroups.addAll(rankingInfo.getTopGroups());
            } else {
                //This is the user's ranking, maybe the ranking doesn't have positions
                isUsersRank = true;
            }
        }
    }

    @Override
    public int getCount() {

        if (isUsersRank) {
            // Example: 20 users with showFooter true give 21 rows, and position 20 is the footer.
            return mRankingUsers.size() + (showFooter ? 1 : 0);
        } else {
            return mRankingGroups.size() + (showFooter ? 1 : 0);
        }
    }

    @Override
    public Object getItem(int position) {

        if (isUsersRank) {
            // The upper bound excludes the footer, so the footer position returns null, as does
            // any out-of-range position.
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                return mRankingUsers.get(position);
            } else {
                return null;
            }
        } else {
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                return mRankingGroups.get(position);
            } else {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {

        if (isUsersRank) {
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                // Ids come from the item's hashCode. The footer and out-of-range positions get 0.
                return mRankingUsers.get(position).hashCode();
            } else {
                return 0L;
            }
        } else {
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                return mRankingGroups.get(position).hashCode();
            } else {
                return 0L;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (isUsersRank) {
            // Any position outside the data range, the footer included, is drawn as the footer.
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                return getUserView(position, convertView, parent);
            } else {
                return getFooterView(convertView, parent);
            }
        } else {
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                return getGroupView(position, convertView, parent);
            } else {
                return getFooterView(convertView, parent);
            }
        }
    }

    public View getUserView(int position, View convertView, ViewGroup parent) {

        UserViewHolder userViewHolder;

        // The tag check is needed because this adapter declares a single view type, so a recycled
        // footer view can arrive here. Its FooterViewHolder tag forces a fresh inflation.
        if (convertView == null || !(convertView.getTag() instanceof UserViewHolder)) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_ranking_detail, null);

            userViewHolder = new UserViewHolder();
            userViewHolder.rankPositionContainer = (FrameLayout) convertView.findViewById(R.id.item_rkdetail_user_position_container);
            userViewHolder.rankPosition = (TextView) convertView.findViewById(R.id.item_rkdetail_user_position_value);
            userViewHolder.rankPosition.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            userViewHolder.username = (TextView) convertView.findViewById(R.id.item_rkdetail_username);
            userViewHolder.username.setTypeface(FontManager.getInstance().getRobotoRegular());
            userViewHolder.userPoints = (TextView) convertView.findViewById(R.id.item_rkdetail_user_points);
            userViewHolder.userPoints.setTypeface(FontManager.getInstance().getRobotoItalic());
            // Typefaces and the challenge text colour are set once, at inflation. Values that
            // differ per row are set below on every bind.
            userViewHolder.userImage = new UserAvatarWithLevel(convertView.findViewById(R.id.rl_item_rkdetail_user_image));

            userViewHolder.tvAction = (TextView) convertView.findViewById(R.id.item_rkdetail_friends_action);
            userViewHolder.tvAction.setTypeface(FontManager.getInstance().getRobotoMedium());
            userViewHolder.tvAction.setTextColor(currentTheme.getTextColorInt());
            userViewHolder.imgAction = (ImageView) convertView.findViewById(R.id.item_rkdetail_friends_icon);

            convertView.setTag(userViewHolder);
        } else {
            userViewHolder = (UserViewHolder) convertView.getTag();
        }

        // Built on each bind from the current world and logged-in user, so the challenge button's
        // styling follows permissions at draw time.
        PermissionManager permissionManager = new PermissionManager(currentWorld, LoginUtils.getInstance().getCurrentUser());
        userViewHolder.tvAction.setText(I18nUtils.getTranslatedResource(R.string.TR_RETAR).toUpperCase());

        RankingUser rankingUser = (RankingUser) getItem(position);

        if (rankingUser != null) {

            userViewHolder.username.setText(StringUtils.getStringNullSafe(rankingUser.getName()));
            // The rank is one-based: position 0 displays "1".
            userViewHolder.rankPosition.setText(String.valueOf(position + 1));
            if (currentTheme != null) {
                // The badge colour comes from the ranking currently held by RankingHelper, not
                // from rankingColor.
                userViewHolder.rankPositionContainer.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(RankingHelper.getInstance().getCurrentRanking().getColor(), DimensionUtils.getPixelsFromDPI(0), DimensionUtils.getPixelsFromDPI((int) mContext.getResources().getDimension(R.dimen.action_img))));
            }

            // A Level is assembled from the ranking user's level fields so the avatar widget can
            // draw the level alongside the icon.
            Level level = new Level();
            level.setIcon(rankingUser.getLevelIcon());
            level.setLevelRank(Integer.valueOf(rankingUser.getLevel()));
            level.setColor(rankingUser.getLevelColor());

            userViewHolder.userImage.load(mContext, rankingUser.getIcon(), level, true);

            DecimalFormat decimalFormat;
            switch (rankingUser.getUnit()) {

                case POINTS:
                    // The pattern groups thousands, so 1234567 becomes "1,234,567", with the
                    // separator taken from the default locale.
                    decimalFormat = new DecimalFormat("#,###");
                    try{
                        // The template's %d is turned into %s because the value is already a
                        // formatted string. For example, "%d pts" becomes "%s pts" and then "1,234
                        // pts".
                        userViewHolder.userPoints.setText(String.format(mContext.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(rankingUser.getUnit().getUnitStr()).replace("%d", "%s"), decimalFormat.format(rankingUser.getPoints())));
                    } catch (UnknownFormatConversionException e){
                        // If Formatter cannot parse a conversion in the template, the number is
                        // put in by plain text replacement instead.
                        userViewHolder.userPoints.setText(I18nUtils.getTranslatedResource(rankingUser.getUnit().getUnitStr()).replace("%d", "%s").replace("%s", decimalFormat.format(rankingUser.getPoints())));
                    }
                    break;

                case RATIO:
                    // The int cast truncates toward zero: 87.9 displays as "87 %".
                    userViewHolder.userPoints.setText(String.valueOf((int) rankingUser.getPoints()) + " %");
                    break;

                case SECONDS:
                    try {
                        // The stored value is divided by 1000.0 before formatting, so 12345 is
                        // passed as 12.345.
                        userViewHolder.userPoints.setText(String.format(I18nUtils.getTranslatedResource(rankingUser.getUnit().getUnitStr()), rankingUser.getPoints() / 1000.0));
                    }catch (UnknownFormatConversionException e){
                        // The fallback uses Double.toString, so 12345 appears as "12.345" with no
                        // locale formatting.
                        userViewHolder.userPoints.setText(I18nUtils.getTranslatedResource(rankingUser.getUnit().getUnitStr()).replace("%s", Double.toString(rankingUser.getPoints()/1000.0)));
                    }
                    break;
                default:
                    try{
                        // The int cast drops any fraction: 42.7 is formatted as 42.
                        userViewHolder.userPoints.setText(String.format(I18nUtils.getTranslatedResource(rankingUser.getUnit().getUnitStr()), (int) rankingUser.getPoints()));
                    } catch (UnknownFormatConversionException e){
                        userViewHolder.userPoints.setText(I18nUtils.getTranslatedResource(rankingUser.getUnit().getUnitStr()).replace("%s", Integer.toString((int)rankingUser.getPoints())));
                    }
                    break;
            }
            // The tag carries the row's user to onClick, which reads it back from the clicked
            // view.
            userViewHolder.tvAction.setTag(rankingUser);

            // The logged-in user's own row cannot be challenged. Its button is disabled and
            // greyed, and the row is tinted with the theme's first colour at alpha 25.
            if (rankingUser.getId() == LoginUtils.getInstance().getCurrentUserId()) {

                userViewHolder.tvAction.setClickable(false);
                userViewHolder.tvAction.setOnClickListener(null);
                userViewHolder.tvAction.setTextColor(mContext.getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                userViewHolder.tvAction.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(mContext.getResources().getColor(R.color.colorGray), 150), 10, 300));

                convertView.setBackgroundColor(DrawableUtils.generateAlphaColor(currentTheme.getColor1Int(),25));

            } else {

                // Both branches set clickability, listener, colours and row background on every
                // bind, so a recycled view never keeps the previous row's state.
                userViewHolder.tvAction.setClickable(true);
                userViewHolder.tvAction.setOnClickListener(this);

                // Without challenge permission the button stays clickable but is drawn grey.
                // onClick then shows the reason instead of the confirmation.
                if (permissionManager.canPlayChallenge()) {
                    userViewHolder.tvAction.setTextColor(currentTheme.getTextColorInt());
                    userViewHolder.tvAction.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
                } else {
                    userViewHolder.tvAction.setTextColor(mContext.getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                    userViewHolder.tvAction.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorGray), 10, 300));
                }
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.colorRankingBackground));
            }

            //Si no se permite desafiar no mostramos el icono tampoco
            userViewHolder.tvAction.setVisibility(permissionManager.btnChallengeIsVisible() ? View.VISIBLE : View.GONE);
            // User rows never show the action icon.
            userViewHolder.imgAction.setVisibility(View.GONE);

        }
        // When the item is null, the view is returned with whatever contents it already had.
        return convertView;
    }

    public View getGroupView(int position, View convertView, ViewGroup parent) {

        UserViewHolder userViewHolder;

        // Uses the same layout and holder class as user rows. A recycled user row is rebound with
        // group data here, and userImage.hide() is called on it below.
        if (convertView == null || !(convertView.getTag() instanceof UserViewHolder)) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_ranking_detail, null);

            userViewHolder = new UserViewHolder();
            userViewHolder.rankPositionContainer = (FrameLayout) convertView.findViewById(R.id.item_rkdetail_user_position_container);
            userViewHolder.rankPosition = (TextView) convertView.findViewById(R.id.item_rkdetail_user_position_value);
            userViewHolder.rankPosition.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            userViewHolder.username = (TextView) convertView.findViewById(R.id.item_rkdetail_username);
            userViewHolder.username.setTypeface(FontManager.getInstance().getRobotoRegular());
            userViewHolder.userPoints = (TextView) convertView.findViewById(R.id.item_rkdetail_user_points);
            userViewHolder.userPoints.setTypeface(FontManager.getInstance().getRobotoItalic());
            userViewHolder.userImage = new UserAvatarWithLevel(convertView.findViewById(R.id.rl_item_rkdetail_user_image));

            userViewHolder.tvAction = (TextView) convertView.findViewById(R.id.item_rkdetail_friends_action);
            userViewHolder.imgAction = (ImageView) convertView.findViewById(R.id.item_rkdetail_friends_icon);

            userViewHolder.userImageContainer = convertView.findViewById(R.id.rl_item_rkdetail_user_image);
            // Hidden only when the view is inflated here. The avatar widget's hide() is also
            // called on every bind further down.
            userViewHolder.userImageContainer.setVisibility(View.GONE);

            convertView.setTag(userViewHolder);
        } else {
            userViewHolder = (UserViewHolder) convertView.getTag();
        }

        final RankingGroup rankingGroup = (RankingGroup) getItem(position);

        if (rankingGroup != null) {

            userViewHolder.username.setText(StringUtils.getStringNullSafe(rankingGroup.getName()));
            // When the world plays in groups but cannot inspect other groups, the icon shows only
            // on the user's own group row. For example, userPosition 3 shows it only at position
            // 2. In every other case all group rows show it.
            if(World.getCurrent().getPlayInGroups() && !World.getCurrent().getInspectOtherGroups() && (userPosition != (position + 1))){
                userViewHolder.imgAction.setVisibility(View.GONE);
            } else {
                userViewHolder.imgAction.setVisibility(View.VISIBLE);
            }

            DecimalFormat decimalFormat;
            switch (rankingGroup.getUnit()) {

                case POINTS:
                    // Same thousands grouping as for user points, with the template's %d turned
                    // into %s so it accepts the formatted string.
                    decimalFormat = new DecimalFormat("#,###");
                    userViewHolder.userPoints.setText(String.format(mContext.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(rankingGroup.getUnit().getUnitStr()).replace("%d", "%s"), decimalFormat.format(rankingGroup.getPoints())));
                    userViewHolder.userPoints.setText(String.format(I18nUtils.getTranslatedResource(rankingGroup.getUnit().getUnitStr()).replace("%d", "%s"), decimalFormat.format(rankingGroup.getPoints())));
                    break;

                case SECONDS:
                    // The stored value is shown divided by 1000.0, as in user rows.
                    userViewHolder.userPoints.setText(String.format(I18nUtils.getTranslatedResource(rankingGroup.getUnit().getUnitStr()), rankingGroup.getPoints() / 1000.0));
                    break;

                case RATIO:
                    // Truncated to a whole percentage, as in user rows.
                    userViewHolder.userPoints.setText(String.valueOf((int) rankingGroup.getPoints()) + " %");
                    break;

                default:

                    userViewHolder.userPoints.setText(String.format(I18nUtils.getTranslatedResource(rankingGroup.getUnit().getUnitStr()), (int) rankingGroup.getPoints()));
                    break;
            }

            userViewHolder.rankPosition.setText(String.valueOf(position + 1));

            if (currentTheme != null) {
                userViewHolder.rankPositionContainer.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(RankingHelper.getInstance().getCurrentRanking().getColor(), DimensionUtils.getPixelsFromDPI(0), DimensionUtils.getPixelsFromDPI((int) mContext.getResources().getDimension(R.dimen.action_img))));
            }

            userViewHolder.userImage.hide();

            // Group rows have no challenge button.
            userViewHolder.tvAction.setVisibility(View.GONE);

            // The row whose one-based rank equals the user's position in the RankingInfo gets the
            // highlight tint. All other rows get the plain ranking background.
            if (mRankingInfo.getUserPosition() == (position + 1)) {

                convertView.setBackgroundColor(DrawableUtils.generateAlphaColor(currentTheme.getColor1Int(),25));

            } else {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.colorRankingBackground));
            }

        }
        return convertView;
    }

    public View getFooterView(View convertView, ViewGroup parent) {

        FooterViewHolder footerViewHolder;

        // A recycled data row carries a UserViewHolder tag, so it is replaced by a freshly
        // inflated footer.
        if (convertView == null || !(convertView.getTag() instanceof FooterViewHolder)) {

            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_footer_load_more, null);

            footerViewHolder = new FooterViewHolder();
            footerViewHolder.text = (TextView) convertView.findViewById(R.id.tv_item_footer_load_more);
            footerViewHolder.text.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            footerViewHolder.text.setText(I18nUtils.getTranslatedResource(R.string.TR_CARGAR_MAS));
            footerViewHolder.text.setTextColor(Theme.getCurrent().getTextColorInt());

            // Text, colours and background are fixed at inflation, so a later setRankingColor
            // affects only footer views inflated afterwards.
            convertView.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(rankingColor, 0, 0));

            convertView.setTag(footerViewHolder);
        } else {
            footerViewHolder = (FooterViewHolder) convertView.getTag();
        }
        return convertView;
    }

    public boolean isUsersRank() {
        return isUsersRank;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onClick(View view) {

        // Only the challenge button is handled; clicks on any other id do nothing.
        switch (view.getId()) {

            case R.id.item_rkdetail_friends_action:
                // Any exception thrown while reading the tag or showing a dialog is printed and
                // not rethrown.
                try{
                    RankingUser rankingUser = (RankingUser) view.getTag();

                    // Permission is evaluated at click time, independently of the styling chosen
                    // when the row was bound.
                    PermissionManager permissionManager = new PermissionManager(currentWorld, LoginUtils.getInstance().getCurrentUser());
                    if (rankingUser != null) {
                        if(permissionManager.canPlayChallenge()){
                            // The confirmation dialog names the user. Its positive listener runs
                            // after this method has returned, so it is outside the surrounding
                            // try.
                            InfoAlertManager.showInfoDialogWithCancelButtonAndCustomListener(mContext, I18nUtils.getTranslatedResource(R.string.TR_RETAR), String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_QUIERES_RETAR_AL_USUARIO_X_PLACEHOLDER), rankingUser.getName()), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), I18nUtils.getTranslatedResource(R.string.TR_CANCELAR), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    TrackerManager.getInstance().trackEvent("PLAY", "NEW_CHALLENGE_FROM_RANKING", "DETAIL_LIST");

                                    // A User is built from the ranking entry's id, name and icon.
                                    // A Level assembled from the same entry is saved before being
                                    // attached to it.
                                    User user = new User();
                                    user.setOid(rankingUser.getId());
                                    user.setUsername(rankingUser.getName());
                                    user.setIcon(rankingUser.getIcon());
                                    Level lv = new Level();
                                    lv.setIcon(rankingUser.getIcon());
                                    lv.setColor("0000FF");
                                    lv.setName(rankingUser.getLevel());
                                    lv.setOid(Long.MAX_VALUE);
                                    lv.linkIfExists();
                                    lv.save();
                                    user.setLevel(lv);

                                    // The opponent is stored on GameHelper before the category
                                    // selection screen is launched.
                                    GameHelper.getInstance().setOpponent(user);

                                    // The cast requires the adapter to have been created with an
                                    // Activity context.
                                    LaunchUtils.launchSelectCategoryToDuel((Activity) mContext);
                                }
                            });
                        }
                        else{
                            // A player without challenge permission sees the permission manager's
                            // explanation instead of the confirmation.
                            InfoAlertManager.showInfoDialog(mContext, permissionManager.getMessageCantPlay(), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                        }
                    }
                }catch (Exception e){e.printStackTrace();}
                break;
        }
    }

    /**
     * Shared by user and group rows. userImageContainer is set only in views inflated by
     * getGroupView.
     */
    private static class UserViewHolder {

        TextView username;
        TextView rankPosition;
        FrameLayout rankPositionContainer;
        TextView userPoints;
        UserAvatarWithLevel userImage;
        TextView tvAction;
        ImageView imgAction;
        View userImageContainer;
    }

    /**
     * Marks footer views so the data-row builders can recognise them and replace them.
     */
    private static class FooterViewHolder {

        TextView text;
    }
}
