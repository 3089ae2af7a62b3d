/*
 * Builds an uncached GET for icons with token and icons version in the path, e.g. token abc and
 * version 7 give ICONS/abc/7; both values are also added as JSON content.
 */
package com.zenmeren.wikiquiz.webservices.services.icon;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class IconsRequest extends BaseRequest {

    public IconsRequest(String token, long version) {
        setId("ICONS");
        setMethod("GET");
        setUrl(ServiceResources.Path.ICONS + "/" + token + "/" + version);
        setCacheable(false);
        addJSONContent("world_token", token);
        addJSONContent("show_all", version);
    }
}
