/*
 * Turns a levels service reply into a LevelsResponse. A literal "503" body marks maintenance.
 * Otherwise the JSON is read for the logout and version flags, a list of Level objects built by
 * JsonUtils from result.levels, the success flag and any message. Every failure, including a null
 * body or malformed JSON, is caught and ends with success set to false.
 */
package com.zenmeren.wikiquiz.webservices.services.level;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LevelsParser extends BaseParser<LevelsResponse> {
	
	@Override
	public LevelsResponse parse(String string) {
		
		LevelsResponse response = new LevelsResponse();
		
		try {
			
			// Checked before any JSON parsing, because the bare text "503" is not a JSON object
			// and would make the JSONObject constructor throw.
			if(string != null && string.equals("503")){
				response.setAppInMainteinance(true);
			}else{
				
				if(string == null)
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				
				JSONObject json = new JSONObject(string);
				
				response.setLogout(json.optBoolean("logout", false));
				response.setVersionError(json.optBoolean("version_error", false));
				
				super.checkResponseError(json);
				
				JSONObject result = json.optJSONObject("result");
				
				if(result != null){
					JSONArray levelsArray = result.optJSONArray("levels");
					if(levelsArray != null){
						ArrayList<Level> levels = new ArrayList<Level>();
						JsonUtils.getLevels(levels, levelsArray);
						response.setLevels(levels);
					}else{
						response.setSuccess(false);
					}
				}
				if(json.optBoolean("success"))
					response.setSuccess(true);
				
				//Parse error message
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
