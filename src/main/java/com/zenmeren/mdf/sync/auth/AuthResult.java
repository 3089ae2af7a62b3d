/*
 * Carries the outcome of an authentication attempt, built through the two factories: a success
 * holds AuthInfo and leaves errorMessage null, while a failure holds the message and leaves
 * authInfo null.
 */
package com.zenmeren.mdf.sync.auth;

public class AuthResult {

	private boolean success;
	private AuthInfo authInfo;
	private String errorMessage;

	/**
	 * A bare instance reads as unsuccessful, with no info or message until the setters fill it.
	 */
	public AuthResult() {
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public static AuthResult createSuccessResult(AuthInfo authInfo) {
		AuthResult authResult = new AuthResult();
		authResult.setSuccess(true);
		authResult.setAuthInfo(authInfo);
		return authResult;
	}

	public static AuthResult createErrorResult(String errorMessage) {
		AuthResult authResult = new AuthResult();
		authResult.setSuccess(false);
		authResult.setErrorMessage(errorMessage);
		return authResult;
	}
}
