package com.zenmeren.commons.webservice;

/**
 * Response of a service that changes data on the server; says whether the change was applied.
 * False until the parser sets it.
 */
public class BaseUpdaterResponse extends BaseServiceResponse {

	/**
	 * Defaults to false, so an answer that never reports success counts as a failure.
	 */
	private boolean success;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
