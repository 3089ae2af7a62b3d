/*
 * Shows a flat list of avatar icons as a grid of rows with three slots each, and reports a tapped
 * icon's URL to an OnSelectAvatar listener. Callers hand the list to setAvatars, which copies it
 * into the adapter's own list without telling the view. They then call populateAdapter so the
 * RecyclerView rebinds. getItemCount turns the avatar count into a row count, and onBindViewHolder
 * maps row n to list indices 3n, 3n+1 and 3n+2, hiding the slots the list does not reach.
 */
package com.zenmeren.wikiquiz.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.model.WorldAvatar;
import com.zenmeren.wikiquiz.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarsAdapter extends RecyclerView.Adapter<AvatarsAdapter.AvatarsViewHolder> {

    private List<WorldAvatar>   avatars;
    private Context             context;
    private World               currentWorld;
    private Theme               currentTheme;

    private OnSelectAvatar      onSelectAvatar;

    public AvatarsAdapter(Context context){
        this.context = context;
        avatars = new ArrayList<>();

        currentWorld = World.getCurrent();
        currentTheme = Theme.getCurrent();
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the passed list do not show
     * here, and nothing is redrawn until populateAdapter runs.
     */
    public void setAvatars(List<WorldAvatar> avatars){
        this.avatars.clear();
        this.avatars.addAll(avatars);
    }

    public void setOnSelectAvatar(OnSelectAvatar onSelectAvatar){
        this.onSelectAvatar = onSelectAvatar;
    }

    @Override
    public AvatarsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_avatars, parent, false);
        return new AvatarsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AvatarsViewHolder holder, final int position) {
        // The first slot has no range check because getItemCount only yields rows whose first
        // index 3n is below the list size.
        PicassoUtils.getInstance().loadImg(holder.avatar1, avatars.get(position*3).getIcon());
        holder.avatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSelectAvatar != null){
                    onSelectAvatar.selectAvatar(avatars.get(position*3).getIcon());
                }
            }
        });

        // Slots two and three are filled only when the list reaches them, and hidden otherwise.
        holder.avatar2.setVisibility((position*3)+1 < avatars.size() ? View.VISIBLE : View.INVISIBLE);
        if((position*3)+1 < avatars.size()){
            PicassoUtils.getInstance().loadImg(holder.avatar2, avatars.get((position*3)+1).getIcon());
            holder.avatar2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSelectAvatar != null){
                        onSelectAvatar.selectAvatar(avatars.get((position*3)+1).getIcon());
                    }
                }
            });
        }

        // As with slot two, visibility is reset on every bind because holders are recycled across
        // rows. INVISIBLE rather than GONE keeps the empty slot's space, so the filled icons stay
        // in their columns.
        holder.avatar3.setVisibility((position*3)+2 < avatars.size() ? View.VISIBLE : View.INVISIBLE);
        if((position*3)+2 < avatars.size()){
            PicassoUtils.getInstance().loadImg(holder.avatar3, avatars.get((position*3)+2).getIcon());
            holder.avatar3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSelectAvatar != null){
                        onSelectAvatar.selectAvatar(avatars.get((position*3)+2).getIcon());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Rounds up so a partial last row still shows. For example, 7 avatars give ceil(7/3.0) = 3
        // rows, and the third row binds only index 6, hiding slots two and three. An empty list
        // gives 0 rows.
        return (int)Math.ceil(avatars.size()/3.0);
    }

    public void populateAdapter(){
        notifyDataSetChanged();
    }

    public static class AvatarsViewHolder extends RecyclerView.ViewHolder {

        View        container;
        ImageView   avatar1;
        ImageView   avatar2;
        ImageView   avatar3;

        public AvatarsViewHolder(View itemView) {
            super(itemView);

            Theme currentTheme = Theme.getCurrent();

            avatar1 = (ImageView)itemView.findViewById(R.id.img_item_avatar_1);
            avatar2 = (ImageView)itemView.findViewById(R.id.img_item_avatar_2);
            avatar3 = (ImageView)itemView.findViewById(R.id.img_item_avatar_3);

            container = itemView;
        }
    }

}
