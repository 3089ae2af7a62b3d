/*
 * Parses the icons service reply, copying each entry of the icons object into
 * WikiQuizApplicationCache as a key/value string and recording the reply's icons_version as the
 * last known icons version. The argument is the raw body: "503" only flags maintenance, null
 * throws inside the try, and any exception is printed and the response returned as filled so far.
 */
package com.zenmeren.wikiquiz.webservices.services.icon;

import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.Iterator;

import org.json.JSONObject;

public class IconsParser extends BaseParser<IconsResponse> {

    @Override
    public IconsResponse parse(String worldId) {
        IconsResponse response = new IconsResponse();
        if (worldId != null)
            LogUtils.d(worldId);
        try {
            if (worldId != null && worldId.equals("503"))
                response.setAppInMainteinance(true);
            else {
                if (worldId != null) {
                    JSONObject data = new JSONObject(worldId);
                    super.checkResponseError(data);

                    if (data != null) {
                        // optLong yields 0 when icons_version is missing, and that 0 is what gets
                        // stored as the last icons version below.
                        response.setIconsVersion(data.optLong("icons_version"));
                        JSONObject icons = data.optJSONObject("icons");

                        if (icons != null) {
                            Iterator<String> iter = icons.keys();
                            // Each entry is saved as soon as it is read, so an exception part-way
                            // through leaves the earlier icons already in the cache.
                            while (iter.hasNext()) {
                                String key = iter.next();
                                String value = icons.getString(key);
                                WikiQuizApplicationCache.getCurrent().saveString(key,value);
                            }
                        }
                        // The version is stored even when the icons object is absent.
                        WikiQuizApplicationCache.getInstance().setLastVersionIcons(response.getIconsVersion());
                    }
                    response.setVersionError(data.optBoolean("version_error", false));
                    response.setLogout(data.optBoolean("logout", false));
                    if (data.optBoolean("success"))
                        response.setSuccess(true);
                    if (!(data.optString("message").equals("")))
                        response.setErrorMessage(data.optString("message"));
                }
                else
                    throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
