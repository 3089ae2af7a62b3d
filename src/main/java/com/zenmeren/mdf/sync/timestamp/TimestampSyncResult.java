/*
 * Result holder built through two factories that fill either the flag and value or the flag and
 * message; any field a factory does not set keeps its default of false or null.
 */
package com.zenmeren.mdf.sync.timestamp;

/**
 * Outcome of asking the server for its current timestamp; timestamp is set only on success.
 */
public class TimestampSyncResult {

	private boolean success;

	private Long timestamp;

	private String errorMessage;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * The long argument is boxed into the Long field, so results made here never return a null
	 * timestamp.
	 */
	public static TimestampSyncResult successResultWithTimestamp(long timestamp) {
		TimestampSyncResult result = new TimestampSyncResult();
		result.setSuccess(true);
		result.setTimestamp(timestamp);
		return result;
	}

	/**
	 * The timestamp stays null, so getTimestamp must not be unboxed on an error result.
	 */
	public static TimestampSyncResult errorResultWithMessage(String errorMessage) {
		TimestampSyncResult result = new TimestampSyncResult();
		result.setSuccess(false);
		result.setErrorMessage(errorMessage);
		return result;
	}
}
