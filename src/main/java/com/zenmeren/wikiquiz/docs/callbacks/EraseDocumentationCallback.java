/*
 * Pairs erasing a given Document's documentation with an argument-less startReading hook.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

import com.zenmeren.wikiquiz.model.Document;

public interface EraseDocumentationCallback {
    void eraseDocumentation(Document document);

    void startReading();
}
