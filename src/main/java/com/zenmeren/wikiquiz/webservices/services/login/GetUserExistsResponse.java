/*
 * Holds the two values GetUserExistsParser reads from result, whether the user exists and the
 * validation status, on top of the base response fields.
 */
package com.zenmeren.wikiquiz.webservices.services.login;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class GetUserExistsResponse extends BaseResponse {

	private boolean exists;
	private int validatedStatus;

	public void setExists(boolean exists) { this.exists = exists; }
	public boolean isExists() { return exists; }
	public void setValidatedStatus(int validatedStatus) { this.validatedStatus = validatedStatus; }
	public int getValidatedStatus() { return validatedStatus; }

}
