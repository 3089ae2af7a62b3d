/*
 * Lists a document's share links in a RecyclerView, one row per entry, showing the name, the
 * expiry text in the expiry colour, and share, edit and delete icons. Data enters through
 * addLinks, which copies the list but does not redraw, so callers follow it with populateAdapter.
 * Each icon hands the row's link to the SharedLinksCallback given at construction.
 */
package com.zenmeren.wikiquiz.docs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.SharedDocLink;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.util.ArrayList;

public class SharedLinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {

    private Context mContext;
    private ArrayList<SharedDocLink> sharedLinksList;
    /**
     * Fixed at construction. When false, rows whose link has no name are left blank; when true,
     * such a name is shown as "---".
     */
    private final boolean shared;

    private SharedLinksCallback callback;

    public interface SharedLinksCallback {
        void shareLinkDoc(SharedDocLink sharedDocLink);
        void editLinkDoc(SharedDocLink sharedDocLink);
        void deleteLinkDoc(SharedDocLink sharedDocLink);
    }

    public SharedLinksAdapter(Context context, boolean shared, SharedLinksCallback sharedLinksCallback) {
        this.mContext = context;
        sharedLinksList = new ArrayList<>();
        this.shared = shared;
        callback = sharedLinksCallback;
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list are not
     * seen until this is called again; nothing is redrawn until populateAdapter.
     */
    public void addLinks(ArrayList<SharedDocLink> sharedLinksList) {
        this.sharedLinksList.clear();
        this.sharedLinksList.addAll(sharedLinksList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shared_links, parent, false);

        return new SharedDocLinksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The link is final so the listeners below can capture it; each rebind replaces them with
        // listeners for the new link.
        final SharedDocLink sharedDocLink = sharedLinksList.get(position);
        SharedDocLinksViewHolder sharedLinksViewHolder = (SharedDocLinksViewHolder) holder;

        // A skipped row is still counted by getItemCount, so the text and listeners that a recycled
        // holder kept from whatever row it last showed are cleared before returning.
        if (sharedDocLink == null || (StringUtils.isJSONEmpty(sharedDocLink.getShareLinkName()) && !this.shared)) {
            sharedLinksViewHolder.tvLinkName.setText(null);
            sharedLinksViewHolder.tvLinkDuration.setText(null);
            sharedLinksViewHolder.ivShareLink.setOnClickListener(null);
            sharedLinksViewHolder.ivEditLink.setOnClickListener(null);
            sharedLinksViewHolder.ivDeleteLink.setOnClickListener(null);
            return;
        }

        sharedLinksViewHolder.tvLinkName.setText(StringUtils.isJSONEmpty(sharedDocLink.getShareLinkName()) ? "---" : sharedDocLink.getShareLinkName());
        sharedLinksViewHolder.tvLinkDuration.setText(sharedDocLink.getFormattedExpirationDate(mContext));
        sharedLinksViewHolder.tvLinkDuration.setTextColor(sharedDocLink.getExpirationDateColor(mContext));
        // Expired links are dimmed to half opacity; the else branch resets a recycled row that
        // last showed an expired link.
        if (sharedDocLink.isExpired())
            sharedLinksViewHolder.containerShareLinkText.setAlpha(0.5f);
        else
            sharedLinksViewHolder.containerShareLinkText.setAlpha(1f);

        // Loads each icon by key, passing a bundled drawable as the default.
        ImageUtils.loadCustomIcon("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE", sharedLinksViewHolder.ivShareLink, R.drawable.ico_action_share);

        ImageUtils.loadCustomIcon("DOCUMENTATION_SHARE_DOC_EDIT", sharedLinksViewHolder.ivEditLink, R.drawable.icon_pencil);
        ImageUtils.loadCustomIcon("DOCUMENTATION_SHARE_DOC_DELETE", sharedLinksViewHolder.ivDeleteLink, R.drawable.icon_trash);

        sharedLinksViewHolder.ivShareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.shareLinkDoc(sharedDocLink);
            }
        });

        sharedLinksViewHolder.ivEditLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.editLinkDoc(sharedDocLink);
            }
        });

        sharedLinksViewHolder.ivDeleteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.deleteLinkDoc(sharedDocLink);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null or blanked ones, so those still take up a row.
        return sharedLinksList.size();
    }

    @Override
    public void populateAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Finds the row's views once, so each bind reuses them instead of searching the layout again.
     */
    public static class SharedDocLinksViewHolder extends RecyclerView.ViewHolder {


        private TextView tvLinkName;
        private TextView tvLinkDuration;
        private ImageView ivShareLink;
        private ImageView ivEditLink;
        private ImageView ivDeleteLink;
        private View containerShareLinkText;

        public SharedDocLinksViewHolder(View itemView) {
            super(itemView);

            tvLinkName = (TextView) itemView.findViewById(R.id.tv_link_name);
            tvLinkDuration = (TextView) itemView.findViewById(R.id.tv_link_duration);
            ivShareLink = (ImageView) itemView.findViewById(R.id.iv_share_link);
            ivEditLink = (ImageView) itemView.findViewById(R.id.iv_edit_link);
            ivDeleteLink = (ImageView) itemView.findViewById(R.id.iv_delete_link);
            containerShareLinkText = itemView.findViewById(R.id.container_share_link_text);
        }
    }
}
