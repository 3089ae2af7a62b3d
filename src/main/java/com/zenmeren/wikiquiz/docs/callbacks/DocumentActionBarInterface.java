/*
 * Connects an action bar to its host through two actions, rating a Document with an int and
 * dispatching a string-keyed click with a document and folder, plus getters that hand out the
 * MultimediaDocumentManager and each of the bar's icons and containers, so bar logic can reach
 * every button through its host.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.docs.multimedia.MultimediaDocumentManager;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;

public interface DocumentActionBarInterface {

    void rateDocument(int rating, Document doc);

    void click(String key, Document doc, Folder folder);

    MultimediaDocumentManager getMultimediaDocumentManager();

    ImageView getPlayButtonIcon();

    View getPlayButtonContainer();

    ImageView getRateButtonIcon();

    View getRateButtonContainer();

    ImageView getDownloadButton();

    View getLayoutDownloadButton();

    ImageView getFavButton();

    ImageView getShareButton();

    View getLayoutShareButton();

    /**
     * The five rating icons come through five separate getters, so code that treats them as a row
     * must call each one in order.
     */
    ImageView getRateIcon1();

    ImageView getRateIcon2();

    ImageView getRateIcon3();

    ImageView getRateIcon4();

    ImageView getRateIcon5();

    View getRateVeil();

    View getRateContainer();

    View getContainerCommentButton();

    ImageView getButtonAddComment();

}
