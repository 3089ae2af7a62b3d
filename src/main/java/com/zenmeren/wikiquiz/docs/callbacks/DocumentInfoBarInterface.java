/*
 * Exposes an info bar's views to the code that fills them: face and points icons, duration and
 * points text, rating and comment counts, a test bar with tries, points and a redo control, a
 * result bar with a CircularProgressBar, and arrows and dividers. click is the only action and
 * reports a string key with the Document and Folder.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;

public interface DocumentInfoBarInterface {
    /**
     * Same signature as DocumentActionBarInterface.click, so one implementation can serve both
     * bars.
     */
    void click(String key, Document doc, Folder folder);

    ImageView getIconFace();

    ImageView getIconPoints();

    View getSmallBarDivider();

    TextView getDocDuration();

    TextView getDocPoints();

    TextView getTvRating();

    TextView getTvNumberRatings();

    TextView getTvNumberComments();

    View getContainerTestBar();

    TextView getTvTest();

    TextView getTvTries();

    ImageView getImgTestIcon();

    TextView getTvTestPoints();

    TextView getTvTestPointsSufix();

    View getBackgroundRedoTestv();

    TextView getTvRedo();

    TextView getTvRedoTries();

    ImageView getIvArrowRedo();

    TextView getTvTestGrade();

    View getContainerResultBar();

    ImageView getIvTestIcon();

    ImageView getIvCircularProgressBackground();

    CircularProgressBar getCircularProgressBar();

    View getContainerInfoBar();

    View getRateLayout();

    View getCommentLayout();

    ImageView getIvArrowRight();

    View getDividerLine();

    ImageView getIconComment();
}
