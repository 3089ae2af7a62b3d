/*
 * Holds one named field from an account response: its name, type, text value, a null marker and
 * any extra XML attributes. The parser builds a list of these, the type
 * ICODAccountObject.doDeserializeFields accepts.
 */
package com.zenmeren.codroidaccount;

import java.util.HashMap;

public class CODAccountField {
    
    private String m_sfieldName;
    private String m_sfieldType;
    private String m_sfieldValue;
    /**
     * The two setFieldType overloads write different fields, so getFieldType stays null unless the
     * Long overload was called.
     */
    private Long m_lfieldType;
    /**
     * Keyed by attribute name; a repeated name overwrites the old value, and an absent name reads
     * back as null.
     */
    private HashMap<String, String> m_additionalAttributes = new HashMap<>();

    private boolean m_bForceNullValue;
    
	public String getFieldName() {
		return m_sfieldName;
	}
	public Long getFieldType() {
		return m_lfieldType;
	}
	public String getFieldTypeString() {
		return m_sfieldType;
	}
	public String getFieldValue() {
		return m_sfieldValue;
	}
	public void setFieldName(String fieldName) {
		m_sfieldName = fieldName;
	}
	public void setFieldType(Long fieldType) {
		m_lfieldType = fieldType;
	}
	public void setFieldType(String fieldType) {
		m_sfieldType = fieldType;
	}
	public void setFieldValue(String fieldValue) {
		m_sfieldValue = fieldValue;
	}
	
	/**
	 * @return the m_bForceNullValue
	 */
	public boolean isForceNullValue() {
		return m_bForceNullValue;
	}
	/**
	 * @param bForceNullValue the m_bForceNullValue to set
	 */
	public void setForceNullValue(boolean bForceNullValue) {
		m_bForceNullValue = bForceNullValue;
	}

    public void setAdditionalAttribute(String attName, String attValue) {
        m_additionalAttributes.put(attName, attValue);
    }

    public String getAdditionalAttribute(String attName) {
        return m_additionalAttributes.get(attName);
    }

}
