/*
 * Callback that receives a new orientation as an int.
 */
package com.zenmeren.wikiquiz.play.gamemanager.interfaces;

public interface OnChangeOrientationListener {
    void changeOrientation(int orientation);
}
