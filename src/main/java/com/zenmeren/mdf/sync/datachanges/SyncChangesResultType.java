/*
 * Lists the three outcomes a SyncChangesResult can report.
 */
package com.zenmeren.mdf.sync.datachanges;

public enum SyncChangesResultType {
	
	SUCCESS, ERROR, AUTH_ERROR

}
