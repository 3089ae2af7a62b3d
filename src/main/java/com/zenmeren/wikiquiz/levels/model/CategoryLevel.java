/*
 * Builds a category level from one JSON object, handing the same object to the base entity first,
 * and exposes each field through plain getters and setters.
 */
package com.zenmeren.wikiquiz.levels.model;

import com.zenmeren.wikiquiz.base.BaseEntity;
import com.zenmeren.wikiquiz.utils.ColorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLevel extends BaseEntity {

    private long id;
    private String name;
    private int color;
    private String iconList;
    private int totalAnswers;
    /**
     * Filled from the "correct_ratio_progress" key.
     */
    private int correctRadioProgress;

    /**
     * Only "id" is optional: optLong yields 0 when it is missing. Every other key is read with a
     * getter that throws JSONException when the key is absent, so a partial object fails
     * construction. The color text gets a leading "#" before ColorUtils.parseColor sees it, so the
     * JSON value must carry no hash of its own.
     */
    public CategoryLevel(JSONObject level) throws JSONException {
        super(level);
        this.id = level.optLong("id");
        this.name = level.getString("name");
        this.color = ColorUtils.parseColor("#" + level.getString("color"));
        this.iconList = level.getString("icon_list");
        this.totalAnswers = level.getInt("total_answers");
        this.correctRadioProgress = level.getInt("correct_ratio_progress");
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getIconList() {
        return iconList;
    }

    public void setIconList(String iconList) {
        this.iconList = iconList;
    }

    public int getTotalAnswers() {
        return totalAnswers;
    }

    public void setTotalAnswers(int totalAnswers) {
        this.totalAnswers = totalAnswers;
    }

    public int getCorrectRadioProgress() {
        return correctRadioProgress;
    }

    public void setCorrectRadioProgress(int correctRadioProgress) {
        this.correctRadioProgress = correctRadioProgress;
    }
}
