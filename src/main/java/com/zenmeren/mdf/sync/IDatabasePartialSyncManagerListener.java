/*
 * Receives partial sync events: a start notice, then success with change counts, an error message
 * or an auth failure.
 */
package com.zenmeren.mdf.sync;

public interface IDatabasePartialSyncManagerListener {
    
    public void partialDataSyncStarted();

    public void partialDataSyncSuccess(int numChangesSent,
            int numChangesReceived);

    public void partialDataSyncError(String errorMessage);
    
    public void partialDataSyncAuthError();
}
