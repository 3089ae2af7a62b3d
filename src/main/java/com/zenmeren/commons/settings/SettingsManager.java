/*
 * Loads the settings XML into a BaseApplicationSettings and seeds its cache with each property's
 * value for the current environment. Whenever parsing succeeds, property definitions and
 * environments are replaced. Values are written only when forceUpdate is set or the initialized
 * flag for the current environment is not yet true, so edits made in the preferences screen
 * survive later calls. Nothing is written if the current environment name matches no parsed
 * environment. Exceptions are printed and swallowed, so a failure partway through can leave some
 * values written and the flag unset.
 */
package com.zenmeren.commons.settings;

import com.zenmeren.commons.utils.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class SettingsManager {

	public static final String BAS_KEY_ALREADY_INITIALIZED = "BAS_KEY_ALREADY_INITIALIZED";
	private BaseApplicationSettings mBaseApplicationSettings;
	/**
	 * Created on the first getInstance call and shared by all later ones.
	 */
	private static SettingsManager _INSTANCE;

	/**
	 * 
	 * @return SettingsManager
	 */
	public static final SettingsManager getInstance() {
		if (_INSTANCE == null) {
			_INSTANCE = new SettingsManager();
		}
		return _INSTANCE;
	}

	private SettingsManager() {
		_INSTANCE = this;
	}

	public void configureCacheWithFile(BaseApplicationSettings baseApplicationSettings, InputStream inputStream, boolean forceUpdate) {

		mBaseApplicationSettings = baseApplicationSettings;

		SettingsXMLParser parser = new SettingsXMLParser();

		try {
			// A malformed document makes parse throw a RuntimeException, which the catch below
			// handles.
			ArrayList<SettingsProperty> properties = parser.parse(inputStream);

			mBaseApplicationSettings.setProperties(properties);
			mBaseApplicationSettings.setEnvironments(parser.getEnvironmentHashMap());

			// Configuramos la carga de los valores pór defecto a la App 
			// Y luego podrán ser modificados desde la parte de settings..
			if(forceUpdate || !mBaseApplicationSettings.getBooleanProperty(BAS_KEY_ALREADY_INITIALIZED)){
				SettingsEnvironment currentEnvironment = parser.getEnvironmentByName(mBaseApplicationSettings.getCurrentEnvironment());
				if (currentEnvironment != null) {
					LogUtils.d("Actualizamos valores de settings");
					
					for (SettingsProperty settingsProperty : properties) {
						if (settingsProperty.getType() == SettingsPropertyType.String) {
							mBaseApplicationSettings.setStringProperty(settingsProperty.getName(), settingsProperty.getValue(currentEnvironment));
						} else if (settingsProperty.getType() == SettingsPropertyType.Bool) {
							mBaseApplicationSettings.setBooleanProperty(settingsProperty.getName(),
									settingsProperty.getValue(currentEnvironment).equalsIgnoreCase("true") ? true : false);
						} else if (settingsProperty.getType() == SettingsPropertyType.Float) {
							// A value that is not numeric throws here and ends the loop, so later
							// properties are skipped and the flag below is not set.
							mBaseApplicationSettings.setFloatProperty(settingsProperty.getName(), Float.valueOf(settingsProperty.getValue(currentEnvironment)));
						} else if (settingsProperty.getType() == SettingsPropertyType.Integer) {
							mBaseApplicationSettings.setIntProperty(settingsProperty.getName(), Integer.valueOf(settingsProperty.getValue(currentEnvironment)));
						} else if (settingsProperty.getType() == SettingsPropertyType.SingleChoice) {
							// Single choice values are not stored here
						}
					}					
					
					// Set only after the whole loop finishes.
					mBaseApplicationSettings.setBooleanProperty(BAS_KEY_ALREADY_INITIALIZED, true);
				}
			}else{
				LogUtils.d("No hay actualización de valores de settings");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
