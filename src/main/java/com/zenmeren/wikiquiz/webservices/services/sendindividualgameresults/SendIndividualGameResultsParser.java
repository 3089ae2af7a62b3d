/*
 * Turns the server's reply to a finished individual game into a SendIndividualGameResultsResponse,
 * following the same steps as the documentation game parser but with a single game summary. A
 * "503" body only sets the maintenance flag. Otherwise the JSON gives the logout and version
 * flags, the user and the game summary filled by JsonUtils. Any failure, including a null body, is
 * caught and ends with success false.
 */
package com.zenmeren.wikiquiz.webservices.services.sendindividualgameresults;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.IndividualGameResume;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

/**
 *	Parses the server response to the sent individual game results.
 */
public class SendIndividualGameResultsParser extends BaseParser<SendIndividualGameResultsResponse> {

    @Override
    public SendIndividualGameResultsResponse parse(String response) {

        SendIndividualGameResultsResponse parsedResponse = new SendIndividualGameResultsResponse();

        try {

        	// A "503" body means the server is in maintenance
        	if (response != null && response.equals("503")) {
        		parsedResponse.setAppInMainteinance(true);
        	}
        	else {
        		
	        	if (response == null) {
	        		throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
	        	}
	    			
	    		JSONObject objJson = new JSONObject(response);
	    			
	    		// Set before checkResponseError so logout survives a throw from that check.
	    		parsedResponse.setLogout(objJson.optBoolean("logout", false));
	    			
	    		super.checkResponseError(objJson);

	    		parsedResponse.setVersionError(objJson.optBoolean("version_error", false) );
	
	    		//Get the user
	    		JSONObject objectResult = objJson.optJSONObject("result");
	    			
	    		if (objectResult != null) {
	    				
	    			JSONObject userObject = objectResult.optJSONObject("user");
	    				
	    			if (userObject != null) {
	    				User user = new User();
	        			JsonUtils.getUser(user, userObject);
	    				parsedResponse.setUser(user);
	    			}
	    			else {
	            		// A missing user or game marks failure here. The success flag read below
	            		// can override this with true.
	            		parsedResponse.setSuccess(false);
	            	}
	    				
	    			//Get the game object
	    			JSONObject game = objectResult.optJSONObject("game");
	    				
	    			if (game != null) {
	    		            
	    				IndividualGameResume individualGameResume = new IndividualGameResume();
	         			JsonUtils.getIndividualGameResume(individualGameResume, game);
	         			parsedResponse.setIndividualGameResume(individualGameResume);
	    			}
	    			else {
	            		parsedResponse.setSuccess(false);
	            	}	
	    		}
	    		else {
	        		parsedResponse.setSuccess(false);
	        	}
	
	            // An absent or false "success" leaves the earlier value untouched; only true is
	            // applied.
	            if (objJson.optBoolean("success")) {
	            	parsedResponse.setSuccess(true);
	            }
	            		            	
	        	// A missing "message" yields an empty string, so nothing is copied in that case.
	        	if ( !objJson.optString("message").equals("") ) {
	        		parsedResponse.setErrorMessage(objJson.optString("message"));
	        	}
        	} 
    	} catch (Exception e) {
    		e.printStackTrace();
    		// Any parse or check exception lands here, leaving whatever fields were set before it.
    		parsedResponse.setSuccess(false);
        }

        return parsedResponse;
    }

}
