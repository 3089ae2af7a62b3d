package com.zenmeren.wikiquiz.levels.model;

import com.zenmeren.wikiquiz.base.BaseEntity;
import com.zenmeren.wikiquiz.utils.ColorUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A level (the user's current one or the next) built from a server JSON object, with the
 * answers and correct ratio needed to reach it.
 */
public class Level extends BaseEntity {

    private int level;
    private String name;
    private int color;
    private String icon;
    private int minAnswers;
    private int minRatio;

    public Level(JSONObject level) throws JSONException {
        super(level);
        // level, name and color are required: getInt and getString throw JSONException when the
        // key is missing, so no Level is built.
        this.level = level.getInt("level");
        this.name = level.getString("name");
        // The server sends the color without the leading "#", so it is added before parsing.
        this.color = ColorUtils.parseColor("#" + level.getString("color"));
        this.icon = level.optString("icon");
        // The server key is "min_answer". A missing threshold reads as 0.
        this.minAnswers = level.optInt("min_answer", 0);
        this.minRatio = level.optInt("min_ratio", 0);
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public int getMinAnswers() {
        return minAnswers;
    }

    public int getMinRatio() {
        return minRatio;
    }
}
