package com.zenmeren.commons.settings;

/**
 * One environment declared in the settings XML (for example dev or prod). Properties keep a value
 * and a list of options for each environment.
 */
public class SettingsEnvironment {

	/**
	 * Both fields stay null until their setters are called.
	 */
	private String name;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
