/*
 * Parses the reply to the link-creation call, pulling the shared URL out of the optional result
 * object into an ObtainDocumentLinkResponse. A body of exactly "503" marks maintenance, and a null
 * body throws into the catch. Otherwise the JSON is parsed and checkResponseError runs, then the
 * URL, flags, success and message are copied. No exception escapes; every failure yields success
 * false.
 */
package com.zenmeren.wikiquiz.webservices.services.docsharedlinks;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;

import org.json.JSONObject;

public class ObtainDocumentLinkParser extends BaseParser<ObtainDocumentLinkResponse>{


	@Override
	public ObtainDocumentLinkResponse parse(String string) {
		
		ObtainDocumentLinkResponse obtainDocumentLinkResponse = new ObtainDocumentLinkResponse();
		LogUtils.d("ObtainDocumentLinkResponse, RESPONSE: ");
		LogUtils.d("ObtainDocumentLinkResponse, RESPONSE: ", obtainDocumentLinkResponse.toString());
		
		try{
			
			if(string != null && string.equals("503")){
				obtainDocumentLinkResponse.setAppInMainteinance(true);
			}else{
			
				if(string == null){
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				}
				JSONObject jsonObject = new JSONObject(string);

				super.checkResponseError(jsonObject);
	
				JSONObject resultJson = jsonObject.optJSONObject("result");
				if(resultJson != null){
					// optString returns an empty string rather than null when share_url is absent,
					// so a present result object always sets a non-null URL.
					obtainDocumentLinkResponse.setUrl(resultJson.optString("share_url"));
				}
				
				obtainDocumentLinkResponse.setVersionError(jsonObject.optBoolean("version_error", false));
				obtainDocumentLinkResponse.setLogout(jsonObject.optBoolean("logout", false));

				if(jsonObject.optBoolean("success")){
					obtainDocumentLinkResponse.setSuccess(true);
				}
				if(!jsonObject.optString("message").equals("")){
					obtainDocumentLinkResponse.setErrorMessage(jsonObject.optString("message"));
				}
				
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
			obtainDocumentLinkResponse.setSuccess(false);
		}
		
		return obtainDocumentLinkResponse;
		
	}

}
