/*
 * Public-field record of a table name with an old and a new key value.
 */
package com.zenmeren.mdf.sync.datachanges;

public class SyncServerKeyChange {
	
	public String tableName;
	public Long oldPK;
	public Long newPK;

}
