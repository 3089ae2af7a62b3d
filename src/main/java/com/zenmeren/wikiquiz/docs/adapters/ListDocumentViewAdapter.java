/*
 * Adds a list-mode row, view type 4, to a document adapter and leaves every other view type to the
 * parent. For a list row, the bound Document and the current World's feature flags decide which
 * grade, rating, comment, duration, points and status icons appear. The same inputs choose the
 * progress ring's colour and fill, from the first game result or from reading progress. Taps on
 * the row or its access button go to the inherited selectDocument. The download indicator is set
 * last by refreshDownloadButton, which is public so it can also be called on its own.
 */
package com.zenmeren.wikiquiz.docs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.docs.DocFragmentInterface;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.DocumentGame;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;

import java.text.DecimalFormat;

public class ListDocumentViewAdapter extends
        DocumentAdapter {
    public ListDocumentViewAdapter(Context context, DocFragmentInterface iDoc,
                                   int numberItemsInRow) {
        super(context, iDoc, numberItemsInRow);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // 4: list mode item
        if (viewType == 4) {
            // Inherited field, refreshed from the application each time a list-mode holder is
            // created.
            socketHelper = WikiQuizApplication.getSocketHelper();
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_document_list_mode, parent, false);
            DocumentViewHolder documentViewHolder = new DocumentViewHolder(itemView);

            RecyclerView.LayoutParams ll = (RecyclerView.LayoutParams) documentViewHolder.itemView.getLayoutParams();
            documentViewHolder.itemView.setLayoutParams(ll);
            return documentViewHolder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent binds every position first. For type 4 the code below then overwrites the
        // list-mode views.
        super.onBindViewHolder(holder, position);

        int viewType = getItemViewType(position);
        if (viewType == 4) {
            final DocumentViewHolder vh = (DocumentViewHolder) holder;
            final Document document = documents.get(position);

            // Rows whose id is -1 get no click listeners from this method.
            if (document.getDocId().longValue() != -1L) {
                vh.tvGrade.setTypeface(FontManager.getInstance()
                        .getRobotoItalic());

                vh.viewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both taps go through selectDocument, and only the second argument
                        // differs: true for the whole row, false for the access button.
                        selectDocument(document, true, null, 0, 0);
                    }
                });

                vh.accessButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectDocument(document, false, null, 0, 0);
                    }
                });
            }

            vh.imgPhoto.setBorder(false);

            // Formats with at most one decimal: 8.46 becomes "8.5" and 7.0 becomes "7". The
            // inherited df field is replaced on every bind.
            df = new DecimalFormat("#.#");

            // The grade badge needs all of these: game mode on, a test, questions, and a non-empty
            // game list. Only the first game entry is read.
            if (World.getCurrent() != null && World.getCurrent().getDocumentationGameMode() && document.getHasTest() && document.getHasQuestions() && document.getGame() != null && document.getGame().size() > 0) {
                // The badge is shown only when the first entry's qualification is non-null and its
                // string form is not judged empty by StringUtils.isJSONEmpty.
                if (document.getGame().get(0) != null && document.getGame().get(0).getQualification() != null && !StringUtils.isJSONEmpty(document.getGame().get(0).getQualification().toString())) {
                    // Passing is inclusive. With a minimum of 5, a grade of 5 gets the green
                    // circle and 4.9 gets the red one.
                    if (document.getGame().get(0).getQualification() >= document.getMinimumQualification()) {
                        vh.ivTranslucentCircleColor.setImageDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorBackgroundGradeTranslucentGreen), 0, 300));
                        vh.ivTranslucentCircleColor.setVisibility(View.VISIBLE);
                    } else {
                        vh.ivTranslucentCircleColor.setImageDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorBackgroundGradeTranslucentRed), 0, 300));
                        vh.ivTranslucentCircleColor.setVisibility(View.VISIBLE);
                    }
                    vh.tvGrade.setText(df.format(document.getGame().get(0).getQualification()));
                    LogUtils.d("qualification: " + document.getGame().get(0).getQualification().toString());
                    vh.tvGrade.setVisibility(View.VISIBLE);
                } else {
                    vh.ivTranslucentCircleColor.setVisibility(View.GONE);
                    vh.tvGrade.setVisibility(View.GONE);
                }
            } else {
                vh.ivTranslucentCircleColor.setVisibility(View.GONE);
                vh.tvGrade.setVisibility(View.GONE);
            }

            if (World.getCurrent().getCanRateDocumentation()) {
                vh.iconFace.setVisibility(View.VISIBLE);
                vh.tvNumberRatings.setVisibility(View.VISIBLE);
                vh.tvRating.setVisibility(View.VISIBLE);

                vh.tvRating.setTypeface(FontManager.getInstance()
                        .getRobotoItalic());
                vh.tvNumberRatings.setTypeface(FontManager.getInstance()
                        .getRobotoItalic());

                float rating = document.getRatingAverage();

                int resourceId = 0;
                String icon = null;

                // With no ratings the neutral face is used whatever the average. Otherwise the
                // thresholds are strict: 4.5 gives smile 5, 4.0 gives smile 4, 2.1 gives smile 3,
                // and 1.0 gives smile 1.
                if (document.getRatingAmount() == 0) {
                    resourceId = R.drawable.ic_smile_0;
                    icon = "RATE_SMILE_0";
                } else if (rating > 4) {
                    resourceId = R.drawable.ic_smile_5;
                    icon = "RATE_SMILE_5";
                } else if (rating > 3) {
                    resourceId = R.drawable.ic_smile_4;
                    icon = "RATE_SMILE_4";
                } else if (rating > 2) {
                    resourceId = R.drawable.ic_smile_3;
                    icon = "RATE_SMILE_3";
                } else if (rating > 1) {
                    resourceId = R.drawable.ic_smile_2;
                    icon = "RATE_SMILE_2";

                } else if (rating <= 1) {
                    resourceId = R.drawable.ic_smile_1;
                    icon = "RATE_SMILE_1";
                }

                // Passes both the icon key and the drawable id chosen above.
                ImageUtils.loadCustomIcon(icon, vh.iconFace, resourceId);

                vh.tvRating.setText(String.format(
                        mContext.getResources().getConfiguration().locale, df
                                .format(document.getRatingAverage())));

                // An average of 0 or below shows "--". An average of 3.46 shows "3.5", formatted
                // for the device locale.
                vh.tvRating.setText(
                        document.getRatingAverage() > 0 ? String.format(mContext.getResources().getConfiguration().locale,
                                df.format(document.getRatingAverage())) : "--");

                // The rating count goes in parentheses, so 12 ratings show "(12)".
                vh.tvNumberRatings.setText("("
                        + String.format("%s", document.getRatingAmount()) + ")");
            } else {
                vh.iconFace.setVisibility(View.GONE);
                vh.tvNumberRatings.setVisibility(View.GONE);
                vh.tvRating.setVisibility(View.GONE);
            }

            vh.tvNumberComments.setTypeface(FontManager.getInstance()
                    .getRobotoItalic());
            vh.tvNumberComments.setTextColor(mContext.getResources().getColor(
                    R.color.colorTextBlack));

            vh.docDuration.setTypeface(FontManager.getInstance()
                    .getRobotoItalic());

            // Duration appears only when the world monitors documentation and the text is
            // non-empty.
            if (World.getCurrent().getMonitorDocumentation() && document.getInfoDuration() != null && !document.getInfoDuration().isEmpty()) {
                vh.docDuration.setText(document.getInfoDuration());
                vh.docDuration.setVisibility(View.VISIBLE);
            } else {
                vh.docDuration.setVisibility(View.GONE);
            }

            // The branches run in order, so a game result wins over read state. A passed game
            // gives a full green ring and a failed one a full red ring. An unread document under
            // monitoring gets an empty ring on black. A read, completable document shows reading
            // progress. Anything else gets an empty ring.
            if (World.getCurrent().getDocumentationGameMode() && document.getHasQuestions() && document.getHasTest()
                    && document.getGame() != null && document.getGame().size() != 0 && document.getGame().get(0) != null
                    && document.getGame().get(0).getQualification() != null
                    && document.getGame().get(0).getQualification() >= document.getMinimumQualification()) {
                vh.cpbRing.setProgress(100);
                vh.cpbRing.setProgressColor(mContext
                        .getResources().getColor(R.color.colorOk));
            } else if (World.getCurrent().getDocumentationGameMode() && document.getHasQuestions() && document.getHasTest()
                    && document.getGame() != null && document.getGame().size() != 0 && document.getGame().get(0) != null
                    && document.getGame().get(0).getQualification() != null
                    && document.getGame().get(0).getQualification() < document.getMinimumQualification()) {
                vh.cpbRing.setProgress(100);
                vh.cpbRing.setProgressColor(mContext
                        .getResources().getColor(
                                R.color.colorError));
            } else if (!document.getIsRead() && World.getCurrent().getMonitorDocumentation()) {
                vh.cpbRing.setBackgroundProgressColor(mContext.getResources()
                        .getColor(R.color.colorTextBlack));
                vh.cpbRing.setProgress(0);
            } else if (document.getIsCompletable() && document.getIsRead()) {
                vh.cpbRing
                        .setBackgroundProgressColor(mContext.getResources()
                                .getColor(R.color.colorSearchBar1));
                vh.cpbRing.setProgressColor(mContext.getResources().getColor(
                        R.color.colorOk));

                // Progress is computed only when both times are non-null and non-zero, which also
                // keeps the division below off zero.
                if (document.getCompletedTime() != null
                        && document.getCompletedTime() != 0
                        && document.getTimeReading() != null
                        && document.getTimeReading() != 0) {

                    // The ratio is taken in double and then truncated. Reading 45 of 60 gives 75,
                    // 59 of 60 gives 98, and reading at or past the completion time caps at 100.
                    if (document.getTimeReading() < document.getCompletedTime()) {
                        vh.cpbRing
                                .setProgress((int) (((double) document
                                        .getTimeReading() / (double) document
                                        .getCompletedTime()) * 100));
                    } else {
                        vh.cpbRing.setProgress(100);
                    }
                }
            } else {
                vh.cpbRing
                        .setBackgroundProgressColor(mContext.getResources()
                                .getColor(R.color.colorSearchBar1));
                vh.cpbRing.setProgress(0);
            }

            // Under monitoring, unread titles are condensed bold and stretched to 1.2x. The else
            // branch restores the normal font and scale, which a recycled holder needs.
            if (!document.getIsRead() && World.getCurrent().getMonitorDocumentation()) {
                vh.documentName.setTypeface(FontManager.getInstance()
                        .getRobotoCondensedBold());
                vh.documentName.setTextScaleX(1.2f);
            } else {
                vh.documentName.setTypeface(FontManager.getInstance()
                        .getRobotoMedium());
                vh.documentName.setTextScaleX(1f);
            }

            vh.docPoints.setTypeface(FontManager.getInstance()
                    .getRobotoItalic());

            // Points and their icon appear only for completable documents with a non-null,
            // non-zero completed points value.
            if (document.getIsCompletable() && document.getCompletedPoints() != null && document.getCompletedPoints().longValue() != 0) {
                vh.docPoints.setText(document.getInfoPoints(mContext));
                vh.docPoints.setVisibility(View.VISIBLE);
                vh.iconPoints.setVisibility(View.VISIBLE);
            } else {
                vh.docPoints.setVisibility(View.GONE);
                vh.iconPoints.setVisibility(View.GONE);
            }

            // This only sets the text. Whether the comment views are visible is decided by the
            // next block.
            if ((World.getCurrent().getCanCommentDocumentation()) && (document.getTotalComments() != null)) {
                vh.tvNumberComments.setText(document.getInfoComments(mContext));
            } else {
                vh.tvNumberComments.setText("");
            }

            if (World.getCurrent() != null && World.getCurrent().getCanCommentDocumentation()) {
                vh.iconComment.setVisibility(View.VISIBLE);
                vh.tvNumberComments.setVisibility(View.VISIBLE);
            } else {
                vh.iconComment.setVisibility(View.GONE);
                vh.tvNumberComments.setVisibility(View.GONE);
            }

            if (World.getCurrent().getCanFavouriteDocumentation() && document.getIsFavourite()) {
                vh.imgFavIcon.setVisibility(View.VISIBLE);
                ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_FAVORITE", vh.imgFavIcon);
            } else {
                vh.imgFavIcon.setVisibility(View.GONE);
            }

            // The icon loads from local storage when DownloadDocumentationManager reports the file
            // there, and from its remote reference otherwise.
            if (DownloadDocumentationManager.imageExists(document.getIcon())) {
                PicassoUtils.getInstance().loadImgLocalDocuments(vh.imgPhoto, document.getIcon());
            } else {
                PicassoUtils.getInstance().loadImg(vh.imgPhoto, document.getIcon());
            }

            vh.iconComment.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.black), android.graphics.PorterDuff.Mode.SRC_IN));

            ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_PLAY", vh.imgPlayableIcon);
            ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_TEST", vh.imgTestIcon);

            // Outside game mode both icons are hidden. Inside it, test plus questions shows the
            // test icon, and questions without a test shows the playable icon.
            if (document.getHasTest() && document.getHasQuestions() && World.getCurrent().getDocumentationGameMode()) {
                vh.imgTestIcon.setVisibility(View.VISIBLE);
                vh.imgPlayableIcon.setVisibility(View.GONE);
            } else if (document.getHasQuestions() && !document.getHasTest() && World.getCurrent().getDocumentationGameMode()) {
                vh.imgPlayableIcon.setVisibility(View.VISIBLE);
                vh.imgTestIcon.setVisibility(View.GONE);
            } else {
                vh.imgPlayableIcon.setVisibility(View.GONE);
                vh.imgTestIcon.setVisibility(View.GONE);
            }

            if (document.getIsNew()) {
                ImageUtils.loadCustomIcon("DOCUMENTATION_TOOLBAR_FILTER_NEW", vh.imgNewIcon);
                vh.imgNewIcon.setVisibility(View.VISIBLE);
            } else {
                vh.imgNewIcon.setVisibility(View.GONE);
            }

            vh.rightArrow.setColorFilter(new PorterDuffColorFilter(Color.BLACK,
                    android.graphics.PorterDuff.Mode.SRC_IN));

            // This runs after the rating and comment blocks so internal links hide those views
            // whatever the world flags decided above.
            if (document.getDocsType().equals(DocsType.INTERNAL_LINK)) {
                vh.tvNumberRatings.setVisibility(View.GONE);
                vh.iconFace.setVisibility(View.GONE);
                vh.iconComment.setVisibility(View.GONE);
                vh.tvNumberComments.setVisibility(View.GONE);
                vh.tvRating.setVisibility(View.GONE);
            }

            // The download icon is set last, after every other view.
            refreshDownloadButton(document, vh.imgDownloadIcon);
        }
    }

    /**
     * The button is hidden first and shown only when an icon is picked. A manual download wins
     * over a cached one: with neither, resourceId stays 0 and the button stays hidden.
     */
    public void refreshDownloadButton(Document document, ImageView downloadButton) {
        downloadButton.setVisibility(View.GONE);
        int resourceId = 0;
        String icon = null;
        if (document.isFileManuallyDownloaded()) {
            resourceId = R.drawable.ic_doc_complete_download;
            icon = "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOADED";
        } else if (WikiQuizApplicationCache.getInstance().hasBeenDownloaded(document.getDocId())) {
            resourceId = R.drawable.ic_doc_partial_download;
            icon = "DOCUMENTATION_TOOLBAR_FILTER_UPDATE";
        }
        if (resourceId != 0) {
            ImageUtils.loadCustomIcon(icon, downloadButton, resourceId);
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-static inner holder that adds the list-mode views to those found by the parent holder.
     */
    public class DocumentViewHolder extends
            DocumentAdapter.DocumentViewHolder {

        protected CircularImageView imgPhoto;
        protected ImageView imgTestIcon, imgPlayableIcon, imgFavIcon, imgDownloadIcon, rightArrow;

        protected View viewContainer;

        protected DocumentViewHolder(View itemView) {
            super(itemView);

            imgPhoto = (CircularImageView) itemView
                    .findViewById(R.id.img_item_document_image);
            imgTestIcon = itemView.findViewById(R.id.img_item_document_test_icon);
            imgPlayableIcon = itemView.findViewById(R.id.img_item_document_playable_icon);
            imgFavIcon = (ImageView) itemView.findViewById(R.id.img_item_document_fav_icon);
            viewContainer = itemView.findViewById(R.id.item_document);
            imgDownloadIcon = itemView.findViewById(R.id.img_item_document_downloaded);

            rightArrow = itemView.findViewById(R.id.upload_content_button_arrow);
        }
    }
}
