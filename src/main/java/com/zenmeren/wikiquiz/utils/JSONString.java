package com.zenmeren.wikiquiz.utils;

/**
 * The <code>JSONString</code> interface allows a <code>toJSONString()</code>
 * method so that a class can produce its own JSON text.
 */
public interface JSONString {
    /**
     * The <code>toJSONString</code> method allows a class to produce its own
     * JSON serialization.
     *
     * @return A strictly syntactically correct JSON text.
     */
    String toJSONString();
}
