/*
 * Builds an uncached POST for translations. The path appends the token, the last version and the
 * current user's world id: token "abc", version 12 and world 7 give TRANSLATIONS/abc/12/7. The
 * token also goes in the body as "world_token".
 */
package com.zenmeren.wikiquiz.webservices.services.translations;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class TranslationsRequest extends BaseRequest {

	public TranslationsRequest(String libraryToken,
			long lastTranslationsVersion) {
		setId("TRANSLATIONS");
		setMethod("POST");
		setUrl(ServiceResources.Path.TRANSLATIONS + "/" + libraryToken + "/" + lastTranslationsVersion + "/" + LoginUtils.getInstance().getCurrentUser().getUserWorldId());
		setCacheable(false);
		addJSONContent("world_token", libraryToken);
	}
}
