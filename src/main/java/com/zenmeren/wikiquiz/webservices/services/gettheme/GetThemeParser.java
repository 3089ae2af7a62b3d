/*
 * Reads the get-theme reply into a GetThemeResponse and, as side effects, replaces the
 * LanguageManager's languages, may update the cached password-recovery link and may switch the
 * preferred language. Steps run in order: maintenance on "503", an exception for null, flags,
 * theme, world with its third-party login url and locales, autologin fields, reset url, preferred
 * language, then success and message.
 */
package com.zenmeren.wikiquiz.webservices.services.gettheme;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonResources;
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

/**
 * Parsea el theme y el mundo de un codigo de mundo, igual que el login los lee de "result", mas
 * el usuario y token de autologin si el codigo los trae y la url para recuperar la contrasena.
 */
public class GetThemeParser extends BaseParser<GetThemeResponse> {

	@Override
	public GetThemeResponse parse(String string) {

		GetThemeResponse response = new GetThemeResponse();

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

					//Theme parsing
					JSONObject theme = result.optJSONObject("theme");
					// A missing theme or world each set success false, yet parsing goes on, and a
					// top-level success true at the end overrides both.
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
						// auto_register_validation is read from result, not from the world object.
						control_world.setAutoRegisterValidation(result.optBoolean("auto_register_validation"));
						JsonUtils.getWorld(control_world, world);

						// Check if world belongs to other system.
						JSONObject thirdPartyAuthentication = result.optJSONObject("third_party_authentication");
						if (thirdPartyAuthentication != null) {
							control_world.setThirdPartyAuthentication(true);
							String base_url = thirdPartyAuthentication.optString("base_url");
							// optString yields "" for a missing base_url, so the service's own
							// base address is used; either way "/login/third_party" is appended,
							// e.g. base_url "B" gives "B/login/third_party".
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
							// Each locale's index in world_locales goes in as the first argument,
							// so array order decides those values; with no array the list stays
							// empty.
							for (int i = 0; i < languagesJSONArray.length(); i++) {
								String locale = languagesJSONArray.getString(i);
								languages.add(LanguageBuilder.buildLanguage(i, locale));
							}
						}
						// Runs whenever a world is present, even with an empty list, so earlier
						// languages are replaced, and it persists if a later step throws.
						LanguageManager.getInstance().setLanguages(languages);
					}else{
						response.setSuccess(false);
					}

					//Autologin
					response.setLoginUsername(JsonUtils.getJSONStringCheckingNull(result, JsonResources.LOGIN_USERNAME));
					response.setWorldToken(JsonUtils.getJSONStringCheckingNull(result, JsonResources.World.WORLD_TOKEN));

					//Url de recuperar contrasena
					String resetPasswordUrl = JsonUtils.getJSONStringCheckingNull(result, JsonResources.RESET_PASSWORD_URL);
					// Only a non-empty url overwrites the cached link; otherwise the one cached
					// before stays.
					if(!resetPasswordUrl.equals(""))
						WikiQuizApplicationCache.getInstance().setWebRetrievePasswordLink(resetPasswordUrl);

					// changeTranslations becomes true only when the key exists and
					// managePreferredLanguage reports a change; it is never reset to false here.
					if(result.has(JsonResources.PREFERRED_LANGUAGE)){
						boolean refresh = JsonUtils.managePreferredLanguage(result.optString(JsonResources.PREFERRED_LANGUAGE));
						if (refresh)
							response.setChangeTranslations(true);
					}
				}

				if(json.optBoolean("success"))
					response.setSuccess(true);

				//Parse error message
				if(!json.optString("message").equals(""))
					response.setErrorMessage(json.optString("message"));
			}

		} catch (Exception e) {
			// Any exception, the null-body one included, ends with success false, while flags and
			// side effects done before it remain.
			e.printStackTrace();
			response.setSuccess(false);
		}
		return response;
	}
}
