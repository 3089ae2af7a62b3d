package com.zenmeren.wikiquiz.custom.dialogs.utils;

/**
 * Called when a dialog has been dismissed, so its owner can go on.
 */
public interface OnDismissDialog {

    void dismissDialog();
}
