/*
 * Supplies the two texture views a help video manager renders into.
 */
package com.zenmeren.wikiquiz.help;

import android.view.TextureView;

public interface HelpVideoInterface {

    public TextureView getMainVideoTextureView();
    public TextureView getBgVideoTextureView();
}
