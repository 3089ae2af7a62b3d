/*
 * Lets a menu screen ask its host to show or hide the menu header.
 */
package com.zenmeren.wikiquiz.menu;

import android.view.View;

public interface MenuHeaderCallback {
	void showMenuHeader(boolean show, View view, Integer resourceViewSelected);
}
