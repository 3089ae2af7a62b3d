/*
 * Reads the server's reply to registering a push token. "503" sets maintenance; otherwise only the
 * logout, version, success and message fields are taken from the JSON, with no checkResponseError
 * call.
 */
package com.zenmeren.wikiquiz.webservices.services.snsregistertoken;

import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import org.json.JSONObject;

public class RegisterSNSTokenParser extends BaseParser<RegisterSNSTokenResponse> {

	@Override
	public RegisterSNSTokenResponse parse(String response) {
		
		RegisterSNSTokenResponse parsedResponse = new RegisterSNSTokenResponse();
    	
        try {
        	
        	// A null response throws on this comparison, and the catch then sets success false.
        	if (response.equals("503")) {
        		parsedResponse.setAppInMainteinance(true);
        	}
        	else {
	        	if (response != null) {
	    			JSONObject obj = new JSONObject(response);
	    			parsedResponse.setLogout(obj.optBoolean("logout", false));
	    			parsedResponse.setVersionError(obj.optBoolean("version_error", false) );
	
	                // Only a true flag is applied; an absent flag is read as false.
	                if (obj.optBoolean("success")) {
	                	parsedResponse.setSuccess(true);
	                }
	
	            	if (!obj.optString("message").equals("")) {
	                	parsedResponse.setErrorMessage(obj.optString("message"));
	                }
	            }
        	}
        }
        catch (Exception e) {
        	e.printStackTrace();
        	parsedResponse.setSuccess(false);
        }

        return parsedResponse;
        
	}

}
