/*
 * Theme model that converts its stored hex colors into color ints by prefixing "#". getCurrent()
 * treats the first record of the current ThemeTable as the active theme.
 * getThemeResourcesToDownload lists the URLs of the active theme's animation and sound resources
 * that are not empty and have no local file yet. isFileExists decides "local" by looking in the
 * application's resources directory under the name FileManagerUtils derives from the URL.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;
import com.zenmeren.wikiquiz.utils.ColorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Theme model
 */
public class Theme extends BaseTheme {

    /**
     * There is no fallback here, unlike QuestionCategory; how an empty or malformed hex string
     * parses is left to ColorUtils.parseColor.
     */
    public int getLoginTextColorInt() {

        return ColorUtils.parseColor("#"+super.getLoginTextColor());
    }


    public int getTextColorInt() {

        return ColorUtils.parseColor("#"+super.getTextColor());
    }

    public int getColor1Int() {

        return ColorUtils.parseColor("#"+super.getColor1());
    }

    public int getColor2Int() {

        return ColorUtils.parseColor("#"+super.getColor2());
    }

    public int getColor3Int() {

        return ColorUtils.parseColor("#"+super.getColor3());
    }

    public int getColor4Int() {

        return ColorUtils.parseColor("#"+super.getColor4());
    }

    public int getColor5Int() {

        return ColorUtils.parseColor("#"+super.getColor5());
    }

    /**
     * Returns null when no table has been constructed or it has no records. The raw List is cast,
     * so the first record must be a Theme.
     */
    public static Theme getCurrent() {

        ThemeTable table = ThemeTable.getCurrent();

        if (table != null) {

            List records = table.findAll();

            if (records != null && records.size() > 0) {return (Theme)records.get(0);}
        }

        return null;
    }

    /**
     * Reads from Theme.getCurrent(), not from this instance, so calling it on any Theme checks the
     * active theme. It throws NullPointerException when getCurrent() returns null. The result
     * follows a fixed order: points animation, points sound, deleting, downloading, then updating
     * animation.
     */
    public ArrayList<String> getThemeResourcesToDownload() {

        ArrayList<String> resourcesToDownload = new ArrayList<>();

        if (!isFileExists(Theme.getCurrent().getDocumentAnimationPoints())
            && !StringUtils.isJSONEmpty(Theme.getCurrent().getDocumentAnimationPoints()))
        {
            resourcesToDownload.add(Theme.getCurrent().getDocumentAnimationPoints());
        }
        if (!isFileExists(Theme.getCurrent().getDocumentSoundPoints())
            && !StringUtils.isJSONEmpty(Theme.getCurrent().getDocumentSoundPoints()))
        {
            resourcesToDownload.add(Theme.getCurrent().getDocumentSoundPoints());
        }
        if (!isFileExists(Theme.getCurrent().getOfflineAnimationDeleting())
            && !StringUtils.isJSONEmpty(Theme.getCurrent().getOfflineAnimationDeleting()))
        {
            resourcesToDownload.add(Theme.getCurrent().getOfflineAnimationDeleting());
        }
        if (!isFileExists(Theme.getCurrent().getOfflineAnimationDownloading())
            && !StringUtils.isJSONEmpty(Theme.getCurrent().getOfflineAnimationDownloading()))
        {
            resourcesToDownload.add(Theme.getCurrent().getOfflineAnimationDownloading());
        }
        if (!isFileExists(Theme.getCurrent().getOfflineAnimationUpdating())
            && !StringUtils.isJSONEmpty(Theme.getCurrent().getOfflineAnimationUpdating()))
        {
            resourcesToDownload.add(Theme.getCurrent().getOfflineAnimationUpdating());
        }

        return resourcesToDownload;
    }

    public static final long THEME_OID = Long.MAX_VALUE;

    /**
     * Only existence is checked, so a partially written file with the derived name counts as
     * present.
     */
    private boolean isFileExists(String url) {

        File file = new File(WikiQuizApplication.getCurrent().getResourcesDir(),
                             FileManagerUtils.getName(url));

        return file.exists();
    }
}
