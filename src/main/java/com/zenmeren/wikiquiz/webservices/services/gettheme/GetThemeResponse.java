package com.zenmeren.wikiquiz.webservices.services.gettheme;

import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena el theme y el mundo de un codigo de mundo y, si el codigo lleva un usuario asociado,
 * su login_username y el world_token con el que entrar directamente.
 */
public class GetThemeResponse extends BaseResponse {

	private Theme theme;
	private World world;
	/**
	 * loginUsername and worldToken are set whenever the answer has a result, even if the theme or
	 * world is missing.
	 */
	private String loginUsername;
	private String worldToken;
	/**
	 * False unless managePreferredLanguage asked for a refresh, so the default means no
	 * translation reload.
	 */
	private boolean changeTranslations;

	public Theme getTheme() {
		return theme;
	}

	public void setTheme(Theme theme) {
		this.theme = theme;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public String getLoginUsername() {
		return loginUsername;
	}

	public void setLoginUsername(String loginUsername) {
		this.loginUsername = loginUsername;
	}

	public String getWorldToken() {
		return worldToken;
	}

	public void setWorldToken(String worldToken) {
		this.worldToken = worldToken;
	}

	public boolean getChangeTranslations() {
		return changeTranslations;
	}

	public void setChangeTranslations(boolean changeTranslations) {
		this.changeTranslations = changeTranslations;
	}
}
