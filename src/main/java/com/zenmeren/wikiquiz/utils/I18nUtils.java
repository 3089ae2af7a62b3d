/*
 * Fetches translated strings from the current BaseApplication and fills a table from language code
 * to (resource key to text). The table is filled either by pull-parsing an XML raw resource or by
 * merging a map into the current language's table. Both loaders catch and print every Throwable,
 * so entries added before a failure stay.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.util.Xml;

import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.wikiquiz.BaseApplication;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

public class I18nUtils {

	public static String getTranslatedResource(String key) {
		return BaseApplication.getCurrent().getTranslatedResource(key);
	}

	public static String getTranslatedResource(int key) {
		return BaseApplication.getCurrent().getTranslatedResource(key);
	}

	// transform formats to java
	public static String getTranslatedResourceForFormat(String key) {
		// Example: a stored "Score: %@" comes back as "Score: %s", ready for String.format.
		return BaseApplication.getCurrent().getTranslatedResource(key).replace("%@", "%s");
	}

	// transform formats to java
	public static String getTranslatedResourceForFormat(int key) {
		return BaseApplication.getCurrent().getTranslatedResource(key).replace("%@", "%s");
	}

	public static void addTranslations(Context context, int resource, Hashtable<String, Hashtable<String, String>> translations) {
		try {
			XmlPullParser xpp = Xml.newPullParser();
			InputStream is = context.getResources().openRawResource(resource);

			xpp.setInput(is, "UTF-8");

			String currentLanguage = null;
			String key = null;

			// Each value element is expected inside a language-entry inside a resource-entry,
			// whose first attribute names the language or key; a later value for the same pair
			// replaces the earlier one.
			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xpp.getEventType() == XmlPullParser.START_TAG) {
					if (xpp.getName().equals("resource-entry")) {
						key = xpp.getAttributeValue(0);
					}
					if (xpp.getName().equals("language-entry")) {
						String language = xpp.getAttributeValue(0);
						currentLanguage = language;
						if (!translations.containsKey(language)) {
							translations.put(language, new Hashtable<String, String>());
						}
					}
					if (xpp.getName().equals("value")) {
						// An empty value element gives END_TAG here and stores nothing; a value
						// before any language-entry makes the lookup on a null language throw,
						// ending the parse.
						xpp.next();
						if (xpp.getEventType() == XmlPullParser.TEXT) {
							String value = xpp.getText();
							translations.get(currentLanguage).put(key, value);
						}
					}
				}

				xpp.next();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public static void addTranslations(Context context, HashMap<String, String> map,
			Hashtable<String, Hashtable<String, String>> translations) {
		try {
			String currentLanguage = WikiQuizApplicationCache.getInstance().getLanguage();
			// If the current language has no table yet, this is null and the put throws, so
			// nothing is merged; existing keys are overwritten.
			Hashtable<String, String> translationsLanguage = translations.get(currentLanguage);
			for (String key : map.keySet()) {
				translationsLanguage.put(key, map.get(key));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
