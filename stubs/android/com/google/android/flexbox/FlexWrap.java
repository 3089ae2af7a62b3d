/*
 * Stand-in for com.google.android.flexbox.FlexWrap (Flexbox); no served version fits (see
 * the README's Stand-ins). Only the value the app uses: items that do not fit go on to a new line.
 */
package com.google.android.flexbox;

public interface FlexWrap {

    int WRAP = 1;
}
