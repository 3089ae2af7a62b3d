/*
 * Builds the non-cacheable POST for assessment info. Its only body field is the world token, read
 * from the LoginUtils singleton once, when the request is constructed.
 */
package com.zenmeren.wikiquiz.webservices.services.assessmentinfo;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class AssessmentInfoRequest extends BaseRequest {

	/**
	 * Constructor por defecto.
	 */
	public AssessmentInfoRequest() {
		super();
		setId("ASSESSMENT_INFO");
		setMethod("POST");
		addJSONContent("world_token", LoginUtils.getInstance().getWorldToken());
		setUrl(ServiceResources.Path.ASSESSMENT_INFO);
		setCacheable(false);
	}
}
