/*
 * File server stand-in (test code, not a product server): serves the files put with putFile
 * (GET, HEAD) for commons.downloader's FileDownloadManager, and answers the size service that
 * FileDownloaderSizeService posts to (any POST path): <request><item url/>...</request> ->
 * <response code="SUCCESS"><item url size/>...</response>, or code="ERROR" with a message when
 * a URL names no file here.
 */
package com.zenmeren.standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FileServer extends PlainServer {

    @Override
    protected Answer answer(String path, String contentType, byte[] body) {
        StringBuilder items = new StringBuilder();
        for (Map<String, String> item : allAttributes(new String(body, StandardCharsets.UTF_8), "item")) {
            String url = item.get("url");
            byte[] file = url.startsWith(url()) ? file(url.substring(url().length())) : null;
            if (file == null)
                return Answer.xml("<response code=\"ERROR\" message=\"" + escape("No file at " + url) + "\"/>");
            items.append("<item url=\"").append(escape(url)).append("\" size=\"").append(file.length).append("\"/>");
        }
        return Answer.xml("<response code=\"SUCCESS\">" + items + "</response>");
    }
}
