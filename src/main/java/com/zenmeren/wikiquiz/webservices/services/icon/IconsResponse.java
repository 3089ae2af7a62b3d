/*
 * Holds the icons_version read by IconsParser, which is 0 when the reply lacks it, alongside the
 * BaseResponse flags.
 */
package com.zenmeren.wikiquiz.webservices.services.icon;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class IconsResponse extends BaseResponse {

    public long iconsVersion;

    public long getIconsVersion() {
        return iconsVersion;

    }

    public void setIconsVersion(long iconsVersion) {
        this.iconsVersion = iconsVersion;
    }
}
