/*
 * Turns the body of a support-chat reply into a ChatRoomsResponse, using the same steps as the
 * rooms parser. The literal body "503" only sets the maintenance flag. Any other body is parsed as
 * a JSON object, checked, and read for its rooms array, version_error, logout, success and
 * message. Any exception, including the one raised for a null body, is caught, and the response
 * comes back marked unsuccessful.
 */
package com.zenmeren.wikiquiz.webservices.services.chat;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.ChatRoom;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatSupportParser extends BaseParser<ChatRoomsResponse> {

	@Override
	public ChatRoomsResponse parse(String body) {
		ChatRoomsResponse response = new ChatRoomsResponse();
		LogUtils.d("ChatRoomsResponse: ", response.toString());
		try {
			if (body != null && body.equals("503")) {
				response.setAppInMainteinance(true);
			} else {
		        if (body == null) {
		            throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
		        }
		
		        final JSONObject json = new JSONObject(body);
		        super.checkResponseError(json);
	
		        // The rooms array goes through JsonUtils.getChatRooms, which fills the room and
		        // user lists and returns the pending-message total. A missing array leaves empty
		        // lists and a total of 0.
		        final JSONArray roomArray = json.optJSONArray("rooms");
		        final ArrayList<ChatRoom> rooms = new ArrayList<ChatRoom>();
		        final ArrayList<Long> roomUsers = new ArrayList<Long>();
		        if (roomArray != null) {	        	
		        	response.setTotalPendingMessages(JsonUtils.getChatRooms(roomUsers, rooms, roomArray));
		            response.setChatRoomsList(rooms);
		            response.setChatRoomUsersList(roomUsers);
		        }
	
		        response.setVersionError(json.optBoolean("version_error", false));
		        response.setLogout(json.optBoolean("logout", false));
	
		        // Success is only set to true here. A false or absent flag leaves the current
		        // value in place.
		        if (json.optBoolean("success")) {
		        	response.setSuccess(true);
		        }
		        // optString yields an empty string for a missing key, so only a non-empty message
		        // becomes the error message.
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
