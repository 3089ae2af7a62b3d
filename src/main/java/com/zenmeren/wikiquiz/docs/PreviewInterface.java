/*
 * Gives implementers a way to return the image view used for video previews.
 */
package com.zenmeren.wikiquiz.docs;

import android.widget.ImageView;

public interface PreviewInterface {
    ImageView getIvVideoPreview();
}
