/*
 * Stand-in for com.google.android.flexbox.FlexDirection (Flexbox); no served version fits (see
 * DEPENDENCIES.md). Only the value the app uses: items placed side by side, left to right.
 */
package com.google.android.flexbox;

public interface FlexDirection {

    int ROW = 0;
}
