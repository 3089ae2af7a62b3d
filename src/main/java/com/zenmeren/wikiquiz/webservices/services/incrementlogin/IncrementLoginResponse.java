/*
 * Adds no fields; IncrementLoginParser fills only the inherited BaseResponse flags.
 */
package com.zenmeren.wikiquiz.webservices.services.incrementlogin;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class IncrementLoginResponse extends BaseResponse {
}
