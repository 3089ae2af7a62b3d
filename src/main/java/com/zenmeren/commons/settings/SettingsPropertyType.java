/*
 * Lists the kinds of value a setting can hold, each paired with an upper-case name held in
 * typeName.
 */
package com.zenmeren.commons.settings;

public enum SettingsPropertyType
{
	Integer("INTEGER"), Bool("BOOL"), Float("FLOAT"), String("STRING"), SingleChoice("SINGLECHOICE");
	
	private SettingsPropertyType(String typeName) 
	{
		this.typeName = typeName;
	}
	 
	public String typeName;
}
