package com.zenmeren.wikiquiz.docs.download;

import android.content.Context;
import android.net.Uri;

import com.zenmeren.wikiquiz.utils.FileUtils;

/**
 * Names of the local copies of the documentation files. Each name is derived from the remote url
 * alone, so the downloader, the erase service and the models that look for the local copies
 * always agree on where a file lives.
 */
public class FileManagerUtils {

    /**
     * Last segment of the url path, without the query: "https://h/docs/12/manual.pdf?v=2" gives
     * "manual.pdf". A null url gives "".
     */
    public static String getName(String url) {
        String path = getUrlPath(url);
        // With no '/', lastIndexOf gives -1 and the whole path is the name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Images and icons are shared by many documents and often carry the same file name in
     * different folders, so the whole url path names them: "https://h/icons/a/icon.png" gives
     * "icons_a_icon.png".
     */
    public static String getNameImages(String url) {
        String path = getUrlPath(url);
        // All leading slashes go, so the name never begins with '_'.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path.replace('/', '_');
    }

    /**
     * Name of the zip of an html document: the last segment of its url.
     */
    public static String getNameHtml(String htmlZip) {
        return getName(htmlZip);
    }

    /**
     * Folder into which the zip of an html document is downloaded and unpacked: the url path
     * without its extension, "https://h/docs/12/index.html" gives "docs_12_index".
     */
    public static String getNameFolderHtml(String url) {
        String name = getNameImages(url);
        int dot = name.lastIndexOf('.');
        // The last dot counts even in a folder segment when the file has none: "a.b/index" gives
        // "a". A leading dot or no dot keeps the name whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Path on disk of a file chosen with the document picker or the gallery.
     */
    public static String getPath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    private static String getUrlPath(String url) {
        if (url == null) {
            return "";
        }
        // getPath leaves out the query and fragment, so "?v=2" never reaches a file name.
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path;
    }
}
