/*
 * Holds the flag and message of one ack attempt; the two factories fill them together, and the
 * setters can change either later.
 */
package com.zenmeren.mdf.sync.ack;

/**
 * Outcome of sending the ack of a sync to the server.
 */
public class AckSyncResult {

	private boolean success;

	private String errorMessage;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public static AckSyncResult successResult() {
		AckSyncResult result = new AckSyncResult();
		result.setSuccess(true);
		return result;
	}

	/**
	 * Results built by successResult leave the message null.
	 */
	public static AckSyncResult errorResultWithMessage(String errorMessage) {
		AckSyncResult result = new AckSyncResult();
		result.setSuccess(false);
		result.setErrorMessage(errorMessage);
		return result;
	}
}
