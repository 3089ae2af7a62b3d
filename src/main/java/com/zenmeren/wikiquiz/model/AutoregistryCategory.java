/*
 * Builds a category entry for the registration form from a JSON object, storing its subcategories
 * in a map sorted by numeric id, with a translated prompt entry first when any exist.
 */
package com.zenmeren.wikiquiz.model;

import android.annotation.SuppressLint;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.login.model.RegistryFieldType;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class AutoregistryCategory extends AutoregistryView {

	SortedMap<Long, String> subcategories;

	public AutoregistryCategory(String tag, JSONObject json) {
		super();
		this.setId(tag);
		this.setName(tag);
		this.setRequired(json.optBoolean("required"));
		this.setOrder(json.optInt("order"));
		this.setType(RegistryFieldType.CATEGORY);

		this.subcategories = new TreeMap<Long, String>();

		try {
			JSONObject subcat = json.optJSONObject("subcat");

			if (subcat != null && subcat.length() > 0) {
				// The prompt is keyed -1 so it sorts ahead of any id above -1, and it is added
				// only when subcat has at least one entry.
				this.subcategories.put(-1L, String.format(I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA), ""));

				Iterator<String> iter = subcat.keys();
				// The loop runs length() times and pulls one key per pass, so every key is visited
				// once.
				for (int i = 0; i < subcat.length(); i++) {
					String key = iter.next();
					String name = subcat.getString(key);
					// A key that is not a number throws NumberFormatException, which the
					// JSONException catch does not cover.
					this.subcategories.put(Long.parseLong(key), name);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public SortedMap<Long, String> getSubcategories() {
		return subcategories;
	}

	public void setSubcategories(SortedMap<Long, String> subcategories) {
		this.subcategories = subcategories;
	}

}
