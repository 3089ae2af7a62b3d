/*
 * Turns the body of a chat-messages reply into a ChatMessagesResponse. The literal body "503" only
 * sets the maintenance flag. Any other body is parsed as a JSON object and passed to the inherited
 * checkResponseError, then its messages array, version_error, logout, success and message fields
 * are copied across. Any exception, including the one raised for a null body or for malformed
 * JSON, is caught, and the response is returned marked unsuccessful.
 */
package com.zenmeren.wikiquiz.webservices.services.chat;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.ChatMessage;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessagesParser extends BaseParser<ChatMessagesResponse> {

	@Override
	public ChatMessagesResponse parse(String body) {

		ChatMessagesResponse response = new ChatMessagesResponse();
		LogUtils.d("ChatMessagesResponse: ", response.toString());
		try {
			// "503" must be checked before JSON parsing because that body is not a JSON object and
			// would otherwise end in the catch block.
			if (body != null && body.equals("503")) {
				response.setAppInMainteinance(true);
			} else {
		        if (body == null) {
		            throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
		        }
		
		        final JSONObject json = new JSONObject(body);
		        super.checkResponseError(json);
	
		        final JSONArray messageArray = json.optJSONArray("messages");
		        // Without a messages array the response keeps the empty list made by its
		        // constructor, so the getter still returns an empty list rather than null.
		        if (messageArray != null) {
		            final ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
		            JsonUtils.getChatMessages(messages, messageArray);
		            response.setChatMessagesList(messages);
		        }
	
		        response.setVersionError(json.optBoolean("version_error", false));
		        response.setLogout(json.optBoolean("logout", false));
	
		        if (json.optBoolean("success")) {
		        	response.setSuccess(true);
		        }
		        // optString returns an empty string for a missing key, so only a non-empty message
		        // is stored as the error message.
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
