/*
 * A gallery image parsed from JSON, with helpers that find its downloaded copy in the
 * application's download directory and choose between the local and the remote location.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.base.GenericJsonParser;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryImage extends BaseGalleryImage {

    public GalleryImage() {
        super();
    }

    /**
     * Every key is optional, so a sparse object gives zero or empty values. Width and height are
     * set only when a dimensions object exists, each defaulting to 0 inside it.
     */
    public GalleryImage(JSONObject obj) throws JSONException {
        super();
        if (obj == null) GenericJsonParser.launchJsonException(getClass());
        setOid(obj.optLong("id"));
        setSortOrder(obj.optInt("order"));
        setFile(obj.optString("file"));
        setSize(obj.optLong("size"));
        JSONObject jsonDimensions = obj.optJSONObject("dimensions");
        if (jsonDimensions != null) {
            setWidth(jsonDimensions.optLong("width", 0));
            setHeight(jsonDimensions.optLong("height", 0));
        }
        if (!StringUtils.isJSONEmpty(obj.optString("resource"))) {
            // The whole image object, not a sub-object, is handed to ShortcutLink.
            addShortcutLink(new ShortcutLink(obj));
        }
    }

    public boolean isFileExists() {
        // The local path is the download directory plus the file name that FileManagerUtils
        // extracts from the stored file value.
        String localFile = WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + FileManagerUtils.getName(getFile());
        File f = new File(localFile);
        return f.exists();
    }

    public String getLocalUrl() {
        String localFile = WikiQuizApplication.getCurrent().getDownloadDocDir() + File.separator + FileManagerUtils.getName(getFile());
        File f = new File(localFile);
        if (f.exists()) {
            return f.getPath();
        }
        return "";
    }

    public String getLocalFile() {
        if (this.isFileExists()) {
            // Falls back to the stored file value when no local copy exists.
            return "file:///" + this.getLocalUrl();
        } else {
            return this.getFile();
        }
    }
}
