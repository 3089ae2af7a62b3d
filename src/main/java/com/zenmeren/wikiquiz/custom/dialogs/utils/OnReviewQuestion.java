package com.zenmeren.wikiquiz.custom.dialogs.utils;

/**
 * Receives the reviewer's choice: true when the question is correct, false when it contains
 * errors.
 */
public interface OnReviewQuestion {

    void selectOption(boolean correct);
}
