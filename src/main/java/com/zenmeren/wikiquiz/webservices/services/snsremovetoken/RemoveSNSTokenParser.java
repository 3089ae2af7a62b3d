/*
 * Reads the server's reply to removing a push token. "503" sets maintenance; otherwise the logout,
 * version, success and message fields come from the JSON, without checkResponseError.
 */
package com.zenmeren.wikiquiz.webservices.services.snsremovetoken;

import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import org.json.JSONObject;

public class RemoveSNSTokenParser extends BaseParser<RemoveSNSTokenResponse> {

	@Override
	public RemoveSNSTokenResponse parse(String response) {
		
		RemoveSNSTokenResponse parsedResponse = new RemoveSNSTokenResponse();
    	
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

	                if (obj.optBoolean("success")) {
	                	parsedResponse.setSuccess(true);
	                }
	
	            	// optString gives an empty string when "message" is absent, so only real
	            	// messages are stored.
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
