/*
 * Carries the outcome of a whole sync run as one value. Its type says whether the run succeeded,
 * failed, or was rejected for authentication, and the other fields are filled only for the
 * matching case. Each of the three static factories sets the type together with the fields that
 * case uses. The setters let a caller build or adjust a result by hand.
 */
package com.zenmeren.mdf.sync.datachanges;

import java.util.ArrayList;

public class SyncChangesResult {

	private Long lastSync;
	private String syncToken;
	private int numChangesSent, numChangesReceived;
	private String errorMessage;
	private SyncChangesResultType type;
	/**
	 * Stores the list passed to setKeyChanges or successResult as is, not a copy; only the success
	 * factory sets it, so it stays null in error results.
	 */
	private ArrayList<SyncServerKeyChange> keyChanges;
	
	public boolean isAuthError(){
		return false;
	}

	public SyncChangesResultType getType() {
		return type;
	}

	public void setType(SyncChangesResultType type) {
		this.type = type;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getSyncToken() {
		return syncToken;
	}

	public void setSyncToken(String syncToken) {
		this.syncToken = syncToken;
	}

	public Long getLastSync() {
		return lastSync;
	}

	public void setLastSync(Long lastSync) {
		this.lastSync = lastSync;
	}

	public int getNumChangesSent() {
		return numChangesSent;
	}

	public void setNumChangesSent(int numChangesSent) {
		this.numChangesSent = numChangesSent;
	}

	public int getNumChangesReceived() {
		return numChangesReceived;
	}

	public void setNumChangesReceived(int numChangesReceived) {
		this.numChangesReceived = numChangesReceived;
	}
	
	public ArrayList<SyncServerKeyChange> getKeyChanges() {
		return keyChanges;
	}

	public void setKeyChanges(ArrayList<SyncServerKeyChange> keyChanges) {
		this.keyChanges = keyChanges;
	}

	/**
	 * Leaves lastSync and keyChanges null and both counters at zero; only the type and the message
	 * are set.
	 */
	public static SyncChangesResult errorResultWithMessage(String msg){
		SyncChangesResult result = new SyncChangesResult();
		result.setType(SyncChangesResultType.ERROR);
		result.setErrorMessage(msg);
		return result;
	}

	/**
	 * Sets no message, so getErrorMessage returns null for an authentication failure.
	 */
	public static SyncChangesResult authErrorResult(){
		SyncChangesResult result = new SyncChangesResult();
		result.setType(SyncChangesResultType.AUTH_ERROR);
		return result;
	}
	
	/**
	 * This is the only factory that fills lastSync, the token, the counters and the key changes.
	 * Its arguments go into the fields without checks, so null values pass through unchanged.
	 */
	public static  SyncChangesResult successResult(String syncToken, Long lastSync, int numChangesSent, int numChangesReceived, ArrayList<SyncServerKeyChange> keyChanges){
		SyncChangesResult result = new SyncChangesResult();
		result.setType(SyncChangesResultType.SUCCESS);
		result.setLastSync(lastSync);
		result.setSyncToken(syncToken);
		result.setNumChangesSent(numChangesSent);
		result.setNumChangesReceived(numChangesReceived);
		result.setKeyChanges(keyChanges);
		return result;
	}
	

}
