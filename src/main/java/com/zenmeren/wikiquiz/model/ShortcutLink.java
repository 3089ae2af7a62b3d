/*
 * Shortcut link model built from a JSON object's resource, sub_type and shortcut_tab_id fields,
 * with missing keys read as empty strings. getShortcutType logs the raw sub type and maps it
 * through ShortcutType.getShortCutType.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.base.GenericJsonParser;
import com.zenmeren.wikiquiz.docs.model.ShortcutType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShortcutLink model
 */
public class ShortcutLink extends BaseShortcutLink {
    public ShortcutLink() {
    }

    public ShortcutLink(JSONObject jsonLink) throws JSONException {
        super();

        if (jsonLink == null) {
            GenericJsonParser.launchJsonException(getClass());
        }
        setResource(jsonLink.optString("resource"));
        setSubType(jsonLink.optString("sub_type"));
        setShortcutTabId(jsonLink.optString("shortcut_tab_id"));
    }

    public ShortcutType getShortcutType(){
        LogUtils.d("ShortcutType: "+getSubType());
        // Whatever ShortcutType.getShortCutType does with an empty or unknown sub type is what
        // callers receive.
        return ShortcutType.getShortCutType(super.getSubType());
    }
}
