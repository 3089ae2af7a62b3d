package com.zenmeren.wikiquiz.login.model;

/**
 * Type of registry data field
 */
public enum RegistryFieldType
{
    /**
     * Personal data field
     */
    PERSONAL_DATA,
    /**
     * Birthdate field
     */
    BIRTHDATE,
    /**
     * Category field
     */
    CATEGORY,
    /**
     * Checkbox field
     */
    CHECKBOX,
    /**
     * Password field
     */
    PASSWORD
}
