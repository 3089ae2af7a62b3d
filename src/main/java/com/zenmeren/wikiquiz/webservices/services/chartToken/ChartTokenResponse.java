package com.zenmeren.wikiquiz.webservices.services.chartToken;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Class that represents the chart token of the user
 */
public class ChartTokenResponse extends BaseResponse {

    /**
     * Chart token.
     */
    private String token;

    //////////////////////
    // GETTERS & SETTERS
    /////////////////////

    public String getChartToken() {
        return token;
    }

    public void setChartToken(String token) {
        this.token = token;
    }
}
