/*
 * Builds the non-cacheable categories-info POST with the world token in its JSON body.
 * user_world_id is added only when the boxed id is non-null.
 */
package com.zenmeren.wikiquiz.webservices.services.categoriesinfo;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class CategoriesInfoRequest extends BaseRequest {

	public CategoriesInfoRequest(String worldToken, Long userWorldId) {

		setId("CATEGORIES_INFO");
		setMethod("POST");
		setUrl(ServiceResources.Path.CATEGORIES_INFO);
		addJSONContent("world_token", worldToken);
		if (userWorldId != null)
			addJSONContent("user_world_id", userWorldId);
		setCacheable(false);
	}
}
