/*
 * Receives snap moves from old to new position, plus header counter and visibility switches.
 */
package com.zenmeren.wikiquiz.utils;

public interface SnapCallback {
    void onSnap(int oldPosition, int newPosition);

    void startHeaderCounter(boolean start);

    void showHeaders(boolean show);
}
