/*
 * Two constants, MANUAL and DATABASE; no behavior is attached to them here.
 */
package com.zenmeren.mdf;

public enum LastLocalSyncChangeCheckType {
	MANUAL, DATABASE
}
