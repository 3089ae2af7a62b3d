package com.zenmeren.wikiquiz.login.model;

/**
 * Type of registration
 */
public enum RegistryType
{
    /**
     * Linkedin registration
     */
    LINKEDIN,
    /**
     * Facebook registration
     */
    FACEBOOK,
    /**
     * Standard registration
     */
    STANDARD
}
