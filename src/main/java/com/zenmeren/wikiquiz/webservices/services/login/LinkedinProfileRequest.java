package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;

/**
 * Pide a Linkedin el perfil basico y el email del usuario con el access token OAuth obtenido en
 * LinkedinActivity (scope r_basicprofile,r_emailaddress). Lo parsea linkedinProfileParser.
 */
public class LinkedinProfileRequest extends BaseRequest {

	/**
	 * The field selector in parentheses picks exactly which profile fields come back.
	 */
	private static final String LINKEDIN_PROFILE_URL = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,email-address,public-profile-url)";

	public LinkedinProfileRequest(String accessToken) {

		setId("LINKEDIN_PROFILE");
		setMethod("GET");
		setUrl(LINKEDIN_PROFILE_URL);
		setCacheable(false);
		// The token travels as a query parameter; format=json makes the answer JSON for the
		// parser.
		addParam("oauth2_access_token", accessToken);
		addParam("format", "json");
	}
}
