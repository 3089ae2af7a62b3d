/*
 * RecyclerView item animator that defers to DefaultItemAnimator when change animations are
 * supported, and otherwise reports change events finished at once without animating.
 */
package com.zenmeren.wikiquiz.utils;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

public class CustomItemAnimator extends DefaultItemAnimator {
	@Override
	public boolean animateChange(final RecyclerView.ViewHolder oldHolder, final RecyclerView.ViewHolder newHolder, final int fromX, final int fromY, final int toX, final int toY) {
		
		if (getSupportsChangeAnimations()) {
			return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
		}

		// A holder shared by both states is finished once as the old item, while two holders are
		// finished once each. Returning false tells RecyclerView that nothing is pending.
		if (oldHolder == newHolder) {
			if (oldHolder != null) {
				dispatchChangeFinished(oldHolder, true);
			}
		} else {
			if (oldHolder != null) {
				dispatchChangeFinished(oldHolder, true);
			}
			if (newHolder != null) {
				dispatchChangeFinished(newHolder, false);
			}
		}

		return false;
	}
}
