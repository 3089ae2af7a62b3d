/*
 * Abstract base adapter for a mixed list of Document entries, where each entry is drawn either as
 * a decoration (a title, a one- or two-image banner, a horizontal image carousel) or as a normal
 * document row. getItemViewType maps DocsType.getDocsType(document.getType()) to a view-type
 * constant. onCreateViewHolder inflates the matching layout. onBindViewHolder switches on
 * document.getDocsType() to cast the holder and fill it, so the two type lookups must agree or the
 * cast fails. Taps on titles and banners go through selectDocument, which opens either a preview
 * screen or the document itself, both tagged with currentDocWorldTabId. As with the comment list,
 * setDocuments changes nothing on screen until populateAdapter runs.
 */
package com.zenmeren.wikiquiz.docs.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.DimensionUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.docs.DocFragmentInterface;
import com.zenmeren.wikiquiz.docs.DocumentDetailActivity;
import com.zenmeren.wikiquiz.docs.DocumentationUtils;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.DeviceUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {

    protected static final String DOCUMENT = "DOCUMENT";
    protected Context mContext;
    protected List<Document> documents;
    protected DecimalFormat df;
    protected DecimalFormat pointsFormat;
    protected Folder toolbarFolder;
    protected boolean offlineDialogHasBeenShown;
    protected SocketHelper socketHelper;
    protected Theme currentTheme;
    public DocFragmentInterface documentationCallback;
    public Integer current_event;
    protected Document presentDoc;
    /**
     * World tab id given at construction; it is passed to every carousel adapter and to both
     * opening paths in selectDocument.
     */
    int currentDocWorldTabId;

    /**
     * The theme is read once here, so a later theme change does not reach an existing adapter.
     */
    protected DocumentAdapter(Context c, DocFragmentInterface docManager, int currentDocWorldTabId) {

        mContext = c;
        documentationCallback = docManager;
        this.currentDocWorldTabId = currentDocWorldTabId;
        currentTheme = Theme.getCurrent();
        documents = new ArrayList<>();
    }

    /**
     * Replaces the contents of the owned list in place; docs must not be null, because addAll
     * throws on null.
     */
    public void setDocuments(List<Document> docs) {
        documents.clear();
        documents.addAll(docs);
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        protected TextView documentName;
        protected TextView tvAuthorName;
        protected TextView tvDocDate;
        protected TextView tvGrade;
        protected TextView tvNumberComments;
        protected TextView tvRating;
        protected TextView tvNumberRatings;
        protected TextView docPoints;
        protected TextView docDuration;
        protected ImageView imgIconType;
        protected ImageView ivTranslucentCircleColor;
        protected ImageView iconFace;
        protected ImageView imgNewIcon;
        protected ImageView iconComment;
        protected ImageView iconPoints;
        protected View viewContainer;
        protected View accessButton;
        protected CircularProgressBar cpbRing;

        /**
         * Finds every row view and sets the fonts once per holder, so later binds only fill in
         * values.
         */
        protected DocumentViewHolder(View itemView) {
            super(itemView);

            tvNumberComments = (TextView) itemView.findViewById(R.id.img_item_document_comment_number);
            tvGrade = (TextView) itemView.findViewById(R.id.tv_item_document_grade);
            documentName = (TextView) itemView.findViewById(R.id.tv_item_document_name);
            ivTranslucentCircleColor = (ImageView) itemView.findViewById(R.id.img_item_translucent_circle);
            cpbRing = (CircularProgressBar) itemView.findViewById(R.id.img_item_document_ring);
            accessButton = itemView.findViewById(R.id.item_document_access_button);
            tvAuthorName = (TextView) itemView.findViewById(R.id.tv_item_document_author_name);
            tvDocDate = (TextView) itemView.findViewById(R.id.tv_item_document_doc_date);
            iconFace = (ImageView) itemView.findViewById(R.id.img_item_face_icon);
            tvRating = (TextView) itemView.findViewById(R.id.tv_item_document_rating);
            tvNumberRatings = (TextView) itemView.findViewById(R.id.tv_item_document_votes);
            imgIconType = (ImageView) itemView.findViewById(R.id.img_item_document_icon_type);
            docPoints = (TextView) itemView.findViewById(R.id.img_item_document_points);
            docDuration = (TextView) itemView.findViewById(R.id.tv_item_document_duration);
            iconComment = (ImageView) itemView.findViewById(R.id.img_item_document_comment_icon);
            iconPoints = (ImageView) itemView.findViewById(R.id.img_item_document_points_icon);
            imgNewIcon = (ImageView) itemView.findViewById(R.id.img_item_document_new_icon);

            documentName.setTypeface(FontManager.getInstance().getRobotoLight());
            tvAuthorName.setTypeface(FontManager.getInstance().getRobotoCondensedBoldItalic());
            tvDocDate.setTypeface(FontManager.getInstance().getRobotoCondensedBoldItalic());

            viewContainer = itemView.findViewById(R.id.item_document);

        }

    }


    /**
     * Always loads the first gallery image, so callers must make sure the gallery is not empty;
     * BannerViewHolder.inject checks this before calling.
     */
    static void placeImages(Context ctx, BannerViewHolder holder, Document document, int width, int height) {

        Glide.with(ctx)
                .load(StringUtils.getStringNullSafe(document.getHasGallery().get(0).getLocalFile()))
                .asBitmap()
                .placeholder(R.drawable.ic_trans)
                .into(holder.ivBanner1);

        // ivBanner2 is null when the inflated layout has no view with that id. The second image is
        // loaded only when that view exists and the gallery has at least two entries.
        if (holder.ivBanner2 != null && document.getHasGallery().size() > 1) {
            Glide.with(ctx)
                    .load(StringUtils.getStringNullSafe(document.getHasGallery().get(1).getLocalFile()))
                    .asBitmap()
                    .placeholder(R.drawable.ic_trans)
                    .into(holder.ivBanner2);
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {

        protected View viewContainer;
        protected TextView titleText;

        protected TextViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv_item_decorator_text);
            viewContainer = itemView.findViewById(R.id.item_decorator_title);
        }

        /**
         * Margins start at 16dp on each side and 12dp top and bottom. TOP changes them to 0 top
         * and 24dp bottom, BOTTOM to 24dp top and 0 bottom, and any other value keeps 12dp on
         * both. Horizontal alignment maps LEFT to START and RIGHT to END; anything else, including
         * unexpected text, centres the title. Both alignment strings must be non-null because
         * equals is called on them.
         */
        public void inject(final Document document) {
            titleText.setText(document.getHeadlineText());
            titleText.setTextColor(ColorUtils.parseColor(document.getHeadlineTextColor()));
            viewContainer.setBackgroundColor(document.getBgColorInt());
            int paddingLeft = DimensionUtils.getPixelsFromDPI(16);
            int paddingV = DimensionUtils.getPixelsFromDPI(12);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            params.setMargins(paddingLeft, paddingV, paddingLeft, paddingV);
            int gravity;
            if (document.getHeadlineHorizontalAlignment().equals("LEFT")) {
                gravity = Gravity.START;
            } else if (document.getHeadlineHorizontalAlignment().equals("RIGHT")) {
                gravity = Gravity.END;
            } else {
                gravity = Gravity.CENTER;
            }
            if (document.getHeadlineVerticalAlignment().equals("TOP")) {
                params.setMargins(paddingLeft, 0, paddingLeft, paddingV * 2);
            } else if (document.getHeadlineVerticalAlignment().equals("BOTTOM")) {
                params.setMargins(paddingLeft, paddingV * 2, paddingLeft, 0);
            }
            titleText.setGravity(gravity);

            titleText.setLayoutParams(params);

            // A title tap opens its document with no forced preview, event id 0 and parent index
            // 0.
            viewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectDocument(document, false, null, 0, 0);
                }
            });

        }

    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        protected ImageView ivBanner1;
        protected ImageView ivBanner2;
        protected View viewContainer;

        protected BannerViewHolder(View itemView) {
            super(itemView);

            ivBanner1 = (ImageView) itemView.findViewById(R.id.iv_item_decorator_banner1);
            ivBanner2 = (ImageView) itemView.findViewById(R.id.iv_item_decorator_banner2);
            viewContainer = itemView.findViewById(R.id.item_decorator);
        }

        /**
         * An entry with an empty gallery hides the whole container instead of showing a blank
         * banner.
         */
        public void inject(final Document document) {
            if (document.getHasGallery().size() > 0) {
                ivBanner1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectDocument(document, false, null, 0, 0);
                    }
                });
                if (ivBanner2 != null) {
                    ivBanner2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The second image passes parentItemIndex 1, while the first image
                            // passes 0, so the opened document can tell which image was tapped.
                            selectDocument(document, false, null, 0, 1);
                        }
                    });
                }
                Double ratio = document.getBannersRatio();
                // Half the screen width, in integer division, is multiplied by the banner ratio.
                // For example, width 1080 and ratio 0.5 give 540 × 0.5 = 270. A result of 0, for
                // instance from ratio 0, falls back to 250. A null ratio would fail on unboxing.
                int imageHeight = Double.valueOf((double) (DeviceUtils.getScreenWidth(mContext) / 2) * ratio).intValue();
                placeImages(mContext, this, document, DeviceUtils.getScreenWidth(mContext), (imageHeight == 0 ? 250 : imageHeight));

                viewContainer.setVisibility(View.VISIBLE);
                viewContainer.setBackgroundColor(document.getBgColorInt());
            } else {
                viewContainer.setVisibility(View.GONE);
            }
        }
    }

    public class CarrouselViewHolder extends RecyclerView.ViewHolder {

        protected RecyclerView galleryRecycler;
        protected View viewContainer;

        /**
         * Each carousel holder builds its own horizontal list and nested adapter once. Binding
         * only swaps that adapter's data. Nested scrolling is off so the outer vertical list keeps
         * handling scroll gestures, and up to three items are prefetched.
         */
        protected CarrouselViewHolder(View itemView) {
            super(itemView);

            viewContainer = itemView.findViewById(R.id.item_decorator);
            galleryRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_gallery);
            galleryRecycler.setHasFixedSize(true);
            galleryRecycler.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setInitialPrefetchItemCount(3);
            layoutManager.setItemPrefetchEnabled(true);
            galleryRecycler.setLayoutManager(layoutManager);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) galleryRecycler.getLayoutParams();
            ImageGalleryCarrouselAdapter carrouselAdapter = new ImageGalleryCarrouselAdapter(mContext, currentDocWorldTabId);
            galleryRecycler.setAdapter(carrouselAdapter);
        }

        public void inject(Document document) {
            // Resets the scroll so a recycled carousel does not open at the previous entry's
            // offset. The size and images are set before populateAdapter, which redraws with both
            // values.
            galleryRecycler.scrollToPosition(0);
            ((ImageGalleryCarrouselAdapter) galleryRecycler.getAdapter()).setCarrouselSize(document.getCarrouselHeight());
            ((ImageGalleryCarrouselAdapter) galleryRecycler.getAdapter()).setImages(document.getHasGallery());
            ((ImageGalleryCarrouselAdapter) galleryRecycler.getAdapter()).populateAdapter();
            // The background is changed only when a color is given.
            if (!StringUtils.isJSONEmpty(document.getBgColor())) {
                galleryRecycler.setBackgroundColor(document.getBgColorInt());
            }
            // Change animations are turned off on the nested list.
            RecyclerView.ItemAnimator animator = galleryRecycler.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        }
    }


    public static final int DOCUMENT_CONTENT = 1;

    /**
     * View-type keys returned by getItemViewType and matched in onCreateViewHolder; each must stay
     * distinct.
     */
    private static final int TEXT_TYPE = 0;
    private static final int BANNER1_TYPE = 1;
    private static final int BANNER2_TYPE = 2;
    private static final int CARROUSEL_TYPE = 3;
    public static final int DOCUMENT_TYPE = 4;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The socket helper is fetched again from the application each time a holder is created.
        socketHelper = WikiQuizApplication.getSocketHelper();

        switch (viewType) {

            case BANNER1_TYPE:
                return new BannerViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorator_banner1, parent, false));

            case BANNER2_TYPE:
                return new BannerViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorator_banner2, parent, false));

            case TEXT_TYPE:
                return new TextViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorator_text, parent, false));

            case CARROUSEL_TYPE:
                return new CarrouselViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorator_carrousel, parent, false));

            // Any unknown view type also gets a normal document row.
            case DOCUMENT_TYPE:
            default:
                return new DocumentViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_list_mode, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    		final Document document = documents.get(position);
    		switch (document.getDocsType()) {
        		case TITLE:
        			((TextViewHolder) holder).inject(document);
        			break;
        		case BANNER:
        		case BANNERX2:
        			((BannerViewHolder) holder).inject(document);
        			break;
        		case DECO_GALLERY:
        			((CarrouselViewHolder) holder).inject(document);
        			break;
        		default:
        			DocumentViewHolder viewHolder = (DocumentViewHolder) holder;
        
        			// A doc id of -1 hides the row. Nothing else is bound in that case, so a
        			// recycled holder keeps its old texts while hidden.
        			if (document.getDocId() == -1) {
                		viewHolder.viewContainer.setVisibility(View.GONE);
        			} else {
        				viewHolder.viewContainer.setVisibility(View.VISIBLE);
        				// The date shows only when createdAt is set and not 0, i.e. not the epoch
        				// itself.
        				if (document.getCreatedAt() != null && document.getCreatedAt().getTime() != 0) {
        
        					viewHolder.tvDocDate.setText(String.format("(%s)", GenericUtils.getFormattedDate(mContext, document.getCreatedAt().getTime(), "dd-MM-yy")));
        					viewHolder.tvDocDate.setVisibility(View.VISIBLE);
        				} else {
        					viewHolder.tvDocDate.setVisibility(View.GONE);
        				}
        
        				// Only the first author is shown, and only when that author's name is not
        				// empty; otherwise the author view is hidden.
        				if (document.getAuthors().size() > 0 && !StringUtils.isJSONEmpty(document.getAuthors().get(0).getName())) {
        					viewHolder.tvAuthorName.setTypeface(FontManager.getInstance().getRobotoCondensedBoldItalic());
        					viewHolder.tvAuthorName.setVisibility(View.VISIBLE);
        					viewHolder.tvAuthorName.setText(document.getAuthors().get(0).getName());
        					viewHolder.tvAuthorName.setOnClickListener(new View.OnClickListener() {
        						@Override
        						public void onClick(View view) {
        
        							// The profile opens only when the author has a non-zero world
        							// user id and the current world's first profile customization
        							// has showOpponentProfile set to true. Each link in that chain
        							// is null-checked first, so a missing setting does nothing
        							// instead of throwing.
        							if (document.getAuthors().get(0).getUserWorldId() != 0) {

        									if (World.getCurrent() != null
        											&& World.getCurrent().getProfileCustomization() != null
        											&& World.getCurrent().getProfileCustomization().size() > 0
        											&& World.getCurrent().getProfileCustomization().get(0) != null
        											&& World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile() != null
        											&& World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile()) {
        										LaunchUtils.launchProfileActivity(mContext ,document.getAuthors().get(0).getUserWorldId());
        									}
        							}
        						}
        					});
        
        
        				} else {
        					viewHolder.tvAuthorName.setVisibility(View.GONE);
        				}
        
        				viewHolder.documentName.setText(document.getName());
        
        				// When DownloadDocumentationManager reports the icon present, the local
        				// copy is loaded; otherwise it is loaded through loadImg.
        				if (DownloadDocumentationManager.imageExists(document.getIconType())) {
        					PicassoUtils.getInstance().loadImgLocalDocuments(viewHolder.imgIconType, document.getIconType());
        				} else {
        					PicassoUtils.getInstance().loadImg(viewHolder.imgIconType, document.getIconType());
        				}
        			}
        			break;
    		}
    }

    @Override
    public int getItemViewType(int position) {

        Document document = documents.get(position);
        // TITLE, BANNER, BANNERX2 and DECO_GALLERY each get their own layout; every other type
        // falls to DOCUMENT_TYPE.
        switch (DocsType.getDocsType(document.getType())) {
            case TITLE:
                return TEXT_TYPE;

            case BANNER:
                return BANNER1_TYPE;

            case BANNERX2:
                return BANNER2_TYPE;

            case DECO_GALLERY:
                return CARROUSEL_TYPE;

            default:
                return DOCUMENT_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }


    @Override
    public void populateAdapter() {
        notifyDataSetChanged();
    }


    public void selectDocument(Document doc, boolean forcePreview, String docName, int event_id, Integer parentItemIndex) {

            // A forced preview or a GALLERY document looks up a current copy by id in the root
            // folder and opens the preview with its parent folder, its first author (or null if
            // there are no authors) and docName. If the id is not found, nothing happens.
            if (forcePreview || doc.getDocsType().equals(DocsType.GALLERY)) { //opens preview always
                Document documentAux;
                documentAux = Folder.getRootFolder().searchDocument(doc.getDocId());

                if(documentAux != null) {
                	new DocumentDetailActivity().startActivity(mContext, documentAux, documentAux.getFolderParent(),
							documentAux.getAuthors().size() != 0 ? documentAux.getAuthors().get(0) : null,
							docName, currentDocWorldTabId);
                }

            } else {
            	// All other documents are opened directly. event_id and parentItemIndex are passed
            	// through, and docName is not used.
            	DocumentationUtils.openDocument(mContext, doc, currentDocWorldTabId, event_id, parentItemIndex);
			}

    }

    /**
     * Returns the doc id; RecyclerView uses it only when stable ids are on. Hidden entries with id
     * -1 would all share that one id.
     */
    @Override
    public long getItemId(int position) {
        return documents.get(position).getDocId();
    }


}
