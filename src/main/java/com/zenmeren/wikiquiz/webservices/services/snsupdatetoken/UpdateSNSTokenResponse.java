/*
 * Response type for the token update; it adds nothing beyond the BaseResponse fields.
 */
package com.zenmeren.wikiquiz.webservices.services.snsupdatetoken;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class UpdateSNSTokenResponse extends BaseResponse {

}
