/*
 * Loads thirteen Roboto and Roboto Condensed typefaces from the application's assets in one pass
 * and hands them out through the getters of a lazily created shared instance. The first
 * getInstance call triggers every asset load, so it must come after
 * WikiQuizApplication.getInstance() can supply the assets. Later calls reuse the same objects, so
 * each font file is read once per process.
 */
package com.zenmeren.wikiquiz.utils;

import android.graphics.Typeface;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public class FontManager {

    /**
     * Shared instance; it stays null until the first getInstance call, and nothing here resets it
     * afterwards.
     */
    private static FontManager instance;

    private Typeface robotoRegular;
    private Typeface robotoMedium;

    private Typeface robotoCondensedRegular;
    private Typeface robotoCondensedLight;
    private Typeface robotoCondensedItalic;
    private Typeface robotoCondensedBold;
    private Typeface robotoCondensedBoldItalic;

    private Typeface robotoLight;
    private Typeface robotoItalic;
    private Typeface robotoBold;
    private Typeface robotoBlack;
    private Typeface robotoLightItalic;
    private Typeface robotoMediumItalic;

    /**
     * Private, so instances come only from getInstance. Each createFromAsset call reads one file
     * under fonts/ in the app assets, so all font I/O happens here up front rather than in the
     * getters.
     */
    private FontManager() {
        instance = this;
        robotoRegular = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/Roboto-Regular.ttf");
        robotoMedium = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/Roboto-Medium.ttf");
        robotoLight = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/Roboto-Light.ttf");
        robotoItalic = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/Roboto-Italic.ttf");
        robotoBold = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/Roboto-Bold.ttf");
        robotoBlack = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/Roboto-Black.ttf");
        robotoLightItalic = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/Roboto-LightItalic.ttf");
        robotoMediumItalic = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/Roboto-MediumItalic.ttf");
        robotoCondensedLight = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/RobotoCondensed-Light.ttf");
        robotoCondensedItalic = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/RobotoCondensed-Italic.ttf");
        robotoCondensedRegular = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        robotoCondensedBold = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        robotoCondensedBoldItalic = Typeface.createFromAsset(WikiQuizApplication.getInstance().getAssets(), "fonts/RobotoCondensed-BoldItalic.ttf");

    }



    /**
     * Creates the instance on the first call, which runs all thirteen asset loads on the calling
     * thread. Every later call returns the stored object.
     */
    public static final FontManager getInstance() {
        if(instance == null)
            instance = new FontManager();

        return instance;
    }

    /**
     * Each getter returns the Typeface loaded once in the constructor, so every caller shares the
     * same object for a given style.
     */
    public Typeface getRobotoRegular() {
        return robotoRegular;
    }
    public Typeface getRobotoMedium() {
        return robotoMedium;
    }

    public Typeface getRobotoCondensedRegular() {
        return robotoCondensedRegular;
    }

    public Typeface getRobotoCondensedLight() {
        return robotoCondensedLight;
    }

    public Typeface getRobotoCondensedItalic() {
        return robotoCondensedItalic;
    }

    public Typeface getRobotoCondensedBold() {
        return robotoCondensedBold;
    }

    public Typeface getRobotoCondensedBoldItalic() {
        return robotoCondensedBoldItalic;
    }

    public Typeface getRobotoLight() {
        return robotoLight;
    }

    public Typeface getRobotoItalic() {
        return robotoItalic;
    }

    public Typeface getRobotoBlack() {
        return robotoBlack;
    }

    public Typeface getRobotoBold() {
        return robotoBold;
    }

    public Typeface getRobotoMediumItalic() {
        return robotoMediumItalic;
    }

    public Typeface getRobotoLightItalic() {
        return robotoLightItalic;
    }


}
