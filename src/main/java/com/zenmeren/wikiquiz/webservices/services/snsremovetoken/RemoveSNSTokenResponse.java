package com.zenmeren.wikiquiz.webservices.services.snsremovetoken;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Remove SNS Token Service response.
 */
public class RemoveSNSTokenResponse extends BaseResponse {
}
