/*
 * RecyclerView adapter listing users with avatar, name, points, rank and a challenge button,
 * either as a friends/ranking list or, with isChatUserList set, as a chat user list without rank,
 * points or button. setFriends only stores the source list; rows change once populateAdapter
 * copies it into the displayed list, so both calls are needed in that order. Each FriendViewHolder
 * styles its views once when created and binds per-user text and click actions in inject, using a
 * PermissionManager built from the current world and logged-in user.
 */
package com.zenmeren.wikiquiz.menu.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.UserAvatarWithLevel;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.permisions.PermissionManager;
import com.zenmeren.wikiquiz.play.GameHelper;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {

    private Context context;
    private Theme currentTheme;
    private World currentWorld;
    /**
     * Rows actually displayed and counted; filled only by populateAdapter.
     */
    private List<User> friends;
    /**
     * Source list from setFriends, held by reference rather than copied.
     */
    private List<User> fullFriends;
    private PermissionManager permission;
    private boolean isChatUserList;

    public FriendsAdapter(Context context, boolean isChatUserList) {
        this.currentTheme = Theme.getCurrent();
        this.context = context;
        friends = new ArrayList<>();
        fullFriends = new ArrayList<>();
        this.currentWorld = World.getCurrent();
        this.isChatUserList = isChatUserList;
        // Built once from the world and user current at construction time.
        permission = new PermissionManager(currentWorld, LoginUtils.getInstance().getCurrentUser());
    }

    public void setFriends(List<User> friends) {
        // The caller's list is kept and, for chat lists, sorted in place, so the caller sees the
        // new order as well.
        fullFriends = friends;
        if (this.isChatUserList) {
            Collections.sort(fullFriends, new Comparator<User>() {
                @Override
                public int compare(User u1, User u2) {
                    // Case-insensitive alphabetical order by username, so "bob" comes before
                    // "Carl".
                    return u1.getUsername().toLowerCase().compareTo(u2.getUsername().toLowerCase());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FriendViewHolder instances.
        onCreateContentItemViewHolder((FriendViewHolder) holder, position);
    }

    @SuppressLint("StringFormatInvalid")
    public void onCreateContentItemViewHolder(FriendViewHolder vh, int position) {
        // Indexes the displayed list, matching getItemCount, not the source list.
        final User user = friends.get(position);
        vh.inject(context, currentWorld, user);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public void populateAdapter() {
        // Replaces the displayed rows with a snapshot of the source list; later changes to the
        // source list show only after this runs again.
        friends.clear();
        friends.addAll(fullFriends);
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {

        TextView tvUsername;
        UserAvatarWithLevel userAvatar;
        TextView tvRankingPosition;
        TextView tvSubtitle;
        TextView tvAction;
        ViewGroup containerRankingPosition;
        View container;

        public FriendViewHolder(View v) {
            super(v);

            // Without a theme both the ranking badge and the action text fall back to gray.
            int colorButton1 = currentTheme == null ? Color.GRAY : currentTheme.getColor1Int();
            int color2 = currentTheme != null ? currentTheme.getTextColorInt() : Color.GRAY;

            containerRankingPosition = (ViewGroup) v.findViewById(R.id.container_item_friend_user_position);
            containerRankingPosition.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(colorButton1, Color.TRANSPARENT, 300));

            tvRankingPosition = (TextView) v.findViewById(R.id.tv_item_friend_user_position);
            tvRankingPosition.setTypeface(FontManager.getInstance().getRobotoCondensedBold());

            userAvatar = new UserAvatarWithLevel(v.findViewById(R.id.view_item_friend_user_image));

            tvUsername = (TextView) v.findViewById(R.id.tv_item_friend_username);
            tvUsername.setTypeface(FontManager.getInstance().getRobotoRegular());

            tvSubtitle = (TextView) v.findViewById(R.id.tv_item_friend_user_points);
            tvSubtitle.setTypeface(FontManager.getInstance().getRobotoItalic());

            tvAction = (TextView) v.findViewById(R.id.tv_item_friend_action);
            tvAction.setTypeface(FontManager.getInstance().getRobotoMedium());
            tvAction.setTextColor(color2);
            // The action label is the same for every user, so it is set once per holder.
            tvAction.setText(I18nUtils.getTranslatedResource(R.string.TR_RETAR));
            container = v;

            if (isChatUserList) {
                containerRankingPosition.setVisibility(View.GONE);
                tvRankingPosition.setVisibility(View.GONE);
                tvSubtitle.setVisibility(View.GONE);
                // Because the condition includes !isChatUserList, the action button is always
                // hidden in this branch.
                tvAction.setVisibility(permission.btnChallengeIsVisible() && !isChatUserList ? View.VISIBLE : View.GONE);
            } else {
                // Outside chat lists the challenge button shows only when the permission manager
                // allows it.
                tvAction.setVisibility(permission.btnChallengeIsVisible() ? View.VISIBLE : View.GONE);
            }
        }

        @SuppressLint("StringFormatInvalid")
        public void inject(final Context context, World currentWorld, final User user) {
            // Reads the theme again at bind time, so the button colour follows the theme active
            // when each row is bound.
            Theme currentTheme = Theme.getCurrent();

            // The last argument is true only outside chat lists.
            userAvatar.load(context, user.getIcon(), user.getLevel(), !isChatUserList);

            tvUsername.setText(user.getUsername());

            // Groups thousands, so 12345 points become 12,345 in an English locale before going
            // into the translated points template.
            DecimalFormat df = new DecimalFormat("#,###");
            if (user.getPoints() != null)
                tvSubtitle.setText(String.format(context.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), df.format(user.getPoints())));

            tvRankingPosition.setText(String.valueOf(user.getRank()));

            // A new listener is attached on every bind so it captures this row's user.
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permission is checked at click time; an allowed click is tracked, stores the
                    // user as the GameHelper opponent and opens duel category selection, which
                    // requires context to be an Activity.
                    if (permission.canPlayChallenge()) {
                        TrackerManager.getInstance().trackEvent("PLAY", "NEW_CHALLENGE_FROM_FRIENDS", "MENU");
                        GameHelper.getInstance().setOpponent(user);
                        LaunchUtils.launchSelectCategoryToDuel((Activity) context);

                    } else {
                        // The dialog is shown only for a non-null Activity context that is not
                        // finishing.
                        if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing())
                            InfoAlertManager.showInfoDialog(context, permission.getMessageCantPlay(), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
                    }
                }
            });

            // Theme colour when challenges are allowed, gray without a theme, and the disabled
            // colour otherwise.
            if (permission.canPlayChallenge()) {
                tvAction.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme == null ? Color.GRAY : currentTheme.getColor1Int(), 10, 300));
            } else {
                tvAction.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(context.getResources().getColor(R.color.colorDisabled), 10, 300));
            }

            // The row opens a profile only if the world's first profile customisation enables
            // opponent profiles.
            if (World.getCurrent() != null && World.getCurrent().getProfileCustomization() != null && World.getCurrent().getProfileCustomization().size() > 0
                    && World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile()) {
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackerManager.getInstance().trackEvent("PROFILE", "ACCESS", "FRIENDS");
                        // Friends lists open the profile by user oid; chat lists repeat the
                        // customisation check and open it by user-world id.
                        if (!isChatUserList) {
                            LaunchUtils.launchProfileActivity((Activity) context, user.getOid());
                        }else if (World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile() && World.getCurrent() != null
                                && World.getCurrent().getProfileCustomization() != null && World.getCurrent().getProfileCustomization().size() > 0
                                && World.getCurrent().getProfileCustomization().get(0) != null && World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile() != null
                                && World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile()) {
                            LaunchUtils.launchProfileActivity((Activity) context, user.getUserWorldId(), false, null, false, null);
                        }
                    }
                });
            }
        }
    }
}
