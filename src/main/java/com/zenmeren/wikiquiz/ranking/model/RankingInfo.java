/*
 * Builds a ranking summary from a JSON object by walking its keys and copying each recognized one
 * into a field, ignoring any other key. Numeric fields are read as strings through
 * JsonUtils.getJSONStringCheckingNull and parsed with Long.valueOf. The "top" array is split into
 * two lists, one of users and one of groups, read back through getTop and getTopGroups. After
 * construction the object is a plain mutable holder.
 */
package com.zenmeren.wikiquiz.ranking.model;

import com.zenmeren.wikiquiz.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingInfo {

	private Long rankingId;
	private String rankingName;
	private Long rankingCategoryId;
	private String rankingCategoryName;

	private Long total;
	private Long userPosition;

	private Long groupId;
	private String groupName;
	
	/**
	 * Both lists stay null when the JSON has no "top" key; when it has one, both are set, possibly
	 * empty.
	 */
	private ArrayList<RankingUser> top;
	private ArrayList<RankingGroup> topGroups;


	/**
	 * Key order in the JSON does not matter because each key is matched on its own; a field whose
	 * key is absent stays null.
	 */
	public RankingInfo(JSONObject json) {
		Iterator<String> it = json.keys();

		while (it.hasNext()) {
			String key = it.next();

			if ("ranking_id".equals(key)) {
				// Example: a ranking_id string "42" becomes 42L.
				setRankingId(Long.valueOf(JsonUtils.getJSONStringCheckingNull(json, key)));

			} else if ("ranking_name".equals(key)) {
				setRankingName(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("ranking_category_id".equals(key)) {
				setRankingCategoryId(Long.valueOf(JsonUtils.getJSONStringCheckingNull(json, key)));

			} else if ("ranking_category_name".equals(key)) {
				setRankingCategoryName(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("total".equals(key)) {
				setTotal(Long.valueOf(JsonUtils.getJSONStringCheckingNull(json, key)));

			} else if ("user_position".equals(key)) {
				setUserPosition(Long.valueOf(JsonUtils.getJSONStringCheckingNull(json, key)));

			} else if ("group_id".equals(key)) {
				setGroupId(Long.valueOf(JsonUtils.getJSONStringCheckingNull(json, key)));

			} else if ("group_name".equals(key)) {
				setGroupName(JsonUtils.getJSONStringCheckingNull(json, key));

			} else if ("top".equals(key)) {
				// Each entry holds either a "user" or a "group"
				JSONArray jArray = json.optJSONArray(key);
				ArrayList<RankingUser> usersArray = new ArrayList<RankingUser>();
				ArrayList<RankingGroup> groupsArray = new ArrayList<RankingGroup>();

				// A "top" value that is not an array still yields two empty lists rather than
				// null.
				if(jArray != null) {
					for(int i = 0; i < jArray.length(); i++) {
						JSONObject jObjTmp = jArray.optJSONObject(i);

						if(jObjTmp != null) {
							// An entry carrying both keys counts only as a user, and one with
							// neither is dropped; for example [{user},{group},{}] gives one user
							// and one group.
							if(jObjTmp.has("user")) {
								usersArray.add(new RankingUser(jObjTmp.optJSONObject("user")));
							} else if(jObjTmp.has("group")) {
								groupsArray.add(new RankingGroup(jObjTmp.optJSONObject("group")));
							}
						}
					}
				}

				// Both setters run together, so the two lists always come from the same "top"
				// array.
				setTop(usersArray);
				setTopGroups(groupsArray);
			}
		}

	}

	public Long getRankingId() {
		return rankingId;
	}

	public void setRankingId(Long lId) {
		this.rankingId = lId;
	}

	public String getRankingName() {
		return rankingName;
	}

	public void setRankingName(String sName) {
		this.rankingName = sName;
	}

	public Long getRankingCategoryId() {
		return rankingCategoryId;
	}

	public void setRankingCategoryId(Long rankingCategoryId) {
		this.rankingCategoryId = rankingCategoryId;
	}

	public String getRankingCategoryName() {
		return rankingCategoryName;
	}

	public void setRankingCategoryName(String rankingCategoryName) {
		this.rankingCategoryName = rankingCategoryName;
	}

	public Long getTotal() {
		return total;
	}

	public void setTotal(Long totals) {
		this.total = totals;
	}

	public Long getUserPosition() {
		return userPosition;
	}

	public void setUserPosition(Long userPosition) {
		this.userPosition = userPosition;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public ArrayList<RankingUser> getTop() {
		return top;
	}

	public void setTop(ArrayList<RankingUser> top) {
		this.top = top;
	}

	public ArrayList<RankingGroup> getTopGroups() {
		return topGroups;
	}

	public void setTopGroups(ArrayList<RankingGroup> topGroups) {
		this.topGroups = topGroups;
	}

}
