/*
 * Parses the settings XML with Android's SAX element tree into environments and property
 * definitions. The expected nesting is settings > environments > environment, and settings >
 * property > environment > options > option. Listeners share state through the parser's fields:
 * mCurrentProperty and mPropertyEnvironment are set when a property or property-environment
 * element starts and are used by the nested listeners. An environment must therefore be declared
 * before any property that refers to it, or the lookup yields null. parse clears earlier results
 * first, but it returns the parser's own list, and the maps are its own fields too, so a second
 * parse clears them.
 */
package com.zenmeren.commons.settings;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import com.zenmeren.commons.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SettingsXMLParser extends DefaultHandler {

	private ArrayList<SettingsEnvironment> mEnvironments = new ArrayList<SettingsEnvironment>();
	private HashMap<String, SettingsEnvironment> mHashEnvironments = new HashMap<String, SettingsEnvironment>();
	private ArrayList<SettingsProperty> mProperties = new ArrayList<SettingsProperty>();
	/**
	 * Property being built; set at each property start and read by the nested environment, options
	 * and option listeners.
	 */
	private SettingsProperty mCurrentProperty;
	private SettingsEnvironment mCurrentEnvironment;
	/**
	 * Environment of the property-environment element now open; its options block is stored under
	 * this key.
	 */
	private SettingsEnvironment mPropertyEnvironment;
	/**
	 * Reused for every options block and cleared at each options start; SettingsProperty copies it
	 * when storing.
	 */
	private ArrayList<SettingsOption> mCurrentOptions = new ArrayList<SettingsOption>();
	
	public ArrayList<SettingsEnvironment> getEnvironments() {
		return mEnvironments;
	}

	public SettingsEnvironment getEnvironmentByName(String environmentName) {
		return mHashEnvironments.get(environmentName);
	}

	public HashMap<String, SettingsEnvironment> getEnvironmentHashMap() {
		return mHashEnvironments;
	}

	public ArrayList<SettingsProperty> parse(InputStream is) {

		mEnvironments.clear();
		mProperties.clear();
		mHashEnvironments.clear();

		RootElement root = new RootElement("settings");
		Element environmentsElement = root.getChild("environments");

		Element environmentElement = environmentsElement.getChild("environment");
		Element propertyElement = root.getChild("property");
		Element propertyEnvironmentElement = propertyElement.getChild("environment");
		Element optionsElement = propertyEnvironmentElement.getChild("options");
		Element optionElement = optionsElement.getChild("option");

		environmentElement.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				mCurrentEnvironment = new SettingsEnvironment();
				mCurrentEnvironment.setName(attributes.getValue("name"));
				mCurrentEnvironment.setDescription(attributes.getValue("description"));
			}
		});
		environmentElement.setEndElementListener(new EndElementListener() {
			public void end() {
				mEnvironments.add(mCurrentEnvironment);
				// With duplicate names the later environment replaces the earlier one in the map,
				// while both stay in the list.
				mHashEnvironments.put(mCurrentEnvironment.getName(), mCurrentEnvironment);
			}
		});

		propertyElement.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				mCurrentProperty = new SettingsProperty();
				mCurrentProperty.setName(attributes.getValue("name"));
				mCurrentProperty.setLabel(attributes.getValue("label"));
				// Editable only when the attribute equals "true" in any letter case; a missing
				// attribute counts as false.
				mCurrentProperty.setEditable(StringUtils.getStringNullSafe(attributes.getValue("editable")).equalsIgnoreCase("true") ? true : false);

				// A type matching none of the names below leaves the property's type null.
				String type = attributes.getValue("type");
				if (type.equalsIgnoreCase("integer")) {
					mCurrentProperty.setType(SettingsPropertyType.Integer);					
				} else if (type.equalsIgnoreCase("string")){
					mCurrentProperty.setType(SettingsPropertyType.String);
				} else if (type.equalsIgnoreCase("boolean")){
					mCurrentProperty.setType(SettingsPropertyType.Bool);
				} else if (type.equalsIgnoreCase("float")){
					mCurrentProperty.setType(SettingsPropertyType.Float);
				}else if (type.equalsIgnoreCase("singlechoice")){
					mCurrentProperty.setType(SettingsPropertyType.SingleChoice);
				}
			}
		});
		propertyElement.setEndElementListener(new EndElementListener() {
			public void end() {
				mProperties.add(mCurrentProperty);
			}
		});

		propertyEnvironmentElement.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				// Only environments already parsed can be found; a name not yet declared gives
				// null, and the value is stored under a null key.
				mPropertyEnvironment = mHashEnvironments.get(attributes.getValue("name"));
				mCurrentProperty.setValue(mPropertyEnvironment, attributes.getValue("value"));				
			}
		});
		
		optionsElement.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				mCurrentOptions.clear();				
			}
		});
		
		optionsElement.setEndElementListener(new EndElementListener() {
			public void end() {
				mCurrentProperty.setEnvironmentOptions(mPropertyEnvironment, mCurrentOptions);				
			}
		});

		optionElement.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				mCurrentOptions.add(new SettingsOption(mCurrentProperty, attributes.getValue("label"), attributes.getValue("value")));				
			}
		});		
		
		try {
			// Any parse failure is rethrown unchecked, so callers see a RuntimeException wrapping
			// the cause.
			Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return mProperties;
	}
	

}
