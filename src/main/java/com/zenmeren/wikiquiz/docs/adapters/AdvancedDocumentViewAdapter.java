/*
 * Binds documents to list rows in a full-width "advanced" layout. Rows of view type 4 get a header
 * sized from the document's aspect ratio, a reading-progress ring, author and folder info, info
 * and action bars, and one of four media presentations: an image, a local audio or video player, a
 * swipeable gallery, or an icon with an access button. The superclass builds rows of other view
 * types and also runs first on every full bind. A bind carrying the "PAYLOAD_PROGRESS" payload
 * refreshes only the ring. The inner holder feeds its views to the info-bar, action-bar, rating,
 * multimedia and gallery-snap callbacks, and reads the current document from a field that the bind
 * sets through setItem. Favourite, rating and gallery-reading changes update the Document in place
 * and are sent through SocketHelper.
 */
package com.zenmeren.wikiquiz.docs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.dialogs.StandardRoundDialog;
import com.zenmeren.wikiquiz.docs.DocFragmentInterface;
import com.zenmeren.wikiquiz.docs.DocumentActionBarManager;
import com.zenmeren.wikiquiz.docs.DocumentInfoBarManager;
import com.zenmeren.wikiquiz.docs.PreviewInterface;
import com.zenmeren.wikiquiz.docs.callbacks.DocumentActionBarInterface;
import com.zenmeren.wikiquiz.docs.callbacks.DocumentInfoBarInterface;
import com.zenmeren.wikiquiz.docs.callbacks.RateDocumentCallback;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.docs.multimedia.CustomMediaController;
import com.zenmeren.wikiquiz.docs.multimedia.MultimediaAudioVideoInterface;
import com.zenmeren.wikiquiz.docs.multimedia.MultimediaDocumentManager;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.CustomAnimationUtils;
import com.zenmeren.wikiquiz.utils.DeviceUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.SnapCallback;
import com.squareup.picasso.Callback;

import java.io.File;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * This is a top-level class, so documents, mContext, socketHelper, documentationCallback and
 * selectDocument, none of which are declared here, are inherited from DocumentAdapter. The same
 * holds for the holder fields the inner class uses without declaring them.
 */
public class AdvancedDocumentViewAdapter extends DocumentAdapter {


    /**
     * Colour string for the divider under each type-4 row. An empty string selects the gray
     * resource instead of being parsed. The value is compared with equals, so it must not be null.
     */
    private String canvasColor;

    /**
     * Adapter position highlighted by keypad navigation. It starts at 0 and stays within
     * 0..getItemCount()-1, because tryMoveSelection refuses any move past either end.
     */
    private int focusedItem = 0;

    private Callback picassoCallback;

    /**
     * Height-to-width ratio of 9/16, used for headers whose type is neither gallery nor a sized
     * image or video. On a 1080 px wide screen it gives 1080 × 0.5625 = 607.5, truncated to 607
     * px.
     */
    private static final double STANDARD_RATIO = 0.5625;

    public AdvancedDocumentViewAdapter(final Context context, DocFragmentInterface callback, int viewMode, String canvasColor) {
        super(context, callback, viewMode);
        this.canvasColor = canvasColor;
    }

    /**
     * No bounds check: position must be a valid index into documents, or the list throws.
     */
    public Document getDocument(int position){
        return documents.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        LogUtils.d("recycler_onattached advanced");
        // The listener reacts only to ACTION_DOWN of DPAD down and up. Key releases and every
        // other key return false, so the RecyclerView's default handling still receives them.
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return tryMoveSelection(layoutManager, 1);
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return tryMoveSelection(layoutManager, -1);
                }
                return false;
            }
        });
    }

    /**
     * Returns true only when the move was applied, which tells the key listener the event was
     * consumed. With focusedItem 0 and direction -1, the target is -1, so the method returns
     * false. With 5 items and focusedItem 4, direction +1 gives 5 ≥ 5, which also returns false.
     */
    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
        final int nextSelectItem = focusedItem + direction;
        if (nextSelectItem < 0) return false;
        if (nextSelectItem >= getItemCount()) return false;
        // Both the old and the new position are notified, so each row rebinds and reflects the
        // moved selection. Without the first call the previous row would keep its old state.
        notifyItemChanged(focusedItem);
        focusedItem = nextSelectItem;
        notifyItemChanged(focusedItem);
        // Scrolling keeps the newly focused row on screen. It does not move keyboard focus itself.
        lm.scrollToPosition(focusedItem);
        return true;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Tipo de vista 4: documento en modo de vista avanzada
        if (viewType == 4) {
            // The adapter-level socketHelper is refreshed from the application whenever a type-4
            // holder is built. clickFav and the offline dialog path rely on it being set by then.
            socketHelper = WikiQuizApplication.getSocketHelper();
            LogUtils.d("recycler_oncreate advanced");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_advanced_view_mode, parent, false);
            DocumentViewHolder holder = new DocumentViewHolder(v, mContext);
            // A pager snap helper on the horizontal gallery makes each fling settle on a single
            // page, not somewhere between two images.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(holder.galleryRecycler);
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads){
        // The partial bind runs only with a current World, a type-4 row and at least one payload.
        // Any other combination, including an empty payload list, goes to the superclass bind.
        if(World.getCurrent() != null && getItemViewType(position) == 4 && !payloads.isEmpty()) {
            DocumentViewHolder holderNotImage = (DocumentViewHolder) holder;
            LogUtils.d("payload_full_" + position);
            for (Object payload : payloads) {
                // The document is looked up once per payload, and the list element may be null,
                // which the progress branch checks.
                Document document = documents.get(position);

                // This is the only payload string recognised. Any other payload object is ignored
                // here, and no full rebind is triggered for it.
                if(payload.equals("PAYLOAD_PROGRESS")) {
                    if (document != null && document.getTimeReading() != null) {
                        long timeReading = document.getTimeReading();
                        // Progress is a percentage of completedTime. With 30 s read of 120 s the
                        // ring shows (30/120) × 100 = 25. A zero reading time, or a
                        // non-completable document, resets the ring to 0.
                        if (document.getIsCompletable() && timeReading != 0) {
                            if (timeReading < document.getCompletedTime()) {
                                holderNotImage.cpbRing
                                        .setProgress((int) (((double) timeReading / (double) document.getCompletedTime().longValue()) * 100.0));
                            } else {
                                // Reaching or passing completedTime marks the document completed
                                // as a side effect of binding. The ring is capped at 100 rather
                                // than showing, for example, 150 for 180 s of 120 s.
                                document.setIsCompleted(true);
                                holderNotImage.cpbRing.setProgress(100);
                            }
                        } else
                            holderNotImage.cpbRing.setProgress(0);
                        if (document.getIsCompletable())
                           holderNotImage.cpbRing.setVisibility(View.VISIBLE);
                        else
                            holderNotImage.cpbRing.setVisibility(View.GONE);

                        // The ring container is shown and the "new" icon hidden on every progress
                        // refresh. A row that receives progress is therefore never shown as new.
                        holderNotImage.containerRingProgress.setVisibility(View.VISIBLE);
                        holderNotImage.imgNewIcon.setVisibility(View.INVISIBLE);


                    }
                }
            }
        }
        else{
            // Also reached for non-type-4 rows and when no World is current, where the payloads
            // may still be non-empty.
            LogUtils.d("payload_empty_"+position);
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.d("recycler_onbind advanced_normal");
        // The superclass bind runs first for every view type. Everything below only adjusts type-4
        // rows and overrides what the superclass may have set.
        super.onBindViewHolder(holder, position);

        if (getItemViewType(position) == 4)
        {
            // Without a current World the type-4 row keeps only what the superclass bound.
            if(World.getCurrent()==null) return;
            final DocumentViewHolder itemViewHolder = (DocumentViewHolder) holder;
            final Document doc = documents.get(position);

            // The holder's document field must be set before its click listeners fire, because
            // they read it at click time rather than capturing it at construction.
            itemViewHolder.setItem(doc);

            // A null document or a docId of -1 skips all advanced setup, leaving the row as the
            // superclass bound it.
            if (doc != null && doc.getDocId() != -1) {
                // Holders are recycled, so every view that a later branch may hide is first
                // restored to its default visibility. Otherwise a row would keep the hidden state
                // left by the previous document bound to it.
                itemViewHolder.docImage.setVisibility(View.GONE);
                itemViewHolder.containerRingProgress.setVisibility(View.VISIBLE);
                itemViewHolder.imgNewIcon.setVisibility(View.INVISIBLE);
                itemViewHolder.completePreDocumentLayout.setVisibility(View.VISIBLE);
                itemViewHolder.completePostDocumentLayout.setVisibility(View.VISIBLE);
                itemViewHolder.finalDivider.setVisibility(View.VISIBLE);
                itemViewHolder.containerInfoBar.setVisibility(View.VISIBLE);
                itemViewHolder.smallBarDivider.setVisibility(View.VISIBLE);
                itemViewHolder.containerActionBar.setVisibility(View.VISIBLE);
                // Both bar managers are re-initialised with the new document and its parent folder
                // on each bind. The parent folder must be non-null.
                itemViewHolder.documentInfoBarManager.init(doc,doc.getFolderParent());
                itemViewHolder.documentActionBarManager.init(doc,doc.getFolderParent());
                // The first visual mode of the parent folder is used, and the first game when the
                // document has one. An empty game list passes null.
                itemViewHolder.documentInfoBarManager.refreshBars(doc, doc.getFolderParent(), doc.getFolderParent().getVisualMode().get(0),(doc.getGame().size()>0) ? doc.getGame().get(0) : null);

                itemViewHolder.finalDivider.setBackgroundColor(!canvasColor.equals("") ?
                        ColorUtils.parseColor(canvasColor) : mContext.getResources().getColor(R.color.colorGrayBackground));

                // The header always spans the full screen width. Its height is set further down
                // from the ratio.
                ViewGroup.LayoutParams layoutParams = itemViewHolder.containerDocument.getLayoutParams();
                layoutParams.width = DeviceUtils.getScreenWidth(mContext);

                // Only images and videos with a known non-zero width and height use their own
                // ratio. A 800 × 600 image gives 600/800 = 0.75. Galleries are square at 1.0,
                // matching the square gallery recycler built in the holder. Everything else falls
                // back to STANDARD_RATIO.
                Double ratio = (doc.getHeight() != null && doc.getWidth() != null
                        && doc.getHeight() != 0 && doc.getWidth() != 0
                        && (doc.getDocsType().equals(DocsType.IMAGE)
                            || doc.getDocsType().equals(DocsType.VIDEO))) ?
                        Double.valueOf((double)doc.getHeight() / (double)doc.getWidth())
                        : (doc.getDocsType().equals(DocsType.GALLERY)) ? 1.0
                        : STANDARD_RATIO;

                // Screen width times ratio, truncated: 1080 × 0.75 = 810 px for the example above.
                // The same height is reused for the video container and for image loading.
                int heightPixels = Double.valueOf(((double) DeviceUtils.getScreenWidth(mContext)) * ratio).intValue();
                layoutParams.height = heightPixels;

                // Same progress rule as the payload path: 60 s of a 240 s completedTime shows 25,
                // and reaching completedTime marks the document completed.
                if (doc.getIsCompletable() && doc.getTimeReading() != null
                        && doc.getTimeReading() != 0) {
                    if (doc.getTimeReading() < doc.getCompletedTime()) {
                        itemViewHolder.cpbRing
                                .setProgress((int) (((double) doc.getTimeReading() / (double) doc.getCompletedTime().longValue()) * 100.0));
                    } else {
                        doc.setIsCompleted(true);
                        itemViewHolder.cpbRing
                                .setProgress(100);
                    }
                } else
                    itemViewHolder.cpbRing.setProgress(0);
                if (doc.getIsCompletable())
                    itemViewHolder.cpbRing.setVisibility(View.VISIBLE);
                else
                    itemViewHolder.cpbRing.setVisibility(View.GONE);


                // The avatar is loaded from the first author's image only when an author exists
                // and the image value is not empty. Otherwise the avatar is removed from the
                // layout.
                if (doc.getAuthors().size() > 0 && !StringUtils.isJSONEmpty(doc.getAuthors().get(0).getImage())) {
                    Glide.with(mContext).load(doc.getAuthors().get(0).getImage()).asBitmap()
                            .placeholder(R.drawable.ic_placeholder).into(itemViewHolder.authorAvatar);
                    itemViewHolder.authorAvatar.setVisibility(View.VISIBLE);
                } else
                    itemViewHolder.authorAvatar.setVisibility(View.GONE);

                // The gallery page indicator is hidden by default and made visible again only in
                // the gallery branch.
                itemViewHolder.recyclerIndicator.setVisibility(View.GONE);

                // Player buttons from a previously bound media document are hidden before the
                // type-specific branches run.
                if (itemViewHolder.multimediaDocumentManager != null)
                    itemViewHolder.multimediaDocumentManager.hideButtons();

                // Exactly one presentation is chosen: a full image, a local audio or video player,
                // a gallery, or an icon with an access button for every other type.
                if (doc.getDocsType().equals(DocsType.IMAGE)) {
                    itemViewHolder.accessButton.setVisibility(View.GONE);
                    itemViewHolder.containerGallery.setVisibility(View.GONE);
                    // Images make the header itself clickable. The other branches turn this off
                    // and clear the listener.
                    itemViewHolder.docImage.setClickable(true);
                    itemViewHolder.docImage.setFocusable(true);
                    itemViewHolder.docImage.setFocusableInTouchMode(true);

                    // isIcon is false, so placeImage prefers the downloaded copy of the document
                    // when it exists, and the remote URL otherwise.
                    placeImage(mContext, itemViewHolder, doc, doc.getUrl(), picassoCallback,
                            DeviceUtils.getScreenWidth(mContext), heightPixels, false);
                } else if (doc.isMedia() && !doc.getExternal()) {
                    // The video container is sized like the header: full screen width by the
                    // ratio-derived height.
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) itemViewHolder.containerVideoView.getLayoutParams();
                    layoutParams1.width = DeviceUtils.getScreenWidth(mContext);
                    layoutParams1.height = heightPixels;

                    itemViewHolder.containerGallery.setVisibility(View.GONE);
                    // The multimedia manager receives the new document on every bind, so a
                    // recycled holder plays the current one.
                    itemViewHolder.multimediaDocumentManager.setDocument(doc);
                    itemViewHolder.accessButton.setVisibility(View.GONE);
                    itemViewHolder.containerMultimediaVideo.setVisibility(View.VISIBLE);

                    // Audio has nothing to draw in the video surface, so its icon fills the header
                    // but stays non-interactive.
                    if (doc.getDocsType().equals(DocsType.AUDIO)) {
                        itemViewHolder.docImage.setClickable(false);
                        itemViewHolder.docImage.setFocusable(false);
                        itemViewHolder.docImage.setFocusableInTouchMode(false);
                        itemViewHolder.docImage.setOnClickListener(null);

                        placeImage(mContext, itemViewHolder, doc, doc.getIcon(),
                                picassoCallback, layoutParams1.width, layoutParams1.height, true);

                    } else {
                        // For video both the placeholder and the header image are hidden, leaving
                        // only the player container.
                        itemViewHolder.placeholder.setVisibility(View.GONE);
                        itemViewHolder.docImage.setVisibility(View.GONE);

                    }

                } else if (doc.getDocsType().equals(DocsType.GALLERY)) {
                    // A recycled holder may still be scrolled to another document's page, so the
                    // gallery returns to its first image before new images are set.
                    itemViewHolder.galleryRecycler.scrollToPosition(0);
                    ((ImageGalleryAdapter) itemViewHolder.galleryRecycler.getAdapter()).setImages(doc.getHasGallery());
                    ((ImageGalleryAdapter) itemViewHolder.galleryRecycler.getAdapter()).populateAdapter();

                    // Galleries have no access button. Opening happens through the other row
                    // listeners.
                    itemViewHolder.accessButton.setVisibility(View.GONE);

                    itemViewHolder.containerGallery.setVisibility(View.VISIBLE);
                    itemViewHolder.placeholder.setVisibility(View.GONE);
                    itemViewHolder.docImage.setVisibility(View.GONE);

                    // The gallery background changes only when the document supplies a colour. An
                    // empty value keeps whatever background the recycler already had.
                    if (!StringUtils.isJSONEmpty(doc.getBgColor()))
                        itemViewHolder.galleryRecycler.setBackgroundColor(doc.getBgColorInt());


                    //Sin animaciones de cambio en la galeria.
                    RecyclerView.ItemAnimator animator = itemViewHolder.galleryRecycler.getItemAnimator();
                    if (animator instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                    }
                    // Attaching on each bind ties the indicator to the gallery's current adapter
                    // contents.
                    itemViewHolder.recyclerIndicator.attachToRecyclerView(itemViewHolder.galleryRecycler);
                    itemViewHolder.recyclerIndicator.setVisibility(View.VISIBLE);

                } else {
                    // Fallback for all other types, including external media: an icon header plus
                    // an explicit access button.
                    itemViewHolder.containerGallery.setVisibility(View.GONE);
                    itemViewHolder.accessButton.setVisibility(View.VISIBLE);
                    itemViewHolder.docImage.setClickable(false);
                    itemViewHolder.docImage.setFocusable(false);
                    itemViewHolder.docImage.setFocusableInTouchMode(false);
                    itemViewHolder.docImage.setOnClickListener(null);

                    placeImage(mContext, itemViewHolder, doc, doc.getIcon(),
                            picassoCallback, DeviceUtils.getScreenWidth(mContext), heightPixels, true);

                }

                // The description area is shown only when the HTML description is non-null and not
                // empty. Otherwise it is removed from the layout.
                if(doc.getHtmlDescription() != null && !StringUtils.isJSONEmpty(doc.getHtmlDescription())){
                    itemViewHolder.description.setText(doc.getHtmlDescription());
                    itemViewHolder.descriptionContainer.setVisibility(View.VISIBLE);
                }else{
                    itemViewHolder.descriptionContainer.setVisibility(View.GONE);
                }

                // The divider line and the folder name come from the parent folder, which every
                // bound document must have.
                itemViewHolder.dividerLine.setBackgroundColor(doc.getFolderParent().getColorInt());
                itemViewHolder.folderName.setText(doc.getFolderParent().getName());

                // The item is measured here so that the last-row runnable below can read a
                // measured height.
                itemViewHolder.itemView.measure(DeviceUtils.getScreenWidth(mContext),
                        DeviceUtils.getScreenHeight(mContext));

                // Compact documents drop the pre- and post-document sections. The final divider
                // stays only on the last row, so the list still ends with a divider.
                if (doc.isCompactView) {
                    itemViewHolder.completePreDocumentLayout.setVisibility(View.GONE);
                    itemViewHolder.completePostDocumentLayout.setVisibility(View.GONE);
                    if (position != getItemCount() - 1) itemViewHolder.finalDivider.setVisibility(View.GONE);
                }else if(doc.getDocsType().equals(DocsType.INTERNAL_LINK)){
                    itemViewHolder.containerInfoBar.setVisibility(View.GONE);
                    itemViewHolder.smallBarDivider.setVisibility(View.GONE);
                    itemViewHolder.containerActionBar.setVisibility(View.GONE);
                }
                // The last row gets an extra divider that fills the space left below it. This work
                // is posted so it runs after the current bind, when measured heights are
                // available.
                if (position == (getItemCount() - 1)) {
                    itemViewHolder.completePreDocumentLayout.post(new Runnable() {
                        @Override
                        public void run() {

                            int height = itemViewHolder.itemView.getMeasuredHeight();

                            itemViewHolder.viewExtendedDivider.setVisibility(View.VISIBLE);

                            // The divider grows only when the recycler is taller than the row.
                            // With a recycler height of 1600 px and a row of 1200 px it becomes
                            // 400 px tall. If the row is taller, the divider keeps its existing
                            // size.
                            if (documentationCallback.getRecyclerHeight() > height) {
                                int heightPixels = documentationCallback.getRecyclerHeight() - height;
                                LinearLayout.LayoutParams extendedParams = new LinearLayout.LayoutParams(
                                        DeviceUtils.getScreenWidth(mContext), heightPixels);

                                itemViewHolder.viewExtendedDivider.setLayoutParams(extendedParams);
                            }

                            // The visibility check is posted again, so it runs after the new
                            // divider layout params take effect.
                            itemViewHolder.tvExtendedDivider.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The caption and icon appear only when the caption fits fully
                                    // inside the extended divider. INVISIBLE rather than GONE
                                    // keeps their space reserved.
                                    if (DrawableUtils.isViewFullyVisible(itemViewHolder.tvExtendedDivider, itemViewHolder.viewExtendedDivider)) {
                                        itemViewHolder.tvExtendedDivider.setVisibility(View.VISIBLE);
                                        itemViewHolder.ivExtendedDivider.setVisibility(View.VISIBLE);

                                    } else {
                                        itemViewHolder.tvExtendedDivider.setVisibility(View.INVISIBLE);
                                        itemViewHolder.ivExtendedDivider.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });

                        }
                    });

                } else {
                    // Rows other than the last drop the extended divider, which a recycled former
                    // last row may still show.
                    itemViewHolder.viewExtendedDivider.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Loads the header image from the first available source: a downloaded icon, the downloaded
     * document file, or the remote URL. Each load is decoded at the given width and height. The
     * callback parameter is not passed to Glide.
     */
    private static void placeImage(Context mContext, DocumentViewHolder holder,
                                   Document doc, String url, Callback picassoCallback, int width, int height, boolean isIcon){
        // The placeholder is hidden and a white background is reset first. The offline case below
        // is the only one that turns them back on.
        holder.placeholder.setVisibility(View.GONE);
        holder.docImage.setVisibility(View.VISIBLE);
        holder.docImage.setBackgroundColor(Color.WHITE);

        // The existence check uses doc.getIcon(), while the file name is built from url. Every
        // icon caller passes doc.getIcon() as url, so both refer to the same image.
        if(isIcon && DownloadDocumentationManager.imageExists(doc.getIcon())) {
            // Local path built from the application's download image directory and the name
            // FileManagerUtils derives from the URL, prefixed with a file scheme.
            File localImageFile = new File("file:///" + WikiQuizApplication.getCurrent()
                    .getDownloadDocDirImages() + File.separator + FileManagerUtils.getNameImages(url));
            Glide.with(mContext).load(localImageFile.toString()).asBitmap()
                    .placeholder(R.drawable.ic_trans)
                    .override(width, height)
                    .into(holder.docImage);
        }else if(!isIcon && doc.isFileExists()){
            // For non-icon loads the document's own downloaded file is used whenever the Document
            // reports it exists.
            Glide.with(mContext).load(doc.getLocalUrl()).asBitmap()
                    .placeholder(R.drawable.ic_trans)
                    .override(width, height)
                    .into(holder.docImage);

        }else{
            // A null URL is passed through getStringNullSafe before it reaches Glide.
            Glide.with(mContext).load(com.zenmeren.wikiquiz.utils.StringUtils.getStringNullSafe(url)).asBitmap()
                .placeholder(R.drawable.ic_trans)
                .override(width, height)
                .into(holder.docImage);
            // Without a network the remote load is still requested. A placeholder tinted with the
            // parent folder's colour is shown behind a transparent header, so the row is not left
            // blank white.
            if(!NetworkUtils.isNetworkAvailable(mContext)) {
                holder.placeholder.setVisibility(View.VISIBLE);
                holder.placeholder.setBackgroundColor(doc.getFolderParent().getColorInt());
                holder.docImage.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }


    /**
     * The action-bar manager is told first. The document's favourite flag is then flipped, and the
     * new state is sent over the socket. A document that is a favourite becomes false and "false"
     * is sent, and the reverse.
     */
    public void clickFav(Document document, DocumentActionBarManager documentActionBarManager) {
        documentActionBarManager.clickFavourite();

        if (document.getIsFavourite()) {
            document.setIsFavourite(false);
            socketHelper.clickFavourite(mContext, document.getDocId(),  false);
        } else {
            document.setIsFavourite(true);
            socketHelper.clickFavourite(mContext, document.getDocId(), true);
        }
    }

    /**
     * When the current World monitors documentation, only a no-connection warning is shown and the
     * requested action is not performed. Otherwise the action runs as if online. Event ids other
     * than the two handled cases do nothing.
     */
    protected void showOfflineTracingDialog(final Document document, String eventId, final DocumentActionBarManager documentActionBarManager) {
        if (World.getCurrent().getMonitorDocumentation()) {
            StandardRoundDialog.build(mContext, null, I18nUtils.getTranslatedResource(R.string
                            .TR_ATENCION), I18nUtils.getTranslatedResource(R.string
                            .TR_ACTUALMENTE_NO_TIENES_CONEXION), null, null, true)
                    .show();
        } else {
            switch (eventId) {
                case "MAKE_FAVOURITE":
                    clickFav(document, documentActionBarManager);
                    break;
                case "SHOW_RATING_CONTAINER":
                    documentActionBarManager.clickRateButton(document);
                    break;
            }
        }
    }

    /**
     * Holder for type-4 rows. It also acts as the view provider and event target for the info bar,
     * action bar, rating, multimedia manager and gallery snapping. Its document field must be set
     * by setItem on every bind.
     */
    public class DocumentViewHolder extends DocumentAdapter.DocumentViewHolder implements SnapCallback,
            DocumentInfoBarInterface, DocumentActionBarInterface, RateDocumentCallback,
            MultimediaAudioVideoInterface, PreviewInterface {

        private View completePreDocumentLayout;
        private View completePostDocumentLayout;
        private CircularImageView authorAvatar;
        private TextView folderName;
        private View dividerLine, smallBarDivider, viewExtendedDivider,
        finalDivider;
        private TextView description;
        private View descriptionContainer;
        private ImageView placeholder;
        private ImageView docImage;
        private View containerRingProgress;
        private View containerDocument;
        private View containerSubHeader;
        private RelativeLayout progressWheel;
        private ImageView imgTestIcon;
        private TextView tvExtendedDivider;
        private ImageView ivExtendedDivider;
        private View containerInfoBar;
        private View containerActionBar;
        private View containerTestBar;
        private ImageView ivTestIcon;
        private TextView tvTest;
        private TextView tvTries;
        private ImageView ivArrowRight;
        private View containerResultBar;
        private ImageView ivCircularProgressBackground;
        private CircularProgressBar circularProgressBar;
        private TextView tvTestGrade;
        private TextView tvTestPoints;
        private TextView tvTestPointsSufix;
        private View backgroundRedoTest;
        private TextView tvRedo;
        private TextView tvRedoTries;
        private ImageView ivArrowRedo;

        private ImageView favButton;
        private ImageView downloadButton;
        private ImageView shareButton;
        private View layoutShareButton;
        private View layoutDownloadButton;
        private View playButtonContainer;
        private ImageView playButtonIcon;
        private View containerCommentButton;
        private ImageView buttonAddComment;
        private View rateButtonContainer;
        private ImageView rateButtonIcon;
        private View containerGallery;
        private View rateVeil;
        private ImageView ivRateDocument1;
        private ImageView ivRateDocument2;
        private ImageView ivRateDocument3;
        private ImageView ivRateDocument4;
        private ImageView ivRateDocument5;
        private View rateIconsContainer;
        private View rateLayout;
        private View commentLayout;


        /**
         * Current document of this row. It is replaced on each bind, and every listener below
         * reads it when clicked.
         */
        private Document document;
        private Context context;
        /**
         * Holder-level helper, taken from the application when the holder is created. click and
         * rateDocument use this one rather than the adapter's.
         */
        private SocketHelper socketHelper = WikiQuizApplication.getSocketHelper();

        private DocumentInfoBarManager documentInfoBarManager;
        private DocumentActionBarManager documentActionBarManager;

        private View activityMediaLayout;
        private MultimediaDocumentManager multimediaDocumentManager;

        /**
         * Lets the adapter call hideButtons and setDocument on this row's manager during binding.
         */
        @Override
        public MultimediaDocumentManager getMultimediaDocumentManager() {
            return multimediaDocumentManager;
        }

        private ViewGroup containerMultimediaVideo;
        private TextureView svMultimediaVideo;
        private ImageView ivVideoPreview;
        private View containerVideoView;
        private ImageGalleryRecyclerView galleryRecycler;
        private ScrollingPagerIndicator recyclerIndicator;
        private View containerIndicator;
        private TextView textIndicator;

        // CONSTRUCTOR
        protected DocumentViewHolder(View itemView, final Context context) {
            super(itemView);

            this.context = context;
            completePreDocumentLayout = itemView.findViewById(R.id.container_pre_document);
            completePostDocumentLayout = itemView.findViewById(R.id.container_post_document);

            authorAvatar = (CircularImageView) itemView.findViewById(R.id.img_show_doc_author_avatar);

            folderName = (TextView) itemView.findViewById(R.id.show_doc_fragment_folder_name);
            folderName.setTypeface(FontManager.getInstance().getRobotoMedium());

            dividerLine = itemView.findViewById(R.id.show_doc_fragment_divider_line);


            smallBarDivider = itemView.findViewById(R.id.divider);
            viewExtendedDivider = itemView.findViewById(R.id.view_extended_divider);
            finalDivider = itemView.findViewById(R.id.final_divider);

            description = (TextView) itemView.findViewById(R.id.show_doc_fragment_document_description);
            descriptionContainer = itemView.findViewById(R.id.webview_description_container);

            placeholder = (ImageView) itemView.findViewById(R.id.show_doc_image_placeholder);
            docImage = (ImageView) itemView.findViewById(R.id.show_doc_image_header);


            containerDocument = itemView.findViewById(R.id.show_doc_container_header);

            containerSubHeader = itemView.findViewById(R.id.show_doc_author_document_info_header_container);
            // The sub-header is always visible in this layout, and its loading wheel starts
            // hidden.
            containerSubHeader.setVisibility(View.VISIBLE);
            progressWheel = (RelativeLayout) itemView.findViewById(R.id.container_fragment_challenges_progress_loading);
            progressWheel.setVisibility(View.GONE);
            imgTestIcon = (ImageView) itemView.findViewById(R.id.img_item_document_test_icon);

            tvExtendedDivider = (TextView) itemView.findViewById(R.id.tv_extended_divider);
            tvExtendedDivider.setTypeface(FontManager.getInstance().getRobotoRegular());
            // The text for the extended-divider caption is fixed once here. Binding only toggles
            // its visibility.
            tvExtendedDivider.setText(I18nUtils.getTranslatedResource(R.string.TR_ESTAS_AL_DIA));
            tvExtendedDivider.setTextColor(Color.GRAY);
            ivExtendedDivider = (ImageView) itemView.findViewById(R.id.iv_extended_divider);

            rateLayout = itemView.findViewById(R.id.doc_info_bar_view_rating);
            commentLayout = itemView.findViewById(R.id.doc_info_bar_view_comments);


            containerInfoBar = itemView.findViewById(R.id.info_bar);
            containerActionBar = itemView.findViewById(R.id.layout_action_bar);
            containerTestBar = itemView.findViewById(R.id.show_doc_test_bar);
            ivTestIcon = (ImageView) itemView.findViewById(R.id.show_doc_fragment_icon_test);
            tvTest = (TextView) itemView.findViewById(R.id.show_doc_fragment_tv_test);
            tvTries = (TextView) itemView.findViewById(R.id.show_doc_fragment_tv_test_tries);
            ivArrowRight = (ImageView) itemView.findViewById(R.id.show_doc_fragment_iv_arrow_test);

            containerResultBar = itemView.findViewById(R.id.show_doc_test_result_bar);
            ivCircularProgressBackground = (ImageView) itemView
                    .findViewById(R.id.imageBackground);
            circularProgressBar = (CircularProgressBar) itemView
                    .findViewById(R.id.circular_progress_show_document_test_result);
            tvTestGrade = (TextView) itemView.findViewById(R.id.show_doc_test_result_bar_grade);
            tvTestPoints = (TextView) itemView.findViewById(R.id.show_doc_fragment_tv_test_result_points);
            tvTestPointsSufix = (TextView) itemView.findViewById(R.id.show_doc_tv_test_points_text);
            backgroundRedoTest = itemView.findViewById(R.id.redo_test_background);
            tvRedo = (TextView) itemView.findViewById(R.id.show_doc_fragment_tv_redo_test);
            tvRedoTries = (TextView) itemView.findViewById(R.id.show_doc_fragment_tv_redo_tries);
            ivArrowRedo = (ImageView) itemView.findViewById(R.id.show_doc_fragment_iv_arrow_test_result);

            favButton = (ImageView) itemView.findViewById(R.id.show_doc_fragment_fav_button);
            downloadButton = (ImageView) itemView
                    .findViewById(R.id.show_doc_fragment_download_button);
            layoutShareButton = itemView.findViewById(R.id.layout_show_doc_share_button);
            layoutDownloadButton = itemView.findViewById(R.id.layout_show_doc_download_button);
            shareButton = (ImageView) itemView.findViewById(R.id.show_doc_share_button);

            playButtonContainer = itemView.findViewById(R.id.show_doc_action_bar_view_button_play);
            playButtonIcon = (ImageView) itemView.findViewById(R.id.show_doc_action_bar_image_button_play);

            containerCommentButton = itemView.findViewById(R.id.container_comment_button);
            buttonAddComment = (ImageView) itemView.findViewById(R.id.show_doc_comment_button);

            rateButtonContainer = itemView.findViewById(R.id.show_doc_action_bar_view_button_rate);
            rateButtonIcon = (ImageView) itemView.findViewById(R.id.show_doc_action_bar_image_button_rate);
            rateIconsContainer = itemView.findViewById(R.id.rate_layout);
            containerGallery = itemView.findViewById(R.id.image_gallery);
            rateVeil = itemView.findViewById(R.id.black_veil);
            ivRateDocument1 = (ImageView) itemView.findViewById(R.id.iv_icon_rate_1);
            ivRateDocument2 = (ImageView) itemView.findViewById(R.id.iv_icon_rate_2);
            ivRateDocument3 = (ImageView) itemView.findViewById(R.id.iv_icon_rate_3);
            ivRateDocument4 = (ImageView) itemView.findViewById(R.id.iv_icon_rate_4);
            ivRateDocument5 = (ImageView) itemView.findViewById(R.id.iv_icon_rate_5);
            // Each rating face goes through ImageUtils with its own key and a bundled drawable as
            // the fallback.
            ImageUtils.loadCustomIcon("RATE_SMILE_1", ivRateDocument1, R.drawable.ic_smile_1);
            ImageUtils.loadCustomIcon("RATE_SMILE_2", ivRateDocument2, R.drawable.ic_smile_2);
            ImageUtils.loadCustomIcon("RATE_SMILE_3", ivRateDocument3, R.drawable.ic_smile_3);
            ImageUtils.loadCustomIcon("RATE_SMILE_4", ivRateDocument4, R.drawable.ic_smile_4);
            ImageUtils.loadCustomIcon("RATE_SMILE_5", ivRateDocument5, R.drawable.ic_smile_5);

            // Both managers receive this holder, through whose interface getters they reach the
            // row's views.
            documentInfoBarManager = new DocumentInfoBarManager(context, this);
            documentActionBarManager = new DocumentActionBarManager(containerActionBar, context, this);

            containerMultimediaVideo = (ViewGroup) itemView.findViewById(R.id.container_surface);
            svMultimediaVideo = (TextureView) itemView.findViewById(R.id.video_surface);
            ivVideoPreview = (ImageView) itemView.findViewById(R.id.video_preview_image);
            containerVideoView = itemView.findViewById(R.id.container_multimedia_video_child);
            containerRingProgress = itemView.findViewById(R.id.container_item_document_image);

            // One multimedia manager per holder, reused across binds. setDocument switches the
            // document it plays.
            multimediaDocumentManager = new MultimediaDocumentManager(mContext, new Handler(), this);
            activityMediaLayout = itemView.findViewById(R.id.activity_media_detail_layout);
            galleryRecycler = (ImageGalleryRecyclerView) itemView.findViewById(R.id.recycler_gallery);
            // The gallery reports snapped pages back to onSnap on this holder.
            galleryRecycler.setCallback(this);
            galleryRecycler.setHasFixedSize(true);
            // Nested scrolling is disabled, so horizontal gallery swipes do not drive the outer
            // list's scrolling.
            galleryRecycler.setNestedScrollingEnabled(false);
            // Prefetching up to three items keeps neighbouring gallery pages ready before they
            // scroll into view.
            LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            llm.setInitialPrefetchItemCount(3);
            llm.setItemPrefetchEnabled(true);
            galleryRecycler.setLayoutManager(llm);
            // The gallery is a square of screen-width side, which matches the 1.0 ratio used for
            // gallery headers.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) galleryRecycler.getLayoutParams();
            layoutParams.width = DeviceUtils.getScreenWidth(mContext);
            layoutParams.height = DeviceUtils.getScreenWidth(mContext);
            galleryRecycler.setAdapter(new ImageGalleryDocumentAdapter(mContext, layoutParams.width, currentDocWorldTabId));
            recyclerIndicator = (ScrollingPagerIndicator) itemView.findViewById(R.id.indicator);
            containerIndicator = itemView.findViewById(R.id.gallery_page_indicator);
            // The page counter starts fully transparent. onSnap animates it each time the page
            // changes.
            containerIndicator.setAlpha(0);
            textIndicator = (TextView) itemView.findViewById(R.id.gallery_page_indicator_text);


            documentName.setTypeface(FontManager.getInstance().getRobotoRegular());

            authorAvatar.setBorder(false);

            picassoCallback = new Callback() {
                @Override
                public void onSuccess() {
                    LogUtils.d("success");
                    docImage.setBackgroundColor(Color.WHITE);
                }

                @Override
                public void onError() {
                    LogUtils.d("error_imagen");
                }
            };

            // The rating veil starts hidden. Its getter hands it to the action-bar manager.
            rateVeil.setVisibility(View.GONE);

            // The access button opens the document without the flag the sub-header uses, then
            // tears down this row's media playback so it does not keep running behind the opened
            // document.
            accessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDocument(document,false, null, 0, 0);
                    multimediaDocumentManager.onDestroy();
                }
            });

            // One listener serves both the sub-header and the description, opening the document
            // with the flag set to true.
            View.OnClickListener goToDocumentListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDocument(document, true, null, 0, 0);
                }
            };
            containerSubHeader.setOnClickListener(goToDocumentListener);
            descriptionContainer.setOnClickListener(goToDocumentListener);

            // A tap on the avatar opens the first author's profile only when that author has an
            // image and the World's profile settings allow it.
            authorAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (document.getAuthors().size() > 0 && !StringUtils.isJSONEmpty(document.getAuthors().get(0).getImage())) {
                        // This outer check makes sure the world's customization list exists and is
                        // not empty. A user world id of 0 means there is no profile to open.
                        if (World.getCurrent() != null && World.getCurrent().getProfileCustomization() != null
                                && !World.getCurrent().getProfileCustomization().isEmpty()) {
                            // The first customization entry must explicitly set
                            // showOpponentProfile to true. A null flag counts as not allowed.
                            if (document.getAuthors().get(0).getUserWorldId() != 0
                                    && World.getCurrent() != null
                                    && World.getCurrent().getProfileCustomization() != null
                                    && World.getCurrent().getProfileCustomization().size() > 0
                                    && World.getCurrent().getProfileCustomization().get(0) != null
                                    && World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile() != null
                                    && World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile()) {
                                LaunchUtils.launchProfileActivity(mContext, document.getAuthors().get(0).getUserWorldId());

                            }
                        }
                    }
                }
            });

            // Tapping the header opens the document like the access button, but without stopping
            // media.
            docImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectDocument(document, false, null, 0, 0);
                }
            });
        }

        /**
         * Called from onBindViewHolder before any listener can fire.
         */
        public void setItem(Document document) { this.document = document; }

        public ImageGalleryRecyclerView getImageGallery() { return galleryRecycler; }

        /**
         * These getters expose the row's views to the bar and rating managers. Fields such as
         * iconFace, tvRating or docPoints are not declared in this holder, so they are inherited.
         */
        @Override
        public View getRateLayout() {
            return rateLayout;
        }

        @Override
        public View getCommentLayout() {
            return commentLayout;
        }

        @Override
        public ImageView getIconFace() {
            return iconFace;
        }

        @Override
        public TextView getTvRating() {
            return tvRating;
        }

        @Override
        public TextView getTvNumberRatings() {
            return tvNumberRatings;
        }

        @Override
        public ImageView getIconComment() {
            return iconComment;
        }

        @Override
        public ImageView getIconPoints() {
            return iconPoints;
        }

        @Override
        public TextView getTvNumberComments() {
            return tvNumberComments;
        }

        @Override
        public TextView getDocPoints() {
            return docPoints;
        }

        @Override
        public View getContainerInfoBar() {
            return containerInfoBar;
        }

        @Override
        public TextView getDocDuration() {
            return docDuration;
        }

        @Override
        public ImageView getFavButton() {
            return favButton;
        }

        @Override
        public ImageView getDownloadButton() {
            return downloadButton;
        }

        @Override
        public View getLayoutShareButton() {
            return layoutShareButton;
        }

        @Override
        public View getLayoutDownloadButton() {
            return layoutDownloadButton;
        }

        @Override
        public ImageView getShareButton() {
            return shareButton;
        }

        @Override
        public View getPlayButtonContainer() {
            return playButtonContainer;
        }

        @Override
        public ImageView getPlayButtonIcon() {
            return playButtonIcon;
        }

        @Override
        public View getContainerCommentButton() {
            return containerCommentButton;
        }

        @Override
        public ImageView getButtonAddComment() {
            return buttonAddComment;
        }

        @Override
        public View getRateButtonContainer() {
            return rateButtonContainer;
        }

        @Override
        public ImageView getRateButtonIcon() {
            return rateButtonIcon;
        }

        @Override
        public View getRateContainer() {
            return rateIconsContainer;
        }

        @Override
        public View getSmallBarDivider() {
            return smallBarDivider;
        }

        @Override
        public View getRateVeil() {
            return rateVeil;
        }

        @Override
        public ImageView getRateIcon1() {
            return ivRateDocument1;
        }

        @Override
        public ImageView getRateIcon2() {
            return ivRateDocument2;
        }

        @Override
        public ImageView getRateIcon3() {
            return ivRateDocument3;
        }

        @Override
        public ImageView getRateIcon4() {
            return ivRateDocument4;
        }

        @Override
        public ImageView getRateIcon5() {
            return ivRateDocument5;
        }

        @Override
        public View getActivityMediaLayout() {
            return activityMediaLayout;
        }

        @Override
        public ImageView getImgTestIcon() {
            return imgTestIcon;
        }

        @Override
        public View getContainerTestBar() {
            return containerTestBar;
        }

        @Override
        public ImageView getIvTestIcon() {
            return ivTestIcon;
        }

        @Override
        public TextView getTvTest() {
            return tvTest;
        }

        @Override
        public TextView getTvTries() {
            return tvTries;
        }

        @Override
        public ImageView getIvArrowRight() {
            return ivArrowRight;
        }

        @Override
        public View getContainerResultBar() {
            return containerResultBar;
        }

        @Override
        public ImageView getIvCircularProgressBackground() {
            return ivCircularProgressBackground;
        }

        @Override
        public CircularProgressBar getCircularProgressBar() {
            return circularProgressBar;
        }

        @Override
        public TextView getTvTestGrade() {
            return tvTestGrade;
        }

        @Override
        public TextView getTvTestPoints() {
            return tvTestPoints;
        }

        @Override
        public TextView getTvTestPointsSufix() {
            return tvTestPointsSufix;
        }

        @Override
        public View getBackgroundRedoTestv() {
            return backgroundRedoTest;
        }

        @Override
        public TextView getTvRedo() {
            return tvRedo;
        }

        @Override
        public TextView getTvRedoTries() {
            return tvRedoTries;
        }

        @Override
        public ImageView getIvArrowRedo() {
            return ivArrowRedo;
        }

        @Override
        public View getDividerLine() {
            return dividerLine;
        }

        /**
         * Routes info-bar and action-bar events. Favourite and rating show the offline dialog once
         * while offlineDialogHasBeenShown is false. Download is delegated to the fragment
         * callback. Comment and share events open the document with the event id. Unknown ids do
         * nothing.
         */
        @Override
        public void click(String eventId, Document document, Folder folder) {
            switch (eventId) {
                case "MAKE_FAVOURITE":
                    // The offline dialog is shown only when offline and not already shown. After
                    // that, offline favourites toggle directly without a warning.
                    if(!NetworkUtils.isNetworkAvailable(context) && !offlineDialogHasBeenShown) {
                        current_event = 2;
                        // The cast requires the holder's context to implement
                        // AnimationPointsCallback, otherwise a ClassCastException is thrown.
                        socketHelper.setAnimationPointsCallback((SocketHelper.AnimationPointsCallback) context);
                        offlineDialogHasBeenShown = true;
                        showOfflineTracingDialog(document, eventId, documentActionBarManager);
                    }else
                        clickFav(document, documentActionBarManager);
                    break;
                // The action-bar manager is passed along, so the download flow can update this
                // row's download button.
                case "DOWNLOAD":
                    documentationCallback.startDownload(document, folder, documentActionBarManager);
                    break;
                // These three events share one path: the document opens with the event id, so the
                // opened view can act on it.
                case "MAKE_COMMENT":
                case "VIEW_LAST_COMMENT":
                case "SHARE_LINK":
                    selectDocument(document, true, eventId, 0, 0);
                    break;
                case "SHOW_RATING_CONTAINER":
                    // Unlike the favourite case, the event code is recorded before the network
                    // check, so it is set even when online.
                    current_event = 3;
                    if(!NetworkUtils.isNetworkAvailable(mContext) && !offlineDialogHasBeenShown) {
                        socketHelper.setAnimationPointsCallback((SocketHelper.AnimationPointsCallback) mContext);
                        offlineDialogHasBeenShown = true;
                        showOfflineTracingDialog(document, eventId, documentActionBarManager);
                    }else
                        documentActionBarManager.clickRateButton(document);
                    break;
            }

        }

        /**
         * Keeps the local average consistent before sending the rating. A first rating adds one
         * vote: an average of 4 over 1 vote plus a 2 gives (4 + 2) / 2 = 3 over 2 votes. A changed
         * rating swaps the old value for the new one without adding a vote: 3 over 2 votes,
         * changing 2 to 4, gives (6 − 2 + 4) / 2 = 4.
         */
        @Override
        public void rateDocument(final int value, Document document) {
            // A user rating of 0 means this user has not rated yet.
            if (document.getUserRating() == 0) {
                document.setRatingAverage((document.getRatingAverage() * document.getRatingAmount() + value)
                        / (document.getRatingAmount() + 1));
                document.setRatingAmount(document.getRatingAmount() + 1L);
            } else { // rating already exists, should not augment rating amount
                document.setRatingAverage(
                        (document.getRatingAverage() * document.getRatingAmount() - document.getUserRating()
                                + value) / document.getRatingAmount());
            }
            // The user rating is stored after the average, because the re-rating formula above
            // needs the previous value.
            document.setUserRating(value);
            documentInfoBarManager.setRating(document);
            // The server request uses the document id and the raw value, not the recomputed
            // average.
            socketHelper.rateDocument(mContext, "rate_document_request", document.getDocId(), value);
        }

        @Override
        public ViewGroup getContainerMultimediaVideo() {
            return containerMultimediaVideo;
        }

        @Override
        public TextureView getMultimediaVideoTextureView() {
            return svMultimediaVideo;
        }

        @Override
        public View getContainerHeader() {
            return containerDocument;
        }

        @Override
        public View getContainerVideoView() {
            return containerVideoView;
        }

        @Override
        public View getProgressWheel() {
            return progressWheel;
        }

        /**
         * The list row has no separate headers or layout to toggle, so these interface callbacks
         * do nothing.
         */
        @Override
        public void showHeaders(boolean show) {

        }

        @Override
        public void showLayout() {

        }

        @Override
        public void hideLayout() {

        }

        /**
         * The multimedia type is forwarded, so the opened document view can start in the matching
         * player.
         */
        @Override
        public void openVideoActivity(Document document, int multimediaType) {
            selectDocument(document, false, null, multimediaType, 0);
        }

        /**
         * This row has none of the following views, so each getter returns null. Callers of these
         * interfaces must accept null.
         */
        @Override
        public View getActivity() {
            return null;
        }

        @Override
        public CustomMediaController getMediaControl() {
            return null;
        }

        @Override
        public View getContainerVideo() {
            return null;
        }

        @Override
        public SurfaceView getMultimediaVideo() {
            return null;
        }

        @Override
        public ScrollView getScrollView() {
            return null;
        }

        /**
         * Turns the snapped gallery page into reading time. Page position -1 means no page and is
         * ignored.
         */
        @Override
        public void onSnap(int position, int sizeallMeasure) {
            if (position != -1) {
                // Shows a one-based counter: snapping to position 3 of 10 pages reads "4/10".
                textIndicator.setText(String.format("%s/%s", position + 1,
                        galleryRecycler.getAdapter().getItemCount()));
                CustomAnimationUtils.animateGalleryIndicator(mContext, containerIndicator,
                        1, 0, 1750);
                // Read pages are set to the snapped page, so the count can also go down when
                // snapping back.
                document.setReadPagesCount(position + 1);
                // Reading time is the read share of completedTime. Position 3 of 10 pages with a
                // completedTime of 300 gives 4/10 × 300 = 120. If 90 was already recorded, 30 is
                // reported.
                long timeReading = (long) (((double) document.getReadPagesCount()
                        / (double) galleryRecycler.getAdapter().getItemCount())
                        * document.getCompletedTime());
                // Only the difference from the time already recorded is reported. If the user
                // snaps back to an earlier page, nothing is added.
                socketHelper.finishPartialGalleryReading(context, document,
                        Math.max(0L, timeReading - document.getTimeReading()));
                // The stored time never decreases: after 120, snapping back to page 2, which would
                // be 60, keeps 120.
                document.setTimeReadingNormal(
                        Math.max(timeReading, document.getTimeReading()));
                ((ImageGalleryDocumentAdapter)galleryRecycler.getAdapter()).populateAdapter();

                // The ring follows the stored time: 120 of 300 shows 40. Unlike binding, a snap
                // does not mark the document completed or cap the value here.
                cpbRing.setProgress(
                        (int) (((double) document.getTimeReading()
                                            / (double) document.getCompletedTime()) * 100.0));
            }
        }

        /**
         * The list row neither rotates nor runs a header counter, so these callbacks are left
         * empty.
         */
        @Override
        public void activateRotation() {

        }

        @Override
        public void startHeaderCounter(boolean release) {

        }

        @Override
        public void disableRotation() {

        }

        @Override
        public ImageView getIvVideoPreview() {
            return ivVideoPreview;
        }
    }


}
