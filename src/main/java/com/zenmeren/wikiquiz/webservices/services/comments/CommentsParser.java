/*
 * Turns the body of a comments reply into a CommentsResponse. The literal body "503" only sets the
 * maintenance flag. Otherwise the body is parsed as a JSON object, checked by checkResponseError,
 * and the comments nested in the result object are read, followed by version_error, logout,
 * success and message. Any exception, including the one raised for a null body or bad JSON, is
 * caught, and the response is returned marked unsuccessful.
 */
package com.zenmeren.wikiquiz.webservices.services.comments;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Comment;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsParser extends BaseParser<CommentsResponse> {

	@Override
	public CommentsResponse parse(String body) {

		CommentsResponse response = new CommentsResponse();
		if(response == null){
			LogUtils.d("CommentsParser: respuesta nula");
		}
		LogUtils.d("CommentsParser, DOCUMENTATION_RESPONSE: ");
		LogUtils.d("CommentsParser, DOCUMENTATION_RESPONSE: ", response.toString());
		try {
			if (body != null && body.equals("503")) {
				response.setAppInMainteinance(true);
			} else {
		        if (body == null) {
		            throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
		        }
	
		        final JSONObject json = new JSONObject(body);
		        super.checkResponseError(json);
	        
		        // Comments sit inside a result object. Without one, no comments are set and
		        // success is untouched at this point.
		        final JSONObject result = json.optJSONObject("result");
		        if(result != null){
			        final JSONArray commentArray = result.optJSONArray("comments");
			        if (commentArray != null) {
			            final ArrayList<Comment> comments = new ArrayList<Comment>();
			            JsonUtils.getComments(comments, commentArray);
			            response.setComments(comments);
			        } else {
			        	// A result lacking a comments array marks failure, but the success check
			        	// below runs later and sets success back to true if the reply's success
			        	// flag is true.
			        	response.setSuccess(false);
			        }
		        }
	
		        response.setVersionError(json.optBoolean("version_error", false));
		        response.setLogout(json.optBoolean("logout", false));
		 
		        // String.valueOf logs "null" when there is no result object.
		        LogUtils.d("FoldersParser, DOCUMENTATION_RESPONSE: ", String.valueOf(result));
		        if (json.optBoolean("success")) {
		        	response.setSuccess(true);
		        }
		        // Only a non-empty message is stored, since optString returns an empty string for
		        // a missing key.
		        if (!json.optString("message").equals("")) {
		    		response.setErrorMessage(json.optString("message"));
		    	}
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
		}
		return response;
	}
}
