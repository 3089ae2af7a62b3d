package com.zenmeren.wikiquiz.webservices.services.snsregistertoken;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Register SNS Token Service response.
 */
public class RegisterSNSTokenResponse extends BaseResponse {
}
