/*
 * Stand-in for com.google.android.flexbox.JustifyContent (Flexbox); no served version fits (see
 * DEPENDENCIES.md). Only the value the app uses: each line's items packed at its start.
 */
package com.google.android.flexbox;

public interface JustifyContent {

    int FLEX_START = 0;
}
