package com.zenmeren.wikiquiz.docs.callbacks;

/**
 * Listener on Delete content associated to documentation
 */
public interface OnProgressEraseListener {
    /**
     * Exactly one of these two should be called for each erase attempt.
     */
    void successEraseDocumentation();

    void cancelEraseDocuments();
}
