/*
 * Holds a world's profile-visibility switches, built either empty or from JSON under a given world
 * id. The JSON constructor reads the opponent flags, which default to hidden, and the
 * profile-section flags, which default to shown. It then calls linkIfExists and save, so building
 * one from JSON also persists it.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.base.GenericJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class WorldProfileCustomization extends BaseWorldProfileCustomization {

    public WorldProfileCustomization() {
        super();
    }

    public WorldProfileCustomization(JSONObject json, Long worldId) throws JSONException {
        super();

        if (json == null) {
            GenericJsonParser.launchJsonException(getClass());
            // Stops here so no field is read from a null object if the call above returns
            // normally.
            return;
        }

        // The world id serves as both primary key and world id; intValue truncates values outside
        // int range, and a null worldId throws NullPointerException.
        setOid(worldId);
        setWorldId(worldId.intValue());

        setShowOpponentProfile(json.optBoolean("show_opponent_profile", false));
        setShowOpponentEmail(json.optBoolean("show_opponent_email", false));
        setShowOpponentName(json.optBoolean("show_opponent_name", false));
        setShowOpponentPhone(json.optBoolean("show_opponent_phone", false));

        setShowProfileSummary(json.optBoolean("show_profile_summary", true));
        setShowProfileLevel(json.optBoolean("show_profile_level", true));
        setShowProfileChallenges(json.optBoolean("show_profile_challenges", true));
        setShowProfileGroups(json.optBoolean("show_profile_groups", true));
        setShowProfileKnowledge(json.optBoolean("show_profile_knowledge", true));
        setShowProfileRankings(json.optBoolean("show_profile_rankings", true));

        linkIfExists();
        save();
    }

}
