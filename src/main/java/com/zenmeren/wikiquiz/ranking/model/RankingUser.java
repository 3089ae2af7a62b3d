/*
 * Builds one ranking entry from a JSON object by walking its keys and copying each recognised one
 * into its field through the setter. Unknown keys are skipped, and absent ones leave the field
 * null or 0, or POINTS for the unit. The getters and setters are plain accessors over those
 * fields.
 */
package com.zenmeren.wikiquiz.ranking.model;

import com.zenmeren.wikiquiz.ranking.UnitPoints;
import com.zenmeren.wikiquiz.utils.JsonUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * One user of a ranking's top list, as the ranking services send it inside {"user": {...}}.
 */
public class RankingUser {

	private Long id;
	private String name;
	private String icon;
	private double points;
	private String level;
	private String levelIcon;
	private String levelColor;
	private UnitPoints unit = UnitPoints.POINTS;


	/**
	 * Key order doesn't matter, since each branch sets a different field. Keys are matched
	 * exactly, so level_icon and pointsUnit must arrive spelled that way.
	 */
	public RankingUser(JSONObject json) {
		Iterator<String> it = json.keys();

		while (it.hasNext()) {
			String key = it.next();

			// A non-numeric id makes Long.valueOf throw NumberFormatException, which this
			// constructor does not catch.
			if ("id".equals(key)) {
				setId(Long.valueOf(JsonUtils.getJSONStringCheckingNull(json, key)));

			} else if ("name".equals(key)) {
				setName(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("icon".equals(key)) {
				setIcon(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("points".equals(key)) {
				// A value that can't be read as a number gives 0.
				setPoints(json.optDouble(key, 0));

			} else if ("level".equals(key)) {
				setLevel(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("level_icon".equals(key)) {
				setLevelIcon(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("level_color".equals(key)) {
				setLevelColor(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("pointsUnit".equals(key)) {
				// The unit stays POINTS unless this key is present.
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevelIcon() {
		return levelIcon;
	}

	public void setLevelIcon(String levelIcon) {
		this.levelIcon = levelIcon;
	}

	public String getLevelColor() {
		return levelColor;
	}

	public void setLevelColor(String levelColor) {
		this.levelColor = levelColor;
	}

	public UnitPoints getUnit() {
		return unit;
	}

	public void setUnit(UnitPoints unit) {
		this.unit = unit;
	}

}
