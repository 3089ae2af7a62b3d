/*
 * Builds a checkbox entry for the registration form from JSON, storing the numeric id as a string
 * and keeping the checkbox text.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.login.model.RegistryFieldType;

import org.json.JSONObject;

public class AutoregistryCheckbox extends AutoregistryView {

	private String text;

	public AutoregistryCheckbox(JSONObject json) {
		super();
		// optLong gives 0 for a missing id, so such an entry gets the id "0".
		this.setId(Long.toString(json.optLong("id")));
		this.setRequired(json.optBoolean("required"));
		this.setOrder(json.optInt("sort_order"));
		this.text = json.optString("text");
		this.setType(RegistryFieldType.CHECKBOX);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
