/*
 * Lists help screens in a RecyclerView, one fragment_help item per WorldHelpScreen. Binding a
 * screen sets its colours and texts, loads images through Glide according to numeric type codes,
 * and shows or hides the video containers and their progress bars. Video playback itself belongs
 * to the two HelpMultimediaManager objects that each holder creates and exposes, reaching the
 * texture views through HelpVideoInterface. populateAdapter sorts the list by sortOrder and
 * refreshes every item.
 */
package com.zenmeren.wikiquiz.help;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.WorldHelpScreen;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> implements IAdapter {

	/**
	 * This is the caller's own list reference, so sorting in populateAdapter reorders it for the
	 * caller too.
	 */
	List<WorldHelpScreen> helpScreens;
	private Context mContext;
	private int multimediaHeight;
	private ProgressBar progressMainVideo;
	private ProgressBar progressBgVideo;
	
	public HelpAdapter(Context context, List<WorldHelpScreen> helpScreens) {
		mContext = context;
		this.helpScreens = helpScreens;
	}
	
	/**
	 * Uses the same indexing as getItemCount. A position outside 0 to size-1 makes List.get throw.
	 */
	public WorldHelpScreen getHelpScreen(int position) {
		return this.helpScreens.get(position);
	}
	
	@Override
	public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_help, parent, false);
		HelpViewHolder holder = new HelpViewHolder(v);
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
		holder.itemView.setLayoutParams(params);
		return holder;
	}

	/**
	 * Holders are recycled, so every bind scrolls back to the top and hides all four media views
	 * first. This keeps media from a previously bound screen from showing. The image loaders and
	 * type checks below then switch on only what this screen needs.
	 */
	@Override
	public void onBindViewHolder(HelpViewHolder holder, int position) {
		WorldHelpScreen screen = this.helpScreens.get(position);
		holder.screen.setBackgroundColor(ColorUtils.parseColor(screen.getBackgroundColor()));
		holder.scrollView.scrollTo(0, 0);

		setTexts(holder, screen);

		holder.containerVideo.setVisibility(View.GONE);
		holder.containerBackgroundVideo.setVisibility(View.GONE);
		holder.mainImage.setVisibility(View.GONE);
		holder.backgroundImage.setVisibility(View.GONE);

		loadBackgroundImage(holder, screen);
		loadMainMediaImage(holder, screen);

		// A main-video type with empty multimedia stays hidden. For example, type 3 with an empty
		// multimedia value hides the container and its progress bar.
		if(!StringUtils.isJSONEmpty(screen.getMultimedia())) {
			// types 3 and 4 are main videos
			if(screen.getType() == 3 || screen.getType() == 4) {

				holder.containerVideo.setVisibility(View.VISIBLE);
				holder.progressMainVideo.setVisibility(View.VISIBLE);
			} else {
				holder.containerVideo.setVisibility(View.GONE);
				holder.progressMainVideo.setVisibility(View.GONE);
			}
		} else {
			holder.containerVideo.setVisibility(View.GONE);
			holder.progressMainVideo.setVisibility(View.GONE);
		}

		// background type 6 is a video
		if(screen.getBackgroundType() == 6) {
			holder.containerBackgroundVideo.setVisibility(View.VISIBLE);
			holder.progressBgVideo.setVisibility(View.VISIBLE);
		} else {
			holder.containerBackgroundVideo.setVisibility(View.GONE);
			holder.progressBgVideo.setVisibility(View.GONE);
		}


	}

	/**
	 * When resize is true, fitCenter scales the whole image to fit inside the view. Otherwise
	 * centerCrop fills the view and crops the overflow. The view becomes visible as soon as the
	 * load is requested.
	 */
	private void loadMainMediaImage(HelpViewHolder holder, WorldHelpScreen screen) {
		// types 1 and 2 are main images
		if(screen.getType() == 1 || screen.getType() == 2) {

			if(screen.getResize()) {
				Glide
						.with(mContext).load(screen.getMultimedia())
						.asBitmap()
						.fitCenter()
						.into(holder.mainImage);
			} else {
				Glide
						.with(mContext).load(screen.getMultimedia())
						.asBitmap()
						.centerCrop()
						.into(holder.mainImage);
			}
            holder.mainImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Background images are always centre-cropped to fill the item.
	 */
	private void loadBackgroundImage(HelpViewHolder holder, WorldHelpScreen screen) {
		// background type 5 is an image
		if(screen.getBackgroundType() == 5) {

			Glide
					.with(mContext).load(screen.getMultimediaBackground())
					.asBitmap()
					.centerCrop()
					.into(holder.backgroundImage);

            holder.backgroundImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Title and description share the screen's text colour. An empty text becomes INVISIBLE rather
	 * than GONE, so it keeps its space in the layout.
	 */
	private void setTexts(HelpViewHolder holder, WorldHelpScreen screen) {
		int color = ColorUtils.parseColor(screen.getTextColor());

		if(!StringUtils.isJSONEmpty(screen.getTitle())) {
			holder.title.setText((StringUtils.isJSONEmpty(screen.getTitle()) ? "" : screen.getTitle()));
			holder.title.setTypeface(FontManager.getInstance().getRobotoRegular());
			holder.title.setTextColor(color);
			holder.title.setVisibility(View.VISIBLE);
		} else {
			holder.title.setVisibility(View.INVISIBLE);
		}

		if(!StringUtils.isJSONEmpty(screen.getScreenDescription())) {
			holder.description.setText((StringUtils.isJSONEmpty(screen.getScreenDescription()) ? "" : screen.getScreenDescription()));
			holder.description.setTypeface(FontManager.getInstance().getRobotoRegular());
			holder.description.setTextColor(color);
			holder.description.setVisibility(View.VISIBLE);
		} else {
			holder.description.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return this.helpScreens.size();
	}

	/**
	 * Sorts ascending by sortOrder. For example, orders 5 and 2 give 3, so the screen with order 2
	 * comes first. Collections.sort is stable, so screens with equal sortOrder keep their previous
	 * order.
	 */
	@Override
	public void populateAdapter() {
		Collections.sort(this.helpScreens, new Comparator<WorldHelpScreen>() {
			@Override
			public int compare(WorldHelpScreen left, WorldHelpScreen right) {
				return left.getSortOrder() - right.getSortOrder();
			}
		});

		notifyDataSetChanged();
	}


	/**
	 * Ids equal positions, so an item's id changes whenever populateAdapter reorders the list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the item's views once and gives each holder its own main and background
	 * HelpMultimediaManager. Both managers receive the holder as their HelpVideoInterface.
	 */
	public class HelpViewHolder extends RecyclerView.ViewHolder implements HelpVideoInterface {

		private TextView title;
		private TextView description;
		private TextureView svMultimediaVideo;
		private TextureView svMultimediaVideoBackground;
		private ImageView mainImage;
		private View containerVideo;
		private View containerBackgroundVideo;
		private View screen;
		private ScrollView scrollView;
		private HelpMultimediaManager helpMultimediaManager;
		private HelpMultimediaManager helpMultimediaManagerBg;
        private ImageView backgroundImage;
		private ProgressBar progressMainVideo;
		private ProgressBar progressBgVideo;

		public HelpViewHolder(View v) {
			super(v);
			title = (TextView) v.findViewById(R.id.tv_fragment_help_title);
			scrollView = (ScrollView) v.findViewById(R.id.sv_description);
			description = (TextView) v.findViewById(R.id.tv_fragment_help_description);
			svMultimediaVideo = (TextureView) v.findViewById(R.id.video_surface);
			svMultimediaVideoBackground = (TextureView) v.findViewById(R.id.video_surface_background);
            backgroundImage = (ImageView) v.findViewById(R.id.img_fragment_help_image_background);
			mainImage = (ImageView) v.findViewById(R.id.img_fragment_help_image);
			containerVideo = v.findViewById(R.id.container_fragment_help_video);
			containerBackgroundVideo = v.findViewById(R.id.container_fragment_help_video_background);
			progressBgVideo = (ProgressBar) v.findViewById(R.id.progress_bg_video);
			progressMainVideo = (ProgressBar) v.findViewById(R.id.progress_main_video);

			// Both spinners are tinted with white and gray through DrawableUtils.
			DrawableUtils.tintProgressBar(progressBgVideo, Color.WHITE, Color.GRAY);
			DrawableUtils.tintProgressBar(progressMainVideo, Color.WHITE, Color.GRAY);

			// Each new Handler binds to the looper of the thread creating the holder.
			helpMultimediaManager = new HelpMultimediaManager(mContext, new Handler(), this);
			helpMultimediaManagerBg = new HelpMultimediaManager(mContext, new Handler(), this);

			// The root item view itself is what onBindViewHolder colours with the screen's
			// background colour.
			screen = v;
		}

		public HelpMultimediaManager getHelpMultimediaManager() {
			return helpMultimediaManager;
		}

		public HelpMultimediaManager getHelpMultimediaManagerBg() {
			return helpMultimediaManagerBg;
		}

		public TextureView getSvMultimediaVideo() {
			return svMultimediaVideo;
		}

		public TextureView getSvMultimediaVideoBackground() {
			return svMultimediaVideoBackground;
		}

		public View getContainerVideo() {
			return containerVideo;
		}

		public View getContainerBackgroundVideo() {
			return containerBackgroundVideo;
		}

		/**
		 * Returns the same view as getSvMultimediaVideo, exposed here for HelpVideoInterface.
		 */
		@Override
		public TextureView getMainVideoTextureView() {
			return svMultimediaVideo;
		}

		@Override
		public TextureView getBgVideoTextureView() {
			return svMultimediaVideoBackground;
		}

		public ProgressBar getProgressMainVideo() {
			return progressMainVideo;
		}

		public ProgressBar getProgressBgVideo() {
			return progressBgVideo;
		}
	}
	
	public interface HelpCallback {
		void onSnap(int newPosition, int oldPosition);
	}

}
