/*
 * Reads a user-existence reply into a GetUserExistsResponse with the shared parser steps: "503"
 * marks maintenance, a null body or bad JSON ends as success false, and the logout, version and
 * message fields are copied.
 */
package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class GetUserExistsParser extends BaseParser<GetUserExistsResponse> {
	
	@Override
	public GetUserExistsResponse parse(String string) {
		
		GetUserExistsResponse response = new GetUserExistsResponse();
		
		try {
			
			if(string != null && string.equals("503")){
				response.setAppInMainteinance(true);
			}else{
				
				if(string == null)
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				
				JSONObject json = new JSONObject(string);
				
				response.setLogout(json.optBoolean("logout", false));
				response.setVersionError(json.optBoolean("version_error", false));
				
				super.checkResponseError(json);
				
				// Result is read only when success is true. A missing exists or validation_status
				// falls back to optBoolean's false and optInt's 0, which are also the response's
				// own field defaults.
				if(json.optBoolean("success")){
					response.setSuccess(true);
					
					JSONObject result = json.optJSONObject("result");
					
					if(result != null){
						response.setExists(result.optBoolean("exists"));
						response.setValidatedStatus(result.optInt("validation_status"));
					}
				}
				
				if(!json.optString("message").equals(""))
					response.setErrorMessage(json.optString("message"));
			}

			
		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
		}
		
		return response;
	}

}
