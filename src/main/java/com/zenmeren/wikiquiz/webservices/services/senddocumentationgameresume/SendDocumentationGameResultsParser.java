/*
 * Turns the server's reply to a finished documentation game into a
 * SendDocumentationGameResultsResponse. A "503" body only raises the maintenance flag. Any other
 * body is read as JSON, giving the logout and version flags, the updated user, the document id,
 * and the summaries of the played game and the best game. Any exception, including the one thrown
 * for a null body, is caught and leaves success false instead of reaching the caller.
 */
package com.zenmeren.wikiquiz.webservices.services.senddocumentationgameresume;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.DocumentationGameResume;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

/**
 * Parses the server response to the sent documentation game results.
 */
public class SendDocumentationGameResultsParser extends BaseParser<SendDocumentationGameResultsResponse> {

    @Override
    public SendDocumentationGameResultsResponse parse(String response) {

        SendDocumentationGameResultsResponse parsedResponse = new SendDocumentationGameResultsResponse();

        try {

        	// A "503" body means the server is in maintenance
        	if (response != null && response.equals("503")) {
        		// In this branch nothing else is parsed or set on the response.
        		parsedResponse.setAppInMainteinance(true);
        	}
        	else {
        		
	        	if (response == null) {
	        		throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
	        	}
	    			
	    		JSONObject objJson = new JSONObject(response);
	    			
	    		// Logout is recorded before checkResponseError, so it is kept even if that check
	    		// throws and the catch marks the call as failed.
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
	            		// Each missing part (user, game, best_game, or the whole result) sets
	            		// success false here, but the server's success flag read below can still
	            		// turn it back to true.
	            		parsedResponse.setSuccess(false);
	            	}
	    				
	    			//Add documentId
	    				
	    			parsedResponse.setDocumentId(objectResult.optLong("document_id"));
	    				
	    			//Get the documentation game object
	    			JSONObject docGame = objectResult.optJSONObject("game");
	    				
	    			if (docGame != null) {
	    				// If building a summary throws, the remaining fields, the success flag and
	    				// the message are skipped, and the catch sets success false.
	    				DocumentationGameResume documentationGameResume = new DocumentationGameResume(docGame);
	    				parsedResponse.setDocumentationGameResume(documentationGameResume);
	    			}
	    			else {
	            		parsedResponse.setSuccess(false);
	            	}
	    				
	    			//Get the best documentation game object
	    			JSONObject bestDocGame = objectResult.optJSONObject("best_game");
	    				
	    			if (bestDocGame != null) {
	    				DocumentationGameResume documentationGameResume = new DocumentationGameResume(bestDocGame);
	    				parsedResponse.setDocumentationBestGameResume(documentationGameResume);
	    			}
	    			else {
	            		parsedResponse.setSuccess(false);
	            	}
	    				
	    		}
	    		else {
	        		parsedResponse.setSuccess(false);
	        	}
	
	            // Only a true flag is applied. An absent or false flag keeps the value set above,
	            // so a reply with success true counts as successful even when parts of the result
	            // were missing.
	            if (objJson.optBoolean("success")) {
	            	parsedResponse.setSuccess(true);
	            }
	            		            	
	        	// optString returns an empty string for a missing key, so only a non-empty message
	        	// is copied.
	        	if ( !objJson.optString("message").equals("") ) {
	        		parsedResponse.setErrorMessage(objJson.optString("message"));
	        	}
        	} 
    	} catch (Exception e) {
    		e.printStackTrace();
    		parsedResponse.setSuccess(false);
        }

        return parsedResponse;
    }

}
