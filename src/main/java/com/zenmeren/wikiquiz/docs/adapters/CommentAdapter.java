/*
 * Feeds a RecyclerView with comment rows from one list that the adapter owns and never replaces.
 * Callers change that list through setComments, addComments or addFirstComment. None of these
 * notify the view, so populateAdapter must follow before the change shows. Each bound row shows
 * the username, the publish date as "(dd-MM-yy)", the text, and an icon loaded by Glide.
 */
package com.zenmeren.wikiquiz.docs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Comment;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> implements IAdapter {

    // DATA
    private List<Comment> comments;

    // Context
    private Context mContext;


    public CommentAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        comments = new ArrayList<>();
    }

    /**
     * Copies the given items into the existing list rather than keeping the caller's list. A null
     * or empty argument just leaves the adapter empty.
     */
    public void setComments(List<Comment> comments) {
        this.comments.clear();
        if(comments != null && comments.size() != 0) {
            this.comments.addAll(comments);
        }
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Appends with no duplicate check; the argument must not be null, since ArrayList.addAll
     * throws on null.
     */
    public void addComments(List<Comment> comments) {

        this.comments.addAll(comments);
    }

    /**
     * Treats two comments with the same publish time in milliseconds as the same comment. If a
     * stored comment has time 1000 and the new one also has 1000, the new one is dropped even if
     * its text differs.
     */
    public void addFirstComment(Comment comment) {
        for(Comment commentItem : comments) {

            if(commentItem.getPublishedDateInMilliseconds() == comment.getPublishedDateInMilliseconds()) {
                // Comment already exist
                return;
            }
        }
        // Index 0 puts the newest comment at the top of the list.
        this.comments.add(0, comment);
    }


    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);

        CommentViewHolder commentViewHolder = new CommentViewHolder(view);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) commentViewHolder.itemView.getLayoutParams();
        commentViewHolder.itemView.setLayoutParams(params);
        return commentViewHolder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {

        Comment comment = comments.get(position);

        holder.userName.setText(comment.getUsername());
        holder.date.setText(String.format("(%s)", GenericUtils.getFormattedDate(mContext, comment.getPublishedDateInMilliseconds(), "dd-MM-yy")));
        holder.content.setText(comment.getContent());

        // Glide shows the placeholder until the icon loads, which also covers a recycled row still
        // showing the previous comment's image.
        Glide.with(mContext)
                .load(comment.getIcon())
                .asBitmap()
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.imgPhoto);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    @Override
    public void populateAdapter() {
        notifyDataSetChanged();
    }



    /**
     * ViewHolder Pattern
     * */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView userName;
        public TextView date;
        public TextView content;
        public CircularImageView imgPhoto;
        public View viewContainer;

        /**
         * Finds each view once per holder and sets its fonts here, so binding only has to set text
         * and images.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);

            this.viewContainer = itemView.findViewById(R.id.container_item_comment);

            this.imgPhoto = (CircularImageView) itemView.findViewById(R.id.img_item_comment_image);
            imgPhoto.setBorder(false);

            this.userName = (TextView) itemView.findViewById(R.id.tv_item_comment_username);
            userName.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            this.date = (TextView) itemView.findViewById(R.id.tv_item_comment_date);
            date.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            this.content = (TextView) itemView.findViewById(R.id.tv_item_comment_text);
            content.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        }
    }

}
