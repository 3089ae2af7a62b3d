/*
 * Holds one setting definition read from the XML: its name, label, editable flag, type, and, for
 * each environment, a default value and a list of choice options. Values and options sit in
 * HashMaps keyed by SettingsEnvironment objects. In the shown code, callers pass the same
 * environment instances the parser keeps in its name map. The array helpers turn one environment's
 * options into the parallel label and value arrays that a ListPreference needs.
 */
package com.zenmeren.commons.settings;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsProperty {

	private String name;
	private String label;
	private boolean editable;	
	private SettingsPropertyType type;
	private HashMap<SettingsEnvironment, String> values = new HashMap<SettingsEnvironment, String>();
	private HashMap<SettingsEnvironment, ArrayList<SettingsOption>> options = new HashMap<SettingsEnvironment, ArrayList<SettingsOption>>();
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	public SettingsPropertyType getType() {
		return type;
	}
	public void setType(SettingsPropertyType type) {
		this.type = type;
	}
	public String getValue(SettingsEnvironment environment) {
		return values.get(environment);
	}
	public void setValue(SettingsEnvironment environment, String value) {
		this.values.put(environment, value);
	}
	public HashMap<SettingsEnvironment, ArrayList<SettingsOption>> getOptions() {
		return options;
	}
	
	/**
	 * The list is copied because the parser reuses and clears a single list for every options
	 * block; without the copy, all environments would end up sharing whatever that list held last.
	 * A null list is stored as an empty one.
	 */
	public void setEnvironmentOptions(SettingsEnvironment environment, ArrayList<SettingsOption> options){
		if(options != null){
			ArrayList<SettingsOption> newArray = new ArrayList<SettingsOption>(options);
			this.options.put(environment, newArray);
		}else{
			this.options.put(environment, new ArrayList<SettingsOption>());
		}
	}
	
	public ArrayList<SettingsOption> getEnvironmentOptions(SettingsEnvironment environment){
		return this.options.get(environment);
	}
	
	/**
	 * Labels keep the option order, matching the value array index by index. An environment with
	 * no stored options yields an empty array rather than null.
	 */
	public String[] getEnvironmentOptionsLabelsAsStringArray(SettingsEnvironment environment){
		ArrayList<SettingsOption> options = this.getEnvironmentOptions(environment);
		if(options != null){
			ArrayList<String> labels = new ArrayList<String>();
			for(SettingsOption option: options){
				labels.add(option.getLabel());
			}			
			return labels.toArray(new String[labels.size()]);			
		}				
		return new String[0];
	}
	
	public String[] getEnvironmentOptionsValuesAsStringArray(SettingsEnvironment environment){
		ArrayList<SettingsOption> options = this.getEnvironmentOptions(environment);
		if(options != null){
			ArrayList<String> values = new ArrayList<String>();
			for(SettingsOption option: options){
				values.add(option.getValue());
			}			
			return values.toArray(new String[values.size()]);			
		}				
		return new String[0];
	}	
}
