/*
 * Lists the three outcomes a SyncChangesSendResult can report.
 */
package com.zenmeren.mdf.sync.datachanges;

public enum SyncChangesSendResultType {
	
	SUCCESS, ERROR, AUTH_ERROR

}
