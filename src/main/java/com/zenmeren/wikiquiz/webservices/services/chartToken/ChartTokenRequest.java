/*
 * Builds a non-cacheable GET request whose URL ends with the world token taken from the LoginUtils
 * singleton.
 */
package com.zenmeren.wikiquiz.webservices.services.chartToken;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Gets the chart token of the user
 */
public class ChartTokenRequest extends BaseRequest {

    /**
     * Constructor
     */
    public ChartTokenRequest() {
        super();
        setId("CHART_TOKEN");
        setMethod("GET");
        // The token is read when the request is constructed, not when it is sent.
        setUrl(ServiceResources.Path.CHART_TOKEN + "/" + LoginUtils.getInstance().getWorldToken());
        setCacheable(false);
    }
}
