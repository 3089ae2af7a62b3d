package com.zenmeren.wikiquiz.ranking.model;

import com.zenmeren.wikiquiz.ranking.UnitPoints;
import com.zenmeren.wikiquiz.utils.JsonUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * A group of users, as the ranking and profile services send it inside {"group": {...}}: its
 * name, the value the user's profile shows for it, and the points of the group's ranking.
 */
public class RankingGroup {

	private Long id;
	private String name;
	private String value;
	private double points;
	/**
	 * Stays POINTS when the JSON has no "pointsUnit" key.
	 */
	private UnitPoints unit = UnitPoints.POINTS;


	public RankingGroup(JSONObject json) {
		Iterator<String> it = json.keys();

		while (it.hasNext()) {
			String key = it.next();

			if ("id".equals(key)) {
				// The id is taken as text and parsed. A non-numeric value makes Long.valueOf throw
				// NumberFormatException.
				setId(Long.valueOf(JsonUtils.getJSONStringCheckingNull(json, key)));

			} else if ("name".equals(key)) {
				setName(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("value".equals(key)) {
				setValue(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("points".equals(key)) {
				// A value that is not a number reads as 0. Points are a double, so fractional
				// values are kept.
				setPoints(json.optDouble(key, 0));

			} else if ("pointsUnit".equals(key)) {
				// Only replaces the POINTS default when the key is present.
				setUnit(UnitPoints.getUnit(json.optString(key)));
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
	}

	public UnitPoints getUnit() {
		return unit;
	}

	public void setUnit(UnitPoints unit) {
		this.unit = unit;
	}

}
