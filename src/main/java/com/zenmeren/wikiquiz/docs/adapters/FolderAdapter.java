/*
 * Binds folder records to square tiles in a RecyclerView, and styles each tile from three sources.
 * The toolbar folder's first visual mode gives the tint for text, icons and dividers. The present
 * folder's first visual mode chooses the icon layout, background, dividers and info button. The
 * folder's own color, or the stored parent color, tints the tile. Callers fill the list with
 * setFolders, set the present folder and parent color, then call populateAdapter, which sorts and
 * redraws, because setFolders alone does not notify. Tapping a tile reports the folder and a color
 * to the DocumentationCallback, and tapping the "i" button opens a FolderDescriptionDialog.
 */
package com.zenmeren.wikiquiz.docs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.commons.utils.DimensionUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.docs.callbacks.DocumentationCallback;
import com.zenmeren.wikiquiz.docs.dialogs.FolderDescriptionDialog;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.FolderVisualMode;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> implements IAdapter {
    /**
     * Owned list that setFolders refills in place; binding and sorting read from it, and it is
     * assigned only in the constructor.
     */
    private List<Folder> folders;
    private Context mContext;
    private DocumentationCallback callback;
    /**
     * Only its first visual mode is read, for the tint color used on names, counts, icons and
     * dividers.
     */
    private final Folder toolbarFolder;
    /**
     * Folder whose children are listed; its first visual mode, when present, drives the layout
     * choices in onBindViewHolder, and its color feeds the parent-color tint.
     */
    private Folder presentFolder;
    /**
     * Color handed to the callback instead of the tapped folder's own color when the visual mode
     * sets tile-is-parent-color.
     */
    private int tileParentColor;

    public FolderAdapter(Context context, DocumentationCallback callback, Folder toolbarFolder) {
        mContext = context;
        folders = new ArrayList<>();
        this.callback = callback;
        this.toolbarFolder = toolbarFolder;
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so populateAdapter must follow to
     * sort and redraw.
     */
    public void setFolders(List<Folder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
    }

    public void setPresentFolder(Folder presentFolder) {
        this.presentFolder = presentFolder;
    }

    public void setTileParentColor(int tileParentColor) {
        this.tileParentColor = tileParentColor;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Each tile is a square half the display width; for example, a 1080 px wide display gives
        // 540 x 540 px tiles, so two tiles span the width.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int itemHeight = screenWidth / 2;

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        FolderViewHolder holder = new FolderViewHolder(v);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

        params.height = itemHeight;
        params.width = itemHeight;
        holder.itemView.setLayoutParams((RecyclerView.LayoutParams) params);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        final Folder folder = folders.get(position);
        // Folders without an oid get no binding at all.
        if (folder.getOid() != null) {
            // Tint starts as white and takes the toolbar mode's tint only when that tint string is
            // non-empty.
            final FolderVisualMode toolbarMode = toolbarFolder.getVisualMode().get(0);
            int tintColor = Color.WHITE;
            if (toolbarMode != null && toolbarMode.getIconTint() != null && !toolbarMode.getIconTint().isEmpty()) {
                tintColor = toolbarMode.getIconTintInt();
            }

            holder.docContent.setVisibility(View.VISIBLE);


            // The layout settings come from the present folder's first visual mode; null means
            // none applies, which selects text-only mode 4 and the plain folder color further
            // down.
            FolderVisualMode presentFolderVisualMode = null;
            if (presentFolder != null && presentFolder.getVisualMode() != null && presentFolder.getVisualMode().size() != 0) {
                presentFolderVisualMode = presentFolder.getVisualMode().get(0);
            }

            // Copied to a final local so the anonymous click listener below can read it.
            final FolderVisualMode finalVisualMode = presentFolderVisualMode;
            // The dialog opens from the "i" text, which is visible only when the info button is
            // shown further down.
            holder.textIconDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FolderDescriptionDialog.build(holder.textIconDescription.getContext(), folder).show();
                }
            });

            // The name first gets two lines; the posted check runs after layout and drops it to
            // one line if the count would be clipped by the tile.
            holder.tvName.setMaxLines(2);
            holder.tvName.setText(folder.getName());

            holder.tvCount.post(new Runnable() {
                @Override
                public void run() {
                    if (!DrawableUtils.isViewFullyVisible(holder.tvCount, holder.itemView)) {
                        holder.tvName.setMaxLines(1);
                    }
                }
            });


            // Subfolders and documents are summed, with null lists counted as empty; for example,
            // 3 subfolders and 2 documents show "(5)".
            int count = 0;
            if (folder.getFolderChildren() != null && folder.getFolderChildren().size() > 0) {
                count += folder.getFolderChildren().size();
            }
            if (folder.getDocumentChildren() != null && folder.getDocumentChildren().size() > 0) {
                count += folder.getDocumentChildren().size();
            }
            holder.tvCount.setText("(" + String.valueOf(count) + ")");

            holder.tvName.setTextColor(tintColor);
            holder.tvCount.setTextColor(tintColor);
            // Mode 4 is used when there is no visual mode or it has no icon type.
            int iconMode = 4;
            if(finalVisualMode!=null && finalVisualMode.getIconType()!=null){
                iconMode = finalVisualMode.getIconType();
            }

            // A visual mode with showTitle off hides both the name and the count.
            if (finalVisualMode != null && !finalVisualMode.getShowTitle()) {
                holder.tvCount.setVisibility(View.GONE);
                holder.containerName.setVisibility(View.GONE);
            }

            // Modes 1 and 3 load the icon into imgIconFolder; mode 1 always tints it, mode 3 only
            // when the visual mode has its own non-empty tint. Mode 2 shows a cropped photo inside
            // a tint-colored ring, and any other value adds no icon.
            switch (iconMode) {
                case 1:
                    holder.containerIcon.setVisibility(View.VISIBLE);
                    holder.imgIconFolder.setVisibility(View.VISIBLE);
                    // Images already downloaded by DownloadDocumentationManager load from local
                    // storage, others load remotely, and a null icon clears the view so an image
                    // from a recycled holder does not linger.
                    if (folder.getIcon() != null) {
                        if (DownloadDocumentationManager.imageExists(folder.getIcon())) {
                            PicassoUtils.getInstance().loadImgLocalDocuments(holder.imgIconFolder, folder.getIcon());
                        } else {
                            PicassoUtils.getInstance().loadImg(holder.imgIconFolder, folder.getIcon());
                        }
                    } else {
                        holder.imgIconFolder.setImageDrawable(null);
                    }
                    holder.imgIconFolder.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
                    break;
                case 2:
                    holder.containerIcon.setVisibility(View.VISIBLE);
                    holder.imgPhoto.setVisibility(View.VISIBLE);
                    holder.colorRing.setVisibility(View.VISIBLE);
                    // The ring drawable is built from a transparent fill and the tint color.
                    holder.colorRing.setImageDrawable(DrawableUtils.buildSelectorShapeFromColors(Color.TRANSPARENT, tintColor, 3, 300));
                    if (folder.getIcon() != null) {
                        if (DownloadDocumentationManager.imageExists(folder.getIcon())) {
                            PicassoUtils.getInstance().loadImgLocalDocumentsCrop(holder.imgPhoto, folder.getIcon());
                        } else {
                            PicassoUtils.getInstance().loadImgCrop(holder.imgPhoto, folder.getIcon());
                        }
                    } else {
                        holder.imgPhoto.setImageDrawable(null);
                    }
                    break;
                case 3:
                    holder.containerIcon.setVisibility(View.VISIBLE);
                    holder.imgIconFolder.setVisibility(View.VISIBLE);

                    if (folder.getIcon() != null) {
                        if (DownloadDocumentationManager.imageExists(folder.getIcon())) {
                            PicassoUtils.getInstance().loadImgLocalDocuments(holder.imgIconFolder, folder.getIcon());
                        } else {
                            PicassoUtils.getInstance().loadImg(holder.imgIconFolder, folder.getIcon());
                        }
                    } else {
                        holder.imgIconFolder.setImageDrawable(null);
                    }
                    if (finalVisualMode != null && finalVisualMode.getIconTint() != null && finalVisualMode.getIconTint().length() > 0) {
                        holder.imgIconFolder.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
                    }
                    break;
                case 4: {
                    // Centramos el nombre y colocamos el contador debajo
                    RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    nameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // New params replace the layout file's rules for these views, so only the
                    // rules added here apply.
                    holder.containerName.setLayoutParams(nameParams);
                    RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    countParams.addRule(RelativeLayout.BELOW, holder.containerName.getId());
                    countParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    countParams.topMargin = DimensionUtils.getPixelsFromDPI(5);
                    holder.tvCount.setLayoutParams(countParams);
                    break;
                }
                default:
                    break;
            }


            // The tile background image appears only when the visual mode enables it and the
            // folder has an image; otherwise the view is cleared.
            if (finalVisualMode != null && finalVisualMode.getShowTileBackground() && folder.getImage() != null) {

                if (DownloadDocumentationManager.imageExists(folder.getImage())) {
                    //Cargamos de local
                    PicassoUtils.getInstance().loadImgLocalDocuments(holder.imgTileBackground, folder.getImage());
                } else {
                    //Cargamos la imagen
                    PicassoUtils.getInstance().loadImg(holder.imgTileBackground, folder.getImage());
                }
            } else {
                holder.imgTileBackground.setImageDrawable(null);
            }
            //Si tiene tileIsParentcolor
            if (finalVisualMode != null && finalVisualMode.getTileIsParentColor()) {
                // This amounts to: the tile background is shown, or a background image is shown
                // without a parent color veil. The tint then uses the present folder's color at
                // the mode's tile opacity.
                if (finalVisualMode.getShowTileBackground() || (!finalVisualMode.getShowTileBackground() && finalVisualMode.getShowBackgroundImage() && !finalVisualMode.getParentColorVeil())) {
                    holder.viewTintTileBackground.setBackgroundColor(DrawableUtils.generateAlphaColor(presentFolder.getColorInt(), Float.parseFloat(String.valueOf(finalVisualMode.getTileBackgroundOpacity()))));
                }


            } else {
                //Si tenemos folder visual mode
                if (finalVisualMode != null) {
                    // With a visual mode, the folder's own color is applied at the mode's tile
                    // opacity; without one, the color is applied as is.
                    holder.viewTintTileBackground.setBackgroundColor(DrawableUtils.generateAlphaColor(folder.getColorInt(), Float.parseFloat(String.valueOf(finalVisualMode.getTileBackgroundOpacity()))));
                } else {
                    //Comportamiento normal
                    holder.viewTintTileBackground.setBackgroundColor(folder.getColorInt());
                }


            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads tileParentColor at tap time, so a later
                    // setTileParentColor call takes effect without rebinding.
                    int parentColor = folder.getColorInt();
                    if (finalVisualMode != null && finalVisualMode.getTileIsParentColor()) {
                        //Si la tile adopta el color de el padre
                        parentColor = tileParentColor;
                    }

                    if (callback != null)
                        callback.selectFolder(folder, parentColor);
                }
            });

            boolean clickable = true;
            // A leaf folder with no documents cannot be tapped; non-leaf folders stay clickable
            // even when they have no children.
            if (folder.getIsLeaf() && (folder.getDocumentChildren() == null || folder.getDocumentChildren().size() <= 0)) {
                clickable = false;
            }
            holder.container.setClickable(clickable);

            // With lines enabled, even positions (0, 2, 4...) get a right divider and odd ones
            // hide it, while every tile gets the bottom divider.
            if (finalVisualMode != null && finalVisualMode.getShowLines()) {
                if (position % 2 == 0) {
                    holder.viewRightLine.setVisibility(View.VISIBLE);
                    holder.viewRightLine.setBackgroundColor(DrawableUtils.generateAlphaColor(tintColor, 255));
                } else {
                    holder.viewRightLine.setVisibility(View.GONE);
                }
                holder.viewDownLine.setVisibility(View.VISIBLE);
                holder.viewDownLine.setBackgroundColor(DrawableUtils.generateAlphaColor(tintColor, 255));

            }
            boolean showExtraButton = false;
            // The info button is shown only when the visual mode enables more info and the
            // folder's additional info is non-empty JSON.
            if (finalVisualMode != null && finalVisualMode.getShowMoreInfo() && !StringUtils.isJSONEmpty(folder.getAdditionalInfo())) {
                showExtraButton = true;
            }

            if (showExtraButton) {
                holder.buttonExtra.setVisibility(View.VISIBLE);
                holder.textIconDescription.setTextColor(DrawableUtils.generateAlphaColor(tintColor, 180));
                holder.textIconDescription.setText("i");
                holder.textIconDescription.setTypeface(FontManager.getInstance().getRobotoRegular());

            } else {
                holder.buttonExtra.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void populateAdapter() {
        // Sorts ascending by sort order and then redraws the whole list; this is the step that
        // makes setFolders visible.
        Collections.sort(folders, new Comparator<Folder>() {
            @Override
            public int compare(Folder folder, Folder otherFolder) {
                return folder.getSortOrder() - otherFolder.getSortOrder();
            }
        });
        FolderAdapter.this.notifyDataSetChanged();
    }

    /**
     * Looks up every tile view once per holder, so binding does no view lookups; fonts and the
     * photo's border are set here because they are the same for every folder.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        protected View container;
        public View containerName;
        protected ImageView imgTileBackground;
        protected View viewTintTileBackground;

        protected View viewRightLine;
        protected View viewDownLine;

        protected ImageView colorRing;
        protected CircularImageView imgPhoto;
        private final View containerIcon;
        protected ImageView imgIconFolder;
        protected ImageView imgIcon;
        protected TextView tvName;
        protected TextView tvCount;
        protected View buttonExtra;
        private final TextView textIconDescription;
        private View docContent;

        public FolderViewHolder(View itemView) {
            super(itemView);

            imgTileBackground = (ImageView) itemView.findViewById(R.id.img_item_folder_background);
            viewTintTileBackground = itemView.findViewById(R.id.view_item_folder_tint);

            viewRightLine = itemView.findViewById(R.id.view_item_folder_right_eye);
            viewDownLine = itemView.findViewById(R.id.view_item_folder_down_line);

            colorRing = (ImageView) itemView.findViewById(R.id.img_item_folder_ring);
            imgPhoto = (CircularImageView) itemView.findViewById(R.id.img_item_folder_image);
            containerIcon = itemView.findViewById(R.id.container_item_folder_icon);
            imgIconFolder = (ImageView) itemView.findViewById(R.id.img_item_folder_icon);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_item_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_folder_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_item_folder_count);
            buttonExtra = itemView.findViewById(R.id.container_item_folder_description_button);

            textIconDescription = (TextView) itemView.findViewById(R.id.tv_item_folder_button_icon);

            docContent = itemView.findViewById(R.id.document_content);

            containerName = itemView.findViewById(R.id.container_item_folder_name);


            imgPhoto.setBorder(false);

            //Fonts
            tvName.setTypeface(FontManager.getInstance().getRobotoMedium());
            tvCount.setTypeface(FontManager.getInstance().getRobotoCondensedItalic());

            // container is the whole item view, so the tile click listener and clickable flag
            // cover the entire tile.
            container = itemView;
        }
    }
}
