/*
 * Builds two kinds of POST request. One uploads a document with its folder, difficulty scores,
 * name, comment and optional icon; the other targets the plain file upload path. Both set a zero
 * ttl, and only the first is marked uncached.
 */
package com.zenmeren.wikiquiz.webservices.services.upload_documents;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class UploadDocumentRequest extends BaseRequest {

	public UploadDocumentRequest(final String worldToken,final long folder_id, final int difficulty_time_score,final int difficulty_points_score,final String extension,final String name,final String comment,final String document_base64,final String icon_base64) {
		setId("UPLOAD");
		setMethod("POST");
		setUrl(ServiceResources.Path.UPLOAD_DOCUMENTS);
		
		LogUtils.d("UploadDocumentRequest");
		
		addJSONContent("world_token", worldToken);
		addJSONContent("folder_id", folder_id);
		addJSONContent("difficulty_time_id", difficulty_time_score);
		addJSONContent("difficulty_points_id", difficulty_points_score);
		addJSONContent("extension", extension);
		addJSONContent("name", name);
		addJSONContent("comment", comment);
		addJSONContent("document", document_base64);
		// The icon is optional; a null or empty string leaves the "icon" key out.
		if(icon_base64 != null && !icon_base64.isEmpty())
			addJSONContent("icon", icon_base64);

		// This form always sends "uploaded" set to true.
		addJSONContent("uploaded", true);

		setCacheable(false);
		setTtl(0);
	}
	
	/**
	 * This form sends only the world token in its body and leaves the cacheable flag at its
	 * BaseRequest default.
	 */
	public UploadDocumentRequest(final String worldToken,final String document_base64) {
		setId("UPLOAD_FILE");
		setMethod("POST");
		setUrl(ServiceResources.Path.UPLOAD_FILE);
		
		addJSONContent("world_token", worldToken);

		setTtl(0);
	}
}
