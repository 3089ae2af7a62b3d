package com.zenmeren.wikiquiz.ranking.model;

import com.zenmeren.wikiquiz.utils.JsonUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * One category of a ranking (sent inside {"ranking_category": {...}}); each gets its own tab in
 * the ranking detail.
 */
public class RankingCategory {

	private Long id;
	private String name;


	public RankingCategory(JSONObject json) {
		// Only "id" and "name" are read and other keys are ignored. A missing key leaves its field
		// null.
		Iterator<String> it = json.keys();

		while (it.hasNext()) {
			String key = it.next();

			if ("id".equals(key)) {
				// The id is taken as text and parsed. A non-numeric value makes Long.valueOf throw
				// NumberFormatException.
				setId(Long.valueOf(JsonUtils.getJSONStringCheckingNull(json, key)));

			} else if ("name".equals(key)) {
				setName(JsonUtils.getJSONStringCheckingNull(json, key));
			}
		}
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
