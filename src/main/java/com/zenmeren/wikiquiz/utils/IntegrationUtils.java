/*
 * Builds the current World's third-party login URL by appending world_token and, only when the
 * socket helper has an id, socket_id, so "auth?x=1" becomes "auth?x=1&world_token=T&socket_id=S".
 */
package com.zenmeren.wikiquiz.utils;

import android.net.Uri;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.model.World;

public class IntegrationUtils {
	public static String buildLoginUrl() {
		String src = World.getCurrent().getThirdPartyAuthenticationUrl();
		Uri authInfo = Uri.parse(src);
		Uri.Builder buildUponSrc = authInfo.buildUpon()
				.appendQueryParameter("world_token", LoginUtils.getInstance().getWorldToken());

		if(WikiQuizApplication.getSocketHelper().getSocketId() != null){
			buildUponSrc.appendQueryParameter("socket_id", WikiQuizApplication.getSocketHelper().getSocketId());
		}


		return buildUponSrc.build().toString();
	}

}
