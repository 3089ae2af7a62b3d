/*
 * Turns a level-up reply into a LevelUpResponse with the same steps as the levels parser: "503"
 * means maintenance, a null body or bad JSON ends as success false, and otherwise the logout and
 * version flags, the success flag and the message are copied. From result it builds two Level
 * objects with JsonUtils: the current level from "level" and the following one from "next_level".
 * If either is missing, that field stays unset and success is set to false.
 */
package com.zenmeren.wikiquiz.webservices.services.levelup;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class LevelUpParser extends BaseParser<LevelUpResponse> {
	
	@Override
	public LevelUpResponse parse(String string) {
		
		LevelUpResponse response = new LevelUpResponse();
		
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
				
				JSONObject result = json.optJSONObject("result");
				
				if(result != null){
					
					// Each of the two objects is checked on its own, so the current level is still
					// stored when next_level is absent.
					JSONObject levelJson = result.optJSONObject("level");
					if(levelJson != null){
						Level level = new Level();
						JsonUtils.getLevel(level, levelJson);
						response.setLevel(level);
					}else{
						response.setSuccess(false);
					}
					
					JSONObject nextLevelJson = result.optJSONObject("next_level");
					if(nextLevelJson != null){
						Level level = new Level();
						JsonUtils.getLevel(level, nextLevelJson);
						response.setNextLevel(level);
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
