/*
 * Receives the outcome of an asynchronous last-change request: both timestamps, an error message,
 * or an authentication failure.
 */
package com.zenmeren.mdf.sync.lastchange;

public interface ILastChangeListener {

	void lastChangeObtainedWithCurrentTimestamp(Long lastChange, Long currentTimestamp);
	
	void errorObtainingLastChange(String errorMessage);
	
	void authErrorObtainingLastChange();
}
