/*
 * Builds the non-cacheable categories POST. Its parameters travel in the URL path instead of a
 * JSON body.
 */
package com.zenmeren.wikiquiz.webservices.services.categories;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class CategoriesRequest extends BaseRequest {

	/**
	 * Constructor por defecto.
	 * 
	 * @param worldToken
	 */
	public CategoriesRequest(String worldToken) {
		this(worldToken, Long.MIN_VALUE);
		setCacheable(false);
	}

	public CategoriesRequest(String worldToken, long userId) {

		setId("CATEGORIES");
		setMethod("POST");
		if (userId != Long.MIN_VALUE) {
			// With token "abc" and user 7, the URL is the CATEGORIES path followed by "abc/7".
			// Long.MIN_VALUE drops the user segment, leaving only the token.
			setUrl(ServiceResources.Path.CATEGORIES + worldToken + "/" + userId);
		}else 
			setUrl(ServiceResources.Path.CATEGORIES + worldToken);
		setCacheable(false);
	}
}
