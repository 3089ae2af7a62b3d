/*
 * RecyclerView that, each time scrolling comes to rest, tells its SnapCallback which item is first
 * fully visible, but only while its adapter is an ImageGalleryAdapter or HelpAdapter.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zenmeren.wikiquiz.docs.adapters.ImageGalleryAdapter;
import com.zenmeren.wikiquiz.help.HelpAdapter;

public class ImageGalleryRecyclerView extends RecyclerView {

	/**
	 * Stays null until setCallback is called; while null, settled scrolls are not reported.
	 */
	private SnapCallback callback;

	public ImageGalleryRecyclerView(final Context context) {
		super(context);
	}

	public void setCallback(SnapCallback callback) {
		this.callback = callback;
	}

	public ImageGalleryRecyclerView(final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageGalleryRecyclerView(final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override public void onScrollStateChanged(final int state) {
		if (this.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
			if (getAdapter() instanceof ImageGalleryAdapter || getAdapter() instanceof HelpAdapter) {
				LinearLayoutManager layoutManager = ((LinearLayoutManager) getLayoutManager());
				// Requires a LinearLayoutManager; if no item is completely visible this is
				// RecyclerView.NO_POSITION (-1), and that value is still reported, passed as both
				// arguments.
				int position = layoutManager.findFirstCompletelyVisibleItemPosition();

				if (callback != null) {
					callback.onSnap(position, position);
				}
			}
		}
	}

	@Override public void onScrolled(final int dx, final int dy) {
		super.onScrolled(dx, dy);
	}
}
