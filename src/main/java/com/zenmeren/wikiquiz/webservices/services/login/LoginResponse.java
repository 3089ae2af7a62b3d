package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena la respuesta del login: theme, mundo y usuario, y si hay que recargar las traducciones
 * por un cambio del idioma preferido.
 */
public class LoginResponse extends BaseResponse {

	/**
	 * Theme, world and user each stay null until their setter runs.
	 */
	private Theme theme;
	private World world;
	private User user;
	/**
	 * False unless set; true means translations must be reloaded because the preferred language
	 * changed.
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

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean getChangeTranslations() {
		return changeTranslations;
	}

	public void setChangeTranslations(boolean changeTranslations) {
		this.changeTranslations = changeTranslations;
	}
}
