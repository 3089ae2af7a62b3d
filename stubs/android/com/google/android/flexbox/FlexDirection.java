/*
 * Stand-in for com.google.android.flexbox.FlexDirection (Flexbox); no served version fits (see
 * the README's Stand-ins). Only the value the app uses: items placed side by side, left to right.
 */
package com.google.android.flexbox;

public interface FlexDirection {

    int ROW = 0;
}
