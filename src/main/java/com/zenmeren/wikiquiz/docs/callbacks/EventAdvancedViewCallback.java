/*
 * A single hook that starts an event for a Document and passes a DocumentActionBarManager along
 * with it.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

import com.zenmeren.wikiquiz.docs.DocumentActionBarManager;
import com.zenmeren.wikiquiz.model.Document;

public interface EventAdvancedViewCallback {
    void startEvent(Document doc, DocumentActionBarManager actionBarManager);
}
