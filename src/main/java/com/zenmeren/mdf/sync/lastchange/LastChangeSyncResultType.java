/*
 * Outcome kinds of a last-change request; each decides which result fields hold data.
 */
package com.zenmeren.mdf.sync.lastchange;

public enum LastChangeSyncResultType {
	SUCCESS,
	ERROR,
	AUTH_ERROR,
}
