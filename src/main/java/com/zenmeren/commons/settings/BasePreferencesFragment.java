/*
 * Builds a preference screen at runtime from the property definitions in a
 * BaseApplicationSettings: one titled category plus one editor per editable property, with the
 * editor chosen by property type. onCreate first clears the fragment's shared preferences and then
 * builds the screen, so each editor's starting value comes from the settings cache. Every editor's
 * key is the environment-scoped cache name. Its change listener writes the new value back through
 * the matching typed setter and returns false, rejecting the change, if parsing or storing throws.
 * With the no-argument constructor m_baSettings stays null and no preferences are added.
 */
package com.zenmeren.commons.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.zenmeren.commons.utils.StringUtils;

public class BasePreferencesFragment extends PreferenceFragment {

	/**
	 * Source and sink of all values; null when the fragment was created with the no-argument
	 * constructor.
	 */
	protected BaseApplicationSettings m_baSettings;
	private PreferenceScreen m_preferenceScreen;

	/* ***************************
	 * CONSTRUCTOR
	 **************************** */
	public BasePreferencesFragment() {
	}

	public BasePreferencesFragment(BaseApplicationSettings baSettings) {
		m_baSettings = baSettings;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_preferenceScreen = this.getPreferenceManager().createPreferenceScreen(this.getActivity());
		m_preferenceScreen.removeAll();
		// Clears and commits the preference manager's shared preferences before any editor is
		// created, so no value these widgets stored earlier under the same keys remains there.
		SharedPreferences.Editor tmpEditor = this.getPreferenceManager().getSharedPreferences().edit();
		tmpEditor.clear();
		tmpEditor.commit();

		configurePreferencesFragment();
	}

	public void configurePreferencesFragment() {

		if (m_baSettings != null) {
			for (SettingsProperty property : m_baSettings.getProperties()) {
				// Non-editable properties get neither a category nor an editor.
				if (property.isEditable()) {
					
					PreferenceCategory catApplicationSettingsContainer = new PreferenceCategory(getActivity());
					catApplicationSettingsContainer.setTitle(StringUtils.getStringNullSafe(property.getLabel()));
					m_preferenceScreen.addPreference(catApplicationSettingsContainer);

					// A property whose type the parser left null, because the XML type was not
					// recognised, gets only its category header.
					if (property.getType() == SettingsPropertyType.String) {
						addTextBoxPreference(property);
					} else if (property.getType() == SettingsPropertyType.Bool) {
						addCheckBoxPreference(property);
					} else if(property.getType() == SettingsPropertyType.Float){
						addFloatTextBoxPreference(property);
					} else if(property.getType() == SettingsPropertyType.Integer){
						addIntegerTextBoxPreference(property);
					} else if(property.getType() == SettingsPropertyType.SingleChoice){
						addListPreference(property);
					}

					// Runs after each editable property; if no property is editable the screen is
					// never set on the fragment.
					this.setPreferenceScreen(m_preferenceScreen);
				}
			}
		}
	}

	private void addTextBoxPreference(final SettingsProperty property) {

		EditTextPreference edittext_prefs = new EditTextPreference(getActivity());
		// The title shows the current value rather than the label; the label is used as the dialog
		// title instead.
		edittext_prefs.setTitle(m_baSettings.getStringProperty(property.getName()));
		edittext_prefs.setText(m_baSettings.getStringProperty(property.getName()));
		edittext_prefs.setDialogTitle(StringUtils.getStringNullSafe(property.getLabel()));
		edittext_prefs.setKey(m_baSettings.getPropertyCachedName(property.getName()));
		edittext_prefs.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				try {
					// The value is stored in the settings cache before the widget is updated;
					// returning true lets the preference accept the change.
					m_baSettings.setStringProperty(property.getName(), newValue.toString());
					((EditTextPreference) preference).setText(newValue.toString());
					((EditTextPreference) preference).setTitle(newValue.toString());
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		});
		m_preferenceScreen.addPreference(edittext_prefs);
	}

	private void addCheckBoxPreference(final SettingsProperty property) {
		CheckBoxPreference cb_prefs = new CheckBoxPreference(getActivity());
		cb_prefs.setTitle(StringUtils.getStringNullSafe(property.getLabel()));
		cb_prefs.setKey(m_baSettings.getPropertyCachedName(property.getName()));
		// Boolean.TRUE.equals yields false for a null result as well as for FALSE.
		cb_prefs.setChecked(Boolean.TRUE.equals(m_baSettings.getBooleanProperty(property.getName())));
		cb_prefs.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				try {
					// Boolean.valueOf gives true only for "true" in any letter case; any other
					// text becomes false.
					Boolean value = Boolean.valueOf(newValue.toString());
					m_baSettings.setBooleanProperty(property.getName(), value);
					((CheckBoxPreference) preference).setChecked(Boolean.TRUE.equals((m_baSettings.getBooleanProperty(property.getName()))));
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		});		
		m_preferenceScreen.addPreference(cb_prefs);

	}

	private void addFloatTextBoxPreference(final SettingsProperty property) {

		EditTextPreference edittext_prefs = new EditTextPreference(getActivity());
		// Title and text show the stored float in Float.toString form, for example 1.5 as "1.5".
		edittext_prefs.setTitle(m_baSettings.getFloatProperty(property.getName()).toString());
		edittext_prefs.setText(m_baSettings.getFloatProperty(property.getName()).toString());
		edittext_prefs.setDialogTitle(StringUtils.getStringNullSafe(property.getLabel()));
		edittext_prefs.setKey(m_baSettings.getPropertyCachedName(property.getName()));
		edittext_prefs.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				try {
					// Text that is not a number, such as "abc", makes Float.valueOf throw; the
					// catch returns false, so neither the stored value nor the shown text changes.
					Float value = Float.valueOf(newValue.toString());
					m_baSettings.setFloatProperty(property.getName(), value);
					((EditTextPreference) preference).setText(newValue.toString());
					((EditTextPreference) preference).setTitle(newValue.toString());
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		});
		m_preferenceScreen.addPreference(edittext_prefs);
	}

	private void addIntegerTextBoxPreference(final SettingsProperty property) {

		EditTextPreference edittext_prefs = new EditTextPreference(getActivity());
		edittext_prefs.setTitle(m_baSettings.getIntProperty(property.getName()).toString());
		edittext_prefs.setText(m_baSettings.getIntProperty(property.getName()).toString());
		edittext_prefs.setDialogTitle(StringUtils.getStringNullSafe(property.getLabel()));
		edittext_prefs.setKey(m_baSettings.getPropertyCachedName(property.getName()));
				
		edittext_prefs.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				try {
					// Integer.valueOf rejects decimals such as "1.5" and values outside the int
					// range, which take the same false-returning path.
					Integer value = Integer.valueOf(newValue.toString());
					m_baSettings.setIntProperty(property.getName(), value);
					((EditTextPreference) preference).setText(newValue.toString());
					((EditTextPreference) preference).setTitle(newValue.toString());
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		});
		m_preferenceScreen.addPreference(edittext_prefs);
	}

	private void addListPreference(final SettingsProperty property) {
		 
		ListPreference lp = new ListPreference(getActivity());					
		// Entries and entry values come from the same option list of the current environment,
		// looked up by name in the settings' environment map, so they line up index by index; if
		// the property has no options for that environment, both arrays are empty.
		lp.setEntries(property.getEnvironmentOptionsLabelsAsStringArray(
										m_baSettings.getHashMapEnvironments().get(m_baSettings.getCurrentEnvironment())												
							));
		
		lp.setEntryValues(property.getEnvironmentOptionsValuesAsStringArray(
										m_baSettings.getHashMapEnvironments().get(m_baSettings.getCurrentEnvironment())		
							));
		
		lp.setKey(m_baSettings.getPropertyCachedName(property.getName()));
		lp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				try {				
					// Stores the option's value, not its label, as a string property.
					m_baSettings.setStringProperty(property.getName(), newValue.toString());
					((ListPreference) preference).setValue(newValue.toString());				
					((ListPreference) preference).setTitle(((ListPreference) preference).getEntry());
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		});
		// The initial selection is the stored string; if it matches no entry value, getEntry
		// returns null and the title stays empty.
		lp.setValue(StringUtils.getStringNullSafe(m_baSettings.getStringProperty(property.getName()))); 
		lp.setTitle(lp.getEntry());
		m_preferenceScreen.addPreference(lp);
	}
	
}
