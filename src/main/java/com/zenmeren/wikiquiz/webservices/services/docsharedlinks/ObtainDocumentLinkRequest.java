/*
 * Builds a non-cacheable POST with the link name and day count in its JSON body and the document
 * id and world token in its path.
 */
package com.zenmeren.wikiquiz.webservices.services.docsharedlinks;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class ObtainDocumentLinkRequest extends BaseRequest {
		
	public ObtainDocumentLinkRequest(long idDocument, boolean isActive, String name, int expiresIn, Long idLink) {
		
		this.setId("OBTAIN_LINK");
				
		this.setMethod("POST");
		
		addJSONContent("name", name);
		addJSONContent("days", expiresIn);
		
	    StringBuilder sb = new StringBuilder();

	    sb.append(ServiceResources.Path.OBTAIN_LINK + "/" + idDocument + "/" +  LoginUtils.getInstance().getWorldToken());
	    
	    // With a non-null idLink, for example 7, the path gains a trailing /7; null leaves it
	    // ending at the world token.
	    if(idLink != null){
	    	sb.append("/"+idLink);
	    }

		setUrl(sb.toString());
		
	    setCacheable(false);

	}

}
