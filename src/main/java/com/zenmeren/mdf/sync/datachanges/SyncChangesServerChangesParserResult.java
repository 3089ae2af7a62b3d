/*
 * Carries the outcome of parsing a server sync response back to the web services that run a sync.
 * They branch on the result type: success, auth error, or anything else as an error. On success
 * they copy the sync token, the server lastSync, the received-change count and the key changes
 * into their own result. The list fields stay null until a setter fills them, while the change
 * count starts at 0.
 */
package com.zenmeren.mdf.sync.datachanges;

import java.util.ArrayList;

public class SyncChangesServerChangesParserResult {
	
	public static enum ResultType
	{
		SUCCESS,
		UNKNOWN,
		CONFLICTS_FOUND, 
		ERROR,
		AUTH_ERROR
	}
	
	private ResultType resultType;
	private String errorMessage;
	private Long lastSync;
	private ArrayList<SyncConflict> conflicts;
	private ArrayList<SyncServerKeyChange> keyChanges;
	private String syncToken;
	private int numChangesReceived = 0;
	
	public SyncChangesServerChangesParserResult() {
		super();
	}
	
	public ResultType getResultType() {
		return resultType;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String _errorMessage) {
		errorMessage = _errorMessage;
	}
	
	public Long getLastSync() {
		return lastSync;
	}

	public void setLastSync(Long _lastSync) {
		lastSync = _lastSync;
	}

	public String getSyncToken() {
		return syncToken;
	}

	public void setSyncToken(String syncToken) {
		this.syncToken = syncToken;
	}

	public void setResultType(ResultType _resultType) {
		resultType = _resultType;
	}
	
	public ArrayList<SyncConflict> getConflicts() {
		return conflicts;
	}
	
	public void setConflicts(ArrayList<SyncConflict> _conflicts) {
		conflicts = _conflicts;
	}
	
	public int getNumChangesReceived() {
		return numChangesReceived;
	}
	
	public void setNumChangesReceived(int _numChangesReceived) {
		numChangesReceived = _numChangesReceived;
	}
	
	/**
	 * Adds one received change, so a caller can tally changes one at a time instead of setting the
	 * total through setNumChangesReceived.
	 */
	public void addChange() {
		numChangesReceived++;
	}
	
	public ArrayList<SyncServerKeyChange> getKeyChanges() {
		return keyChanges;
	}
	
	public void setKeyChanges(ArrayList<SyncServerKeyChange> _keyChanges) {
		keyChanges = _keyChanges;
	}
	
	/**
	 * Builds a result whose type is ERROR and which carries the given message; every other field
	 * keeps its default of null, or 0 for the count.
	 */
	public static SyncChangesServerChangesParserResult errorResult(String errorMessage) {
		SyncChangesServerChangesParserResult result = new SyncChangesServerChangesParserResult();
		result.setErrorMessage(errorMessage);
		result.setResultType(ResultType.ERROR);
		return result;
	}
	
}
