/*
 * Category model that adds color conversion with gray fallbacks, a sentinel meaning the
 * pending-question count is unset, and extraction of subcategories from a JSON object. Its level
 * and children fields carry the category's place in a tree.
 */
package com.zenmeren.wikiquiz.model;

import android.graphics.Color;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category model.
 */
public class QuestionCategory extends BaseQuestionCategory{

    public static final long UNKNOWN_ID = -1;
    public static final long RANDOM_OID = 0;
    public int level;
    /**
     * Stays null until setChildren is called; nothing here builds it.
     */
    private ArrayList<QuestionCategory> children;

    /**
     * Falls back to Color.GRAY when the stored value is empty by isJSONEmpty. Otherwise it
     * prefixes "#" to the stored hex string before parsing.
     */
    public int getDarkColorInt() {
        int darkColor = Color.GRAY;
        if (!StringUtils.isJSONEmpty(this.getDarkColor())) {
            darkColor = ColorUtils.parseColor("#" + super.getDarkColor());
        }
        return darkColor;
    }

    /**
     * Same scheme as getDarkColorInt, but with Color.LTGRAY as the fallback.
     */
    public int getColorInt() {
        int color = Color.LTGRAY;
        if (!StringUtils.isJSONEmpty(this.getColor())) {
            color = ColorUtils.parseColor("#" + super.getColor());
        }
        return color;
    }

    public QuestionCategory() {
        super();
        // The sentinel keeps hasPendingQuestions false until a real count is set. A count of 0
        // still makes it return true.
        setPendingQuestions(Integer.MIN_VALUE);
    }

    public boolean hasPendingQuestions() {
        //if we haven't specified the pending questions we won't display anything
        if (this.getPendingQuestions() == Integer.MIN_VALUE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns an empty list, never null, when the JSON is null or has no "categories" array.
     * JsonUtils.getCategories appends the parsed entries into the list passed in.
     */
    public ArrayList<QuestionCategory> getSubCategories(JSONObject categoryJson){

        ArrayList<QuestionCategory> subCategList = new ArrayList<>();

        if (categoryJson != null) {
            JSONArray arrayCategories = categoryJson.optJSONArray("categories");
            if (arrayCategories != null) {
                JsonUtils.getCategories(subCategList, arrayCategories);
            }
        }

        return subCategList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<QuestionCategory> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<QuestionCategory> children) {
        this.children = children;
    }
}
