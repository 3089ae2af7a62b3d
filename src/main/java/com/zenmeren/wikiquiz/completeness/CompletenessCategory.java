package com.zenmeren.wikiquiz.completeness;

import com.zenmeren.wikiquiz.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category of the completeness screen: how much of it (percentage) the user has answered.
 */
public class CompletenessCategory extends BaseEntity {

    private long id;
    private String name;
    private String color;
    private String icon;
    private double progress;

    /**
     * Throws JSONException when id, name, color or progress is missing or has the wrong type. Only
     * icon is optional.
     */
    public CompletenessCategory(JSONObject category) throws JSONException {
        super(category);
        this.id = category.getLong("id");
        this.name = category.getString("name");
        // Colour as the server sends it (without "#"); ColorUtils.parseColor adds it.
        this.color = category.getString("color");
        // optString gives an empty string when the server sends no icon.
        this.icon = category.optString("icon");
        this.progress = category.getDouble("progress");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public double getProgress() {
        return progress;
    }
}
