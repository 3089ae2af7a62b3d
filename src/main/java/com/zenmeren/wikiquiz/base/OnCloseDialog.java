/*
 * Declares a single callback for closing a dialog.
 */
package com.zenmeren.wikiquiz.base;

public interface OnCloseDialog {

   void closeDialog();
}
