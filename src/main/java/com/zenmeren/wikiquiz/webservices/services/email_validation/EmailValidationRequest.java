/*
 * Builds an uncached GET to the email validation path, with the current user's world token
 * appended directly to the URL and read once when the request is constructed.
 */
package com.zenmeren.wikiquiz.webservices.services.email_validation;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Implementa una peticion al servicio email validation
 */
public class EmailValidationRequest extends BaseRequest {

	public EmailValidationRequest() {

		setId("EMAIL_VALIDATION");
		setMethod("GET");
		setUrl(ServiceResources.Path.EMAIL_VALIDATION + LoginUtils.getInstance().getWorldToken());
		setCacheable(false);

	}
}
