/*
 * Declares two start/stop pairs: reading a given Document, and a progress indicator that takes no
 * arguments.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

import com.zenmeren.wikiquiz.model.Document;

public interface ControlProgressCallback {
    void startReading(Document document);
    void stopReading(Document document);
    void startProgress();
    void stopProgress();
}
