/*
 * Parses the reply listing a document's shared links into a GetSharedDocLinksResponse, never
 * throwing. A body of exactly "503" sets only the maintenance flag, and a null body throws into
 * the catch. Otherwise the JSON passes checkResponseError, then the flags, the result array of
 * links, success and message are copied. Any exception, from bad JSON or from the links helper,
 * ends in success false.
 */
package com.zenmeren.wikiquiz.webservices.services.docsharedlinks;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.SharedDocLink;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSharedDocLinksParser extends BaseParser<GetSharedDocLinksResponse>{


	@Override
	public GetSharedDocLinksResponse parse(String string) {
		
		GetSharedDocLinksResponse getSharedDocLinksResponse = new GetSharedDocLinksResponse();
		LogUtils.d("GetSharedDocLinksResponse, RESPONSE: ");
		LogUtils.d("GetSharedDocLinksResponse, RESPONSE: ", getSharedDocLinksResponse.toString());
		
		try{
			
			if(string != null && string.equals("503")){
				getSharedDocLinksResponse.setAppInMainteinance(true);
			}else{
			
				if(string == null){
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}
				JSONObject jsonObject = new JSONObject(string);
				
				super.checkResponseError(jsonObject);

				getSharedDocLinksResponse.setVersionError(jsonObject.optBoolean("version_error", false));
				getSharedDocLinksResponse.setLogout(jsonObject.optBoolean("logout", false));

				
				// The result key must be an array here. If it is missing or not an array,
				// optJSONArray yields null and the list is left unset.
				JSONArray sharedLinksJson = jsonObject.optJSONArray("result");
				if(sharedLinksJson != null){
					ArrayList<SharedDocLink> sharedDocList = new ArrayList<SharedDocLink>();
					// Argument order is array first, then the list to fill, the reverse of
					// JsonUtils.getCompletenessCategories.
					JsonUtils.getSharedLink(sharedLinksJson,sharedDocList);
					getSharedDocLinksResponse.setSharedLinksList(sharedDocList);
				}

				if(jsonObject.optBoolean("success")){
					getSharedDocLinksResponse.setSuccess(true);
				}
				if(!jsonObject.optString("message").equals("")){
					getSharedDocLinksResponse.setErrorMessage(jsonObject.optString("message"));
				}
				
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
			getSharedDocLinksResponse.setSuccess(false);
		}
		
		return getSharedDocLinksResponse;
		
	}

	

	

}
