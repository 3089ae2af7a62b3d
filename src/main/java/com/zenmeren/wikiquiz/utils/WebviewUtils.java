/*
 * Builds the address a WebView loads for a radar chart. The BASIC_RADAR base always gets four
 * parameters, two of them read from the login and application-cache singletons. A socket_id is
 * added when the socket helper has one, and each optional argument adds one parameter only when it
 * is non-null.
 */
package com.zenmeren.wikiquiz.utils;

import android.net.Uri;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class WebviewUtils {

    public static String buildRadarUrl(String sChartType,
                                       Integer height,
                                       Long parent,
                                       String chartBackgroundColor,
                                       Long opponentId,
                                       Long userWorldId,
                                       String chartToken) {

        Uri.Builder builder = Uri.parse(ServiceResources.Path.BASIC_RADAR).buildUpon();
        // Uri.Builder encodes each value, so a colour such as #FFFFFF travels as %23FFFFFF.
        builder.appendQueryParameter("chartToken", chartToken)
                .appendQueryParameter("world_token", LoginUtils.getInstance().getWorldToken())
                .appendQueryParameter("chart_type", sChartType)
                .appendQueryParameter("socket_user_world_id", Long.toString(WikiQuizApplicationCache.getInstance().getCurrentUserWorldId()));

        if (WikiQuizApplication.getSocketHelper().getSocketId() != null)
            builder.appendQueryParameter("socket_id", WikiQuizApplication.getSocketHelper().getSocketId());
        // Null arguments add nothing: a height of 300 with the rest null appends only height=300.
        if (height != null)
            builder.appendQueryParameter("height", String.valueOf(height));

        if (parent != null)
            builder.appendQueryParameter("parent", String.valueOf(parent));
        if (chartBackgroundColor != null)
            builder.appendQueryParameter("backgroundColor", chartBackgroundColor);

        if (opponentId != null)
            builder.appendQueryParameter("opponent_id", String.valueOf(opponentId));

        if (userWorldId != null)
            builder.appendQueryParameter("user_world_id", Long.toString(userWorldId));


        // Logs the same string that is returned.
        LogUtils.d("sockethelper " + builder.build().toString());

        return builder.build().toString();
    }


}
