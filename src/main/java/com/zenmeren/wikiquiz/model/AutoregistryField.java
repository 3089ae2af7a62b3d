/*
 * Builds a personal-data field for the registration form from JSON; only the id "birthday" selects
 * the birthdate type.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.login.model.RegistryFieldType;

import org.json.JSONObject;

public class AutoregistryField extends AutoregistryView {

	public AutoregistryField(JSONObject json) {
		super();
		this.setId(json.optString("id"));
		this.setName(json.optString("label"));
		this.setRequired(json.optBoolean("required"));
		this.setOrder(json.optInt("sort"));
		// optString gives an empty string for a missing id, so this comparison does not meet null.
		if (this.getId().equals("birthday")) {
			this.setType(RegistryFieldType.BIRTHDATE);
		} else {
			this.setType(RegistryFieldType.PERSONAL_DATA);
		}
	}

}
