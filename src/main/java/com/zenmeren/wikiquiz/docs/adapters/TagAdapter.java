/*
 * Shows a list of tag strings, one TextView row per tag. setTags replaces the stored list with the
 * array's contents in the same order but does not notify RecyclerView. populateAdapter must follow
 * for the rows to be rebound.
 */
package com.zenmeren.wikiquiz.docs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.docs.DocumentDetailActivity;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> implements IAdapter {
    private Context mContext;
    /**
     * Owned by the adapter and never replaced; setTags only clears and refills it.
     */
    private ArrayList<String> tags;

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tag;

        public TagViewHolder(View itemView) {
            super(itemView);
            tag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    public TagAdapter(DocumentDetailActivity context) {
        this.mContext = mContext;
        tags = new ArrayList<String>();
    }

    /**
     * Duplicates and order are kept. An empty array leaves the list empty, and a null array throws
     * at tags.length.
     */
    public void setTags(String[] tags) {
        this.tags.clear();
        for (int i = 0 ; i < tags.length ; i++) {
            this.tags.add(tags[i]);
        }
    }

    public void populateAdapter() {
        this.notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TagAdapter.TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        TagAdapter.TagViewHolder tagViewHolder = new TagAdapter.TagViewHolder(tagView);
        return tagViewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(TagAdapter.TagViewHolder holder, int position) {
        // Rows map one-to-one onto list indexes, so position n shows the n-th tag passed to
        // setTags.
        String tag = tags.get(position);
        holder.tag.setText(tag);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
