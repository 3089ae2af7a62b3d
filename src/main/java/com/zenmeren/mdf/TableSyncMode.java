package com.zenmeren.mdf;

/**
 * Direction in which the rows of a table travel during a sync.
 */
public enum TableSyncMode {
	TableSyncModeNone, TableSyncModeRead, TableSyncModeWrite, TableSyncModeReadWrite
}
