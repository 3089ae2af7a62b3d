/*
 * Translated text lookup by string key or resource id; BaseActivity and BaseApplication implement
 * it.
 */
package com.zenmeren.commons;

public interface ITranslatable {
	String getTranslatedResource(String str);

	String getTranslatedResource(int resourceid);
}
