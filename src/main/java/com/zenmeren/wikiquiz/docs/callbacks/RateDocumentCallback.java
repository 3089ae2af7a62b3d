/*
 * A single hook that rates a Document; its int is named pos where DocumentActionBarInterface names
 * it rating.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

import com.zenmeren.wikiquiz.model.Document;

public interface RateDocumentCallback {
    void rateDocument(int pos, Document doc);
}
