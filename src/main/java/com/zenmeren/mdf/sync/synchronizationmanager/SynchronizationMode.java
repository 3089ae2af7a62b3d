/*
 * Distinguishes manual from periodic synchronization.
 */
package com.zenmeren.mdf.sync.synchronizationmanager;

public enum SynchronizationMode {
	SYNCHRONIZATION_MANUAL,
	SYNCHRONIZATION_PERIODIC
}
