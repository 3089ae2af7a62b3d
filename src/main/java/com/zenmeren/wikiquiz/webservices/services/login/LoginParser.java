/*
 * Parses the login reply into a LoginResponse and updates app-wide language state as it goes.
 * After the shared "503", null and flag handling, JsonUtils builds the theme, world and user from
 * result. The world also gets its third-party authentication settings, and its locale list
 * replaces the languages held by the LanguageManager singleton. Success is set only when the reply
 * says so and nothing required is missing.
 */
package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.utils.language.Language;
import com.zenmeren.wikiquiz.utils.language.LanguageBuilder;
import com.zenmeren.wikiquiz.utils.language.LanguageManager;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginParser extends BaseParser<LoginResponse>{

	@Override
	public LoginResponse parse(String string) {

		LoginResponse response = new LoginResponse();
		LogUtils.d(response.toString());

		try {

			if(string != null && string.equals("503")){
				response.setAppInMainteinance(true);
			}else{

				if(string == null)
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));

				JSONObject login = new JSONObject(string);

				response.setLogout(login.optBoolean("logout", false));
				response.setVersionError(login.optBoolean("version_error", false));

				super.checkResponseError(login);

				JSONObject result = login.optJSONObject("result");

				if(result != null){

					//Theme parsing
					JSONObject theme = result.optJSONObject("theme");
					if(theme != null){
						Theme control_theme = new Theme();
						JsonUtils.getTheme(control_theme, theme);
						response.setTheme(control_theme);
					}else{
						response.setSuccess(false);
					}

					//World parsing
					JSONObject world = result.optJSONObject("world");
					if(world != null){
						World control_world = new World();
						control_world.setAutoRegisterValidation(result.optBoolean("auto_register_validation"));
						JsonUtils.getWorld(control_world, world);

						// Check if world belongs to other system.
						JSONObject thirdPartyAuthentication = result.optJSONObject("third_party_authentication");
						// The presence of a third_party_authentication object alone turns
						// third-party login on; its base_url only chooses the address. A base_url
						// value B gives B + "/login/third_party". An empty or missing base_url
						// falls back to BASE_WEB_SERVICE with the same suffix.
						if (thirdPartyAuthentication != null) {
							control_world.setThirdPartyAuthentication(true);
							String base_url = thirdPartyAuthentication.optString("base_url");
							if (!base_url.equals(""))
								control_world.setThirdPartyAuthenticationUrl(base_url + "/login/third_party");
							else
								control_world.setThirdPartyAuthenticationUrl(ServiceResources.Config.BASE_WEB_SERVICE + "/login/third_party");

						//Default behaviour
						} else {
							control_world.setThirdPartyAuthentication(false);
						}

						response.setWorld(control_world);

						//Word language get from service
						List<Language> languages = new ArrayList<Language>();
						JSONArray languagesJSONArray = world.optJSONArray("world_locales");
						if(languagesJSONArray != null){
							// The loop position i is passed to LanguageBuilder with each locale. A
							// missing world_locales array still reaches setLanguages, with an
							// empty list.
							for (int i = 0; i < languagesJSONArray.length(); i++) {
								String locale = languagesJSONArray.getString(i);
								languages.add(LanguageBuilder.buildLanguage(i, locale));
							}
						}
						// This shared state is changed during parsing, so it stays changed even if
						// a later step throws and the response ends as failed.
						LanguageManager.getInstance().setLanguages(languages);
					}else{
						response.setSuccess(false);
					}

					//User parsing
					JSONObject user = result.optJSONObject("user");
					if(user != null){
						User control_user = new User();
						JsonUtils.getUser(control_user, user);

						// Read from result rather than from the user object; optString gives an
						// empty string when the key is absent.
						control_user.setLoginUsername(result.optString("login_username"));

						response.setUser(control_user);
					}else{
						response.setSuccess(false);
					}

					String preferredLanguage = result.optString("preferred_language");
					// A true return marks the response with changeTranslations; false leaves that
					// flag at its default.
					boolean refresh = JsonUtils.managePreferredLanguage(preferredLanguage);
					if (refresh)
						response.setChangeTranslations(true);
				}

				// For example, success true with a result that has theme and world but no user
				// leaves success false, matching the earlier setSuccess(false). Success true with
				// no result object at all gives true.
				if(login.optBoolean("success") && (result == null || (result.optJSONObject("theme") != null
						&& result.optJSONObject("world") != null && result.optJSONObject("user") != null)))
					response.setSuccess(true);

				//Parse error message
				if(!login.optString("message").equals(""))
					response.setErrorMessage(login.optString("message"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
		}
		return response;
	}
}
