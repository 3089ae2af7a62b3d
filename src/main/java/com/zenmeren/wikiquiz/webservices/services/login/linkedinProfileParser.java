/*
 * Turns a LinkedIn profile JSON into a LinkedinProfileResponse and leaves the user mapping to
 * LinkedinUtils.parseUser. Unlike the service parsers, it has no "503" check and reads no logout,
 * version or message fields. A null body, bad JSON or any exception from parseUser ends as success
 * false.
 */
package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LinkedinUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class linkedinProfileParser extends BaseParser<LinkedinProfileResponse>{

	@Override
	public LinkedinProfileResponse parse(String string) {

		LinkedinProfileResponse response = new LinkedinProfileResponse();
		LogUtils.d(response.toString());

		try {

			if(string == null){
				response.setSuccess(false);
				throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
			}
			
			JSONObject profile = new JSONObject(string);
			
			response.setUser(LinkedinUtils.parseUser(profile));
			response.setSuccess(true);
			
		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
		}
		
		return response;
	}
}
