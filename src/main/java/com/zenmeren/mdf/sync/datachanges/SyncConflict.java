/*
 * Pairs the remote and the local version of one table object that clash during sync; the parser
 * result can hold a list of these pairs.
 */
package com.zenmeren.mdf.sync.datachanges;

import com.zenmeren.mdf.BaseTableObject;

public class SyncConflict {

	private BaseTableObject localObject;
	private BaseTableObject remoteObject;
	
	/**
	 * The constructor takes the remote object first and the local object second.
	 */
	public SyncConflict(BaseTableObject _remoteObject, BaseTableObject _localObject) {
		super();
		remoteObject = _remoteObject;
		localObject = _localObject;
	}
	
	public BaseTableObject getLocalObject() {
		return localObject;
	}
	
	public void setLocalObject(BaseTableObject localObject) {
		this.localObject = localObject;
	}
	
	public BaseTableObject getRemoteObject() {
		return remoteObject;
	}
	
	public void setRemoteObject(BaseTableObject remoteObject) {
		this.remoteObject = remoteObject;
	}
	

	
}
