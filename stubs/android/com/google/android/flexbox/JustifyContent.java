/*
 * Stand-in for com.google.android.flexbox.JustifyContent (Flexbox); no served version fits (see
 * the README's Stand-ins). Only the value the app uses: each line's items packed at its start.
 */
package com.google.android.flexbox;

public interface JustifyContent {

    int FLEX_START = 0;
}
