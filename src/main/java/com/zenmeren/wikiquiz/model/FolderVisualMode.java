/*
 * Visual settings for a folder, parsed from JSON, plus a helper that turns the icon tint into a
 * color int.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.base.GenericJsonParser;
import com.zenmeren.wikiquiz.utils.ColorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FolderVisualMode extends BaseFolderVisualMode {

    public FolderVisualMode() {
        super();
    }

    /**
     * icon_type, show_more_info, tile_background_opacity, show_lines and show_background_image are
     * required and throw JSONException if absent. The other fields are optional, and
     * show_tile_background, tile_is_parent_color and show_title default to true while
     * parent_color_veil defaults to false.
     */
    public FolderVisualMode(JSONObject obj) throws JSONException {
        super();
        if (obj == null) GenericJsonParser.launchJsonException(getClass());
        setIconType(obj.getInt("icon_type"));
        setIconTint(obj.optString("icon_tint"));
        setShowMoreInfo(obj.getBoolean("show_more_info"));
        // The JSON double is narrowed to float.
        setTileBackgroundOpacity((float) obj.getDouble("tile_background_opacity"));
        setShowLines(obj.getBoolean("show_lines"));
        setShowBackgroundImage(obj.getBoolean("show_background_image"));
        setBackgroundImage(obj.optString("background_image"));
        setBackgroundImageSize(obj.optInt("background_image_size"));
        setShowTileBackground(obj.optBoolean("show_tile_background", true));
        setTileIsParentColor(obj.optBoolean("tile_is_parent_color", true));
        setParentColorVeil(obj.optBoolean("parent_color_veil", false));
        setShowTitle(obj.optBoolean("show_title", true));
        setCanvasColor(obj.optString("canvas_color"));
    }

    /**
     * Si el color de test del icono viene vacio pondrá el blanco
     */
    public int getIconTintInt() {
        // The stored tint has no leading '#', so "00ff00" is parsed as "#00ff00"; null or ""
        // yields white.
        if (getIconTint() != null && !getIconTint().equals("")) {
            return ColorUtils.parseColor("#" + getIconTint());
        } else {
            return ColorUtils.parseColor("#ffffff");
        }
    }
}
