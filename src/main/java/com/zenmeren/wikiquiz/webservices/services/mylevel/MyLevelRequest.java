/*
 * Builds an uncached GET request for the level data, with the world token appended straight onto
 * the MY_LEVEL path.
 */
package com.zenmeren.wikiquiz.webservices.services.mylevel;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class MyLevelRequest extends BaseRequest {

	public MyLevelRequest(String worldToken) {

		super();

		this.setId("MY_LEVEL");

		this.setMethod("GET");

		setUrl(ServiceResources.Path.MY_LEVEL + worldToken);

		this.setCacheable(false);
	}


}
