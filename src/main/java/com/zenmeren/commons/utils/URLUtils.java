/*
 * Builds URL query strings from a map and cuts a URL back to the part before its last slash.
 */
package com.zenmeren.commons.utils;

import java.net.URLEncoder;
import java.util.HashMap;

public class URLUtils {

    /**
     * Pairs come out in HashMap iteration order, with keys and values URL-encoded and joined by &;
     * a null value gives "key=", e.g. {a:"x y"} gives a=x+y.
     */
    public static String buildQuery(HashMap<String, String> valueMap) {
        StringBuilder builder = new StringBuilder();
        int numElems = valueMap.keySet().size();
        int counterElems = 0;
        for (String key : valueMap.keySet()) {
            builder.append(URLEncoder.encode(key));
            builder.append("=");
            String value = valueMap.get(key);
            if (value != null)
                builder.append(URLEncoder.encode(value));
            if (++counterElems != numElems)
                builder.append("&");
        }
        return builder.toString();
    }

    public static String getBaseUrl(String sUrl) {
        int iIndexSlash = sUrl.lastIndexOf("/");
        if (iIndexSlash == -1)
            return sUrl;
        return sUrl.substring(0, iIndexSlash);
    }
}
