/*
 * Formats a byte count with two decimals as MB, KB or bytes; exactly 1024 stays bytes, while 1536
 * gives 1.50KB.
 */
package com.zenmeren.commons.utils;

public class SizeUtils {

    public static String sizeToString(long lSize) {
        float f = lSize;
        if (f > (1024f * 1024f))
            return String.format("%.02fMB", f / (1024f * 1024f));

        if (f > 1024f)
            return String.format("%.02fKB", f / 1024f);

        return String.format("%.02fbytes", f);
    }
}
