/*
 * Parses the reply to a user update. "503" sets maintenance and null raises a translated error;
 * otherwise the flags are copied, and result.user, when present, is mapped into a new User through
 * JsonUtils. Any exception is printed and forces success to false.
 */
package com.zenmeren.wikiquiz.webservices.services.updateuser;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class UpdateUserParser extends BaseParser<UpdateUserResponse> {

	@Override
	public UpdateUserResponse parse(String json) {
		
		UpdateUserResponse ur = new UpdateUserResponse();
		try{
			
			if(json != null && json.equals("503")){
				ur.setAppInMainteinance(true);
			}
			else
			{
				if (json == null) {
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}
				
				// Parse JSON response
				JSONObject o = new JSONObject(json);
				
		    	// Logout is read before checkResponseError, so the flag is already on the response
		    	// even if that call throws.
		    	ur.setLogout(o.optBoolean("logout", false));
				
				// Check for error messages
				super.checkResponseError(o);
				
				// Check version_error
				ur.setVersionError(o.optBoolean("version_error", false));
				
				// Check result				
				JSONObject resultObject = o.optJSONObject("result");
				if(resultObject != null){
					// User object
					JSONObject userObject = resultObject.optJSONObject("user");
					if(userObject != null){
						User user = new User();
						// JsonUtils fills the fresh User from userObject; the response gets a user
						// only when both result and result.user are JSON objects.
						JsonUtils.getUser(user, userObject);
						ur.setUser(user);
					}
				}
				
				if(o.optBoolean("success"))
					ur.setSuccess(true);
				
				// Keep the server's error message, if any
				if(!o.optString("message").equals(""))
					ur.setErrorMessage(o.optString("message"));

			}			
		}
		catch(Exception e){
			e.printStackTrace();
			ur.setSuccess(false);
		}
		
		return ur;
	}

}
