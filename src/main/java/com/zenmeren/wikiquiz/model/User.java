/*
 * Models a user, built either empty with zeroed question counters or from a JSON object. On top of
 * the inherited fields it derives a full name, an admin check by role, a verified check from email
 * validity, and a login username that falls back to an empty string. checkHasSearchTerm matches a
 * friend-search term against the username and, depending on the first profile customization of the
 * current world, also against name, last name, phone or email.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.base.GenericJsonParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends BaseUser {

    public HashMap<String, String> fieldValues;

    public static final int USER_ROLE = 3000;
    public static final int ADMIN_ROLE = 4000;

    /**
     * The keys id, user_world_id, icon, username and name are read with getLong or getString,
     * which throw JSONException when absent; last_name, rank and level_icon use opt variants and
     * fall back to an empty string or zero.
     */
    public User(JSONObject jsonObject) throws JSONException {
        super();

        if (jsonObject == null) {
            GenericJsonParser.launchJsonException(getClass());
        }
        setOid(jsonObject.getLong("id"));
        setUserWorldId(jsonObject.getLong("user_world_id"));
        setIcon(jsonObject.getString("icon"));
        setUsername(jsonObject.getString("username"));
        setName(jsonObject.getString("name"));
        setLastName(jsonObject.optString("last_name"));
        setRank(jsonObject.optInt("rank"));

        // The level reuses the user's own id as its oid and carries only the icon from the JSON.
        Level l = new Level();
        l.setOid(getOid());
        l.setIcon(jsonObject.optString("level_icon"));
        setLevel(l);
    }

    public User() {
        super();
        setTotalQuestionsAdded(0);
        setTotalQuestionReviews(0);
        setTotalQuestionPoints(0);
    }

    public String getFullName() {
        // A missing last name read through optString is an empty string, so the result then ends
        // in a trailing space.
        return getName() + " " + getLastName();
    }

    public boolean isAdmin() {
        return getRole() == ADMIN_ROLE;
    }

    @Override
    public String getLoginUsername() {
        // Callers get an empty string, not the inherited value, whenever StringUtils.isJSONEmpty
        // reports that value empty.
        if (!StringUtils.isJSONEmpty(super.getLoginUsername())) {
            return super.getLoginUsername();
        }

        return "";
    }

    public boolean isVerified() {
        return getIsValidEmail();
    }


    /**** BUSQUEDA DE AMIGOS ****/

    public boolean checkHasSearchTerm(String searchTerm) {
        // Each field is lowercased before contains, but searchTerm is not, so the caller must pass
        // it lowercase: "Ana" never matches username "ana".
        boolean returnValue = false;
        ArrayList<WorldProfileCustomization> l = World.getCurrent().getProfileCustomization();
        // Only the first customization entry counts; with an empty list the match falls back to
        // the username alone, in the else branch.
        WorldProfileCustomization c = l.isEmpty() ? null : l.get(0);
        if (c != null) {
            if (this.getUsername().toLowerCase().contains(searchTerm)) {
                returnValue = true;
            } else if (
                            (c.getShowOpponentName())
                            &&
                            (
                                    (getName() != null && getName().toLowerCase().contains(searchTerm))
                                    ||
                                    (getLastName() != null && getLastName().toLowerCase().contains(searchTerm))
                            )
                    ) {
                returnValue = true;
            } else if ((c.getShowOpponentPhone()) && getPhone() != null && getPhone().contains(searchTerm)) {
                returnValue = true;
            } else if ((c.getShowOpponentEmail()) && getEmail() != null && getEmail().toLowerCase().contains(searchTerm)) {
                returnValue = true;
            }
        } else {
            returnValue = getUsername().toLowerCase().contains(searchTerm);
        }

        return returnValue;
    }

    public HashMap<String, String> getFieldValues() {
        return fieldValues;
    }

    public void setFieldValues(HashMap<String, String> fieldValues) {
        this.fieldValues = fieldValues;
    }
}
