/*
 * Holds the outcome of a last-change request; the type decides which other fields carry data, and
 * the three static factories fill them to match.
 */
package com.zenmeren.mdf.sync.lastchange;

public class LastChangeSyncResult {

	/**
	 * SUCCESS sets lastChange and currentTimestamp, ERROR sets errorMessage, AUTH_ERROR sets none;
	 * the fields a type does not use stay null.
	 */
	private LastChangeSyncResultType type;
	
	private Long lastChange;
	
	private Long currentTimestamp;
	
	/**
	 * Can be null, for example when the server sent an error code without a message attribute.
	 */
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public LastChangeSyncResultType getType() {
		return type;
	}

	public void setType(LastChangeSyncResultType type) {
		this.type = type;
	}

	public Long getLastChange() {
		return lastChange;
	}
	
	public void setLastChange(Long lastChange) {
		this.lastChange = lastChange;
	}

	public Long getCurrentTimestamp() {
		return currentTimestamp;
	}
	
	public void setCurrentTimestamp(Long currentTimestamp) {
		this.currentTimestamp = currentTimestamp;
	}
	
	public static LastChangeSyncResult errorResultWithMessage(String errorMessage) {
		LastChangeSyncResult result = new LastChangeSyncResult();
		result.setType(LastChangeSyncResultType.ERROR);
		result.setErrorMessage(errorMessage);
		return result;
	}
	
	public static LastChangeSyncResult authErrorResult() {
		LastChangeSyncResult result = new LastChangeSyncResult();
		result.setType(LastChangeSyncResultType.AUTH_ERROR);
		return result;
	}
	
	/**
	 * Takes primitive longs that are boxed into the Long fields, so a result built here never has
	 * null timestamps.
	 */
	public static LastChangeSyncResult successResultWithLastChangeAndCurrentTiemstamp(long lastChange, long currentTimestamp){
		LastChangeSyncResult result = new LastChangeSyncResult();
		result.setType(LastChangeSyncResultType.SUCCESS);
		result.setLastChange(lastChange);
		result.setCurrentTimestamp(currentTimestamp);
		return result;
	}
	
}
