/*
 * Parses the reply to the link-disabling call into a DisableDocumentLinkResponse holding only
 * status fields. A body of exactly "503" sets the maintenance flag. Any other body is parsed as
 * JSON, checked by checkResponseError, and its flags, success and message are copied. Every
 * exception, a null body included, ends in success false.
 */
package com.zenmeren.wikiquiz.webservices.services.docsharedlinks;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class DisableDocumentLinkParser extends BaseParser<DisableDocumentLinkResponse>{


	@Override
	public DisableDocumentLinkResponse parse(String string) {
		
		DisableDocumentLinkResponse disableDocumentLinkResponse = new DisableDocumentLinkResponse();
		LogUtils.d("DisableDocumentLinkResponse, RESPONSE: ");
		// Logs the freshly constructed, still empty response, not the incoming body.
		LogUtils.d("DisableDocumentLinkResponse, RESPONSE: ", disableDocumentLinkResponse.toString());
		
		try{
			
			if(string != null && string.equals("503")){
				disableDocumentLinkResponse.setAppInMainteinance(true);
			}else{
			
				if(string == null){
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}
				JSONObject jsonObject = new JSONObject(string);

				super.checkResponseError(jsonObject);
				
				// Unlike CompletenessParser, flags are read after checkResponseError, so if that
				// check throws they keep their defaults.
				disableDocumentLinkResponse.setVersionError(jsonObject.optBoolean("version_error", false));
				disableDocumentLinkResponse.setLogout(jsonObject.optBoolean("logout", false));


				if(jsonObject.optBoolean("success")){
					disableDocumentLinkResponse.setSuccess(true);
				}
				if(!jsonObject.optString("message").equals("")){
					disableDocumentLinkResponse.setErrorMessage(jsonObject.optString("message"));
				}
				
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
			disableDocumentLinkResponse.setSuccess(false);
		}
		
		return disableDocumentLinkResponse;
		
	}

	

	

}
