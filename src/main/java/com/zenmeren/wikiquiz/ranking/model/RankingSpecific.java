/*
 * Holds one specific ranking parsed from JSON: its id, title, subtitle, two icon names, its top
 * users and its categories. The JSON constructor copies recognized keys and builds RankingUser and
 * RankingCategory objects from the nested arrays. The no-argument constructor leaves every field
 * unset except the two lists. The color is never read from JSON and only changes through setColor.
 */
package com.zenmeren.wikiquiz.ranking.model;

import com.zenmeren.wikiquiz.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingSpecific {

	private Long oid;
	private String title;
	private String subtitle;
	private String icon;
	private String iconSelected;

	/**
	 * Initialized to empty lists so getTop and getCategories return non-null unless a setter
	 * stores null.
	 */
	private ArrayList<RankingUser> top = new ArrayList<>();
	private ArrayList<RankingCategory> categories = new ArrayList<>();

	/**
	 * Stays 0 until setColor is called.
	 */
	private int color;


	public RankingSpecific() {}

	public RankingSpecific(JSONObject json) throws Exception {

		Iterator<String> it = json.keys();

		while (it.hasNext()) {
			String key = it.next();

			if ("ranking_id".equals(key)) {
				// The JSON key ranking_id fills oid.
				setOid(Long.valueOf(JsonUtils.getJSONStringCheckingNull(json, key)));

			} else if ("title".equals(key)) {
				setTitle(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("subtitle".equals(key)) {
				setSubtitle(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("icon".equals(key)) {
				setIcon(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("selected_icon".equals(key)) {
				setIconSelected(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("top".equals(key)) {

				JSONArray jArray = json.optJSONArray(key);
				ArrayList<RankingUser> resultArray = new ArrayList<RankingUser>();
				for(int i = 0; i < jArray.length(); i++) {
					JSONObject jObjTmp = jArray.optJSONObject(i);

					if(jObjTmp != null) {
						// Entries without a "user" object are skipped, so the list can be shorter
						// than the array.
						JSONObject jObjUser = jObjTmp.optJSONObject("user");
						if(jObjUser != null) {
							resultArray.add(new RankingUser(jObjUser));
						}
					}
				}
				setTop(resultArray);

			} else if ("ranking_categories".equals(key)) {

				JSONArray jArray = json.optJSONArray(key);
				ArrayList<RankingCategory> resultArray = new ArrayList<>();
				for(int i = 0; i < jArray.length(); i++) {
					JSONObject jObjTmp = jArray.optJSONObject(i);

					if(jObjTmp != null) {
						// Unlike the top list, entries are not filtered on the child: each
						// non-null entry's "ranking_category" value is passed on as it is.
						resultArray.add(new RankingCategory(jObjTmp.optJSONObject("ranking_category")));
					}
				}

				setCategories(resultArray);
			}
		}
	}

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconSelected() {
		return iconSelected;
	}

	public void setIconSelected(String iconSelected) {
		this.iconSelected = iconSelected;
	}

	public ArrayList<RankingUser> getTop() {
		return top;
	}

	public void setTop(ArrayList<RankingUser> top) {
		this.top = top;
	}

	public ArrayList<RankingCategory> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<RankingCategory> categories) {
		this.categories = categories;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}


}
