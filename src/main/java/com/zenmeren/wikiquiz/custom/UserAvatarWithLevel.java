/*
 * Binds a user avatar widget made of an avatar picture, a level badge (icon, coloured background
 * and rank number) and a group variant that shows initials. The constructor looks up every view
 * once from the given root. load fills the avatar and badge. loadGroupImage fills either the
 * single-user avatar and badge or the group circle with initials, depending on the current World's
 * play-in-groups flag. hide, invisible and show change only the avatar and badge views, not the
 * group views.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.mikhaellopez.circularimageview.CircularImageView;

public class UserAvatarWithLevel {

    private CircularImageView cimgAvatar;
    private ViewGroup containerLevel;
    private CircularImageView imgLevel;
    private TextView tvLevel;
    private ViewGroup viewGroupAvatar;
    private ImageView groupImage;
    private TextView groupText;
    private final View viewLevel;

    public UserAvatarWithLevel(View view){
        cimgAvatar = (CircularImageView) view.findViewById(R.id.cimg_user_avatar_with_level_img);
        containerLevel = (ViewGroup) view.findViewById(R.id.relative_challenge_level);
        imgLevel = (CircularImageView) view.findViewById(R.id.img_challenge_user_level);
        tvLevel = (TextView) view.findViewById(R.id.tv_challenge_user_level);
        viewGroupAvatar = (ViewGroup) view.findViewById(R.id.view_group_avatar_with_level);
        groupImage = (ImageView)view.findViewById(R.id.user_avatar_with_level_group_circle);
        groupText = (TextView)view.findViewById(R.id.user_avatar_with_level_group_initials);
        viewLevel = view.findViewById(R.id.user_avatar_with_level_small_level);
    }

    public void setLevelTextColor(int colorInt) {
        tvLevel.setTextColor(colorInt);
    }

    /**
     * Falls back to the theme's user icon, with a placeholder, when StringUtils.isJSONEmpty
     * reports the URL as empty.
     */
    public void load(Context context, String urlAvatar, Level level, boolean isVisible) {
        if (!StringUtils.isJSONEmpty(urlAvatar)) {
            Glide.with(context).load(urlAvatar).asBitmap().into(cimgAvatar);
        } else {
            Glide.with(context).load(Theme.getCurrent().getUserIcon()).asBitmap().placeholder(R.drawable.ic_placeholder).into(cimgAvatar);
        }

        tvLevel.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        if(level!=null){
            if (level.getLevelRank() != null) {
                // "%2d" pads to two characters, so rank 7 shows " 7" and 12 shows "12". A null
                // rank leaves whatever text was there before.
                tvLevel.setText(String.format("%2d", level.getLevelRank()));
            }
            Glide.with(context).load(level.getIcon()).asBitmap().into(imgLevel);
            // The badge colour is set right away, whether or not the icon load later succeeds.
            imgLevel.setBackgroundColor(level.getColorInt());
        }

        // Passing false hides the level container; passing true does not make it visible again if
        // an earlier call hid it.
        if (!isVisible) {
            containerLevel.setVisibility(View.GONE);
        }
    }

    public void loadGroupImage(String urlAvatar, Level level, String initials) {

        // In individual mode the avatar and badge are filled; in group mode the small level view
        // is hidden and the initials circle is shown instead.
        if(!World.getCurrent().getPlayInGroups()) {
            // IllegalArgumentException from starting a Glide load is caught and logged, so the
            // rest of the binding still runs.
            try {
                Glide.with(cimgAvatar.getContext()).load(urlAvatar).asBitmap().placeholder(R.drawable.ic_placeholder).into(cimgAvatar);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                LogUtils.d("UserAvatarWithLevel: onDestroy Glide load error");
            }

            tvLevel.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

            if (level != null) {
                tvLevel.setText(String.format("%2d", level.getLevelRank()));

                try {
                    Glide.with(imgLevel.getContext()).load(level.getIcon()).asBitmap().centerCrop().into(imgLevel);
                } catch (IllegalArgumentException e) {
                    LogUtils.d("UserAvatarWithLevel: onDestroy Glide load error");
                }

                imgLevel.setBackgroundColor(level.getColorInt());
            }
        }
        else{
            viewLevel.setVisibility(View.GONE);
            viewGroupAvatar.setVisibility(View.VISIBLE);
            // The group circle and initials are recoloured only when a theme with a non-empty
            // first colour exists; the initials are set in either case.
            if(Theme.getCurrent() != null && !(StringUtils.isJSONEmpty(Theme.getCurrent().getColor1()))){
                groupImage.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                groupText.setTextColor(Theme.getCurrent().getColor5Int());
            }
            groupText.setText(initials);
        }
    }

    /**
     * GONE removes the four avatar and badge views from layout, while invisible() below keeps
     * their space.
     */
    public void hide() {
        cimgAvatar.setVisibility(View.GONE);
        containerLevel.setVisibility(View.GONE);
        imgLevel.setVisibility(View.GONE);
        tvLevel.setVisibility(View.GONE);
    }

    public void invisible() {
        cimgAvatar.setVisibility(View.INVISIBLE);
        containerLevel.setVisibility(View.INVISIBLE);
        imgLevel.setVisibility(View.INVISIBLE);
        tvLevel.setVisibility(View.INVISIBLE);
    }

    public void show() {
        cimgAvatar.setVisibility(View.VISIBLE);
        containerLevel.setVisibility(View.VISIBLE);
        imgLevel.setVisibility(View.VISIBLE);
        tvLevel.setVisibility(View.VISIBLE);
    }
}
