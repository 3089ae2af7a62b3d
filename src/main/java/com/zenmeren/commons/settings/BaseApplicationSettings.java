/*
 * Stores typed setting values in a BaseApplicationCache under keys suffixed with the current
 * environment name, and holds the property definitions and environments loaded from the settings
 * XML. Each typed setter and getter builds its key through getPropertyCachedName, which reads the
 * environment name from the cache on every call, so changing the stored environment switches which
 * set of values is read and written. The constructor registers each new instance as the static
 * current one. setProperties and setEnvironments refill the owned collections instead of swapping
 * references, so collections already obtained through the getters see the new contents.
 */
package com.zenmeren.commons.settings;

import android.content.Context;

import com.zenmeren.commons.BaseApplicationCache;
import com.zenmeren.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseApplicationSettings {

    private BaseApplicationCache baseApplicationCache;
    protected Context context;
    /**
     * Overwritten by every constructor call, so getCurrent returns the most recently constructed
     * settings object, or null before any exists.
     */
    private static BaseApplicationSettings currentApplicationSettings;


    /**
     * The environment name is stored raw under this key, without an environment suffix, so it
     * stays readable whichever environment is active.
     */
    public static final String BAS_KEY_CURRENT_ENVIRONMENT = "BAS_KEY_CURRENT_ENVIRONMENT";
    private ArrayList<SettingsProperty> settingsProperties = new ArrayList<SettingsProperty>();
    private HashMap<String, SettingsEnvironment> settingsEnvironments = new HashMap<String, SettingsEnvironment>();


    protected BaseApplicationSettings(Context context, BaseApplicationCache baseApplicationCache) {
        this.context = context;
        this.baseApplicationCache = baseApplicationCache;
        currentApplicationSettings = this;
    }
    
    public static BaseApplicationSettings getCurrent(){
    	return currentApplicationSettings; 
    }

    public Context getContext(){
    	return context;
    }

    public BaseApplicationCache getBaseApplicationCache() {
		return baseApplicationCache;
	}
    
    public String getCurrentEnvironment(){
    	return baseApplicationCache.getString(BAS_KEY_CURRENT_ENVIRONMENT);
    }
    
    public void setStringProperty(String property, String value) {
        baseApplicationCache.saveString(getPropertyCachedName(property), value);
    }

    public String getStringProperty(String property) {
        return baseApplicationCache.getString(getPropertyCachedName(property));
    }

    public void setLongProperty(String property, Long value) {
        baseApplicationCache.saveLong(getPropertyCachedName(property), value);
    }

    public Long getLongProperty(String property) {
        return baseApplicationCache.getLong(getPropertyCachedName(property));
    }
    
    public void setIntProperty(String property, Integer value) {
        baseApplicationCache.saveInt(getPropertyCachedName(property), value);
    }

    public Integer getIntProperty(String property) {
        return baseApplicationCache.getInt(getPropertyCachedName(property));
    }
    
    public void setFloatProperty(String property, Float value) {
        baseApplicationCache.saveFloat(getPropertyCachedName(property), value);
    }

    public Float getFloatProperty(String property) {
        return baseApplicationCache.getFloat(getPropertyCachedName(property));
    }
    
    public void setBooleanProperty(String property, Boolean value) {
        baseApplicationCache.saveBoolean(getPropertyCachedName(property), value);
    }

    public Boolean getBooleanProperty(String property) {
        // Unlike the other getters, this one passes Boolean.FALSE along to the cache lookup.
        return baseApplicationCache.getBoolean(getPropertyCachedName(property), Boolean.FALSE);
    }
    
    /**
     * Cache key of a property, scoped to the current environment.
     */
    public String getPropertyCachedName(String propertyName){
    	// For property "timeout" in environment "dev" the key is "timeout_dev", so every
    	// environment keeps its own copy of each value; the environment name is passed through
    	// StringUtils.getStringNullSafe before it is appended.
    	return new StringBuilder(propertyName).append("_").append(StringUtils.getStringNullSafe(getCurrentEnvironment())).toString();
    }
    
    public ArrayList<SettingsProperty> getProperties() {
		return settingsProperties;
	}

    public void setProperties(ArrayList<SettingsProperty> properties) {
		// Clears and refills the same list instance instead of replacing it.
		this.settingsProperties.clear();
		this.settingsProperties.addAll(properties);
	}
    
    public HashMap<String, SettingsEnvironment> getHashMapEnvironments(){
    	return settingsEnvironments;
    }

    public void setEnvironments(HashMap<String, SettingsEnvironment> environments){
    	this.settingsEnvironments.clear();
		this.settingsEnvironments.putAll(environments);
    }
    
}
