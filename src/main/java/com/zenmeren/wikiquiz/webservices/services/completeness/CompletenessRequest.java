/*
 * Builds a non-cacheable POST to the completeness path, tagged COMPLETENESS, whose JSON body
 * carries only the world token.
 */
package com.zenmeren.wikiquiz.webservices.services.completeness;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class CompletenessRequest extends BaseRequest {
			
	public CompletenessRequest(String worldToken) {
		this.setId("COMPLETENESS");
		
		this.setMethod("POST");
		
		this.setUrl(ServiceResources.Path.COMPLETENESS);
		
		
		addJSONContent("world_token", worldToken);
		
	    setCacheable(false);

	}

}
