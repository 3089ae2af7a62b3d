package com.zenmeren.commons.settings;

/**
 * One choice of a single-choice property: the label shown to the user and the value stored.
 */
public class SettingsOption {

	private SettingsProperty property;
	private String label;
	private String value;

	/**
	 * The label is what the user sees; the value is what gets stored.
	 */
	public SettingsOption(SettingsProperty property, String label, String value) {
		this.property = property;
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
