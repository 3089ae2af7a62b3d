/*
 * Drives synchronization of a BaseDatabase with a server. Setters push device and credential
 * values into both a DatabaseUserInfo and the database. Each sync run is a
 * SynchronizationOperation built over one shared DatabaseSyncManager, and it reports back through
 * the ISynchronizationOperationListener callbacks implemented here. Runs start manually through
 * startUpdate or doStartNewOperation, or periodically from a schedule on m_Scheduler that a helper
 * thread keeps alive. Each callback routes its event by the mode on entry: a periodic-mode event
 * becomes a local broadcast or is dropped and never reaches listeners, while a manual-mode event
 * goes to the listeners, with a broadcast too when m_bPostAlwaysNotification is set.
 */
package com.zenmeren.mdf.sync.synchronizationmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.sync.DatabaseSyncManager;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParserResult;
import com.zenmeren.mdf.sync.datachanges.SyncConflict;
import com.zenmeren.mdf.sync.synchronizationmanager.operation.ISynchronizationOperationListener;
import com.zenmeren.mdf.sync.synchronizationmanager.operation.SynchronizationOperation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The Class SynchronizationManager.
 *
 * Encapsulates the database synchronization process. Also support the optional synchronization
 * of auxiliary files in a background thread.
 */
@SuppressWarnings("SameParameterValue")
public class SynchronizationManager implements ISynchronizationOperationListener {
	/**
	 * Action of the local broadcast sent by sendNotification; receivers read the
	 * SynchronizationNotification from the extra keyed by SYNCHRONIZATION_INTENT_EXTRA.
	 */
	public static final String SYNCHRONIZATION_BROADCAST_INTENT = "SYNC_BROADCAST_INTENT"; //$NON-NLS-1$
	public static final String SYNCHRONIZATION_INTENT_EXTRA = "SYNC_BROADCAST_EXTRA"; //$NON-NLS-1$

	/**
	 * Values carried as the notification type in each broadcast; each callback below picks one,
	 * for example onDataSyncError sends NOTIFICATION_UPDATE_FAIL with the error text, and
	 * onFileSyncFinished sends that same type.
	 */
	public static final String NOTIFICATION_UPDATE_DID_START = "NOTIFICATION_UPDATE_DID_START"; //$NON-NLS-1$
	public static final String NOTIFICATION_UPDATE_DID_FINISH = "NOTIFICATION_UPDATE_DID_FINISH"; //$NON-NLS-1$
	public static final String NOTIFICATION_UPDATE_FAIL = "NOTIFICATION_UPDATE_FAIL"; //$NON-NLS-1$
	public static final String NOTIFICATION_UPDATE_UP_TO_DATE = "NOTIFICATION_UPDATE_UP_TO_DATE"; //$NON-NLS-1$
	public static final String NOTIFICATION_UPDATE_FILES_DOWNLOAD_DID_FINISH = "NOTIFICATION_UPDATE_FILES_DOWNLOAD_DID_FINISH"; //$NON-NLS-1$
	public static final String NOTIFICATION_UPDATE_FILES_UPLOAD_DID_FINISH = "NOTIFICATION_UPDATE_FILES_UPLOAD_DID_FINISH"; //$NON-NLS-1$
	public static final String NOTIFICATION_UPDATE_FILE_SYNCHRONIZATION_FINISHED = "NOTIFICATION_UPDATE_FILE_SYNCHRONIZATION_FINISHED"; //$NON-NLS-1$
	public static final String NOTIFICATION_UPDATE_AUTH_ERROR = "NOTIFICATION_UPDATE_AUTH_ERROR";
	public static final String NOTIFICATION_NOT_SYNC_BECAUSE_NOT_LOCAL_CHANGES = "NOTIFICATION_NOT_SYNC_BECAUSE_NOT_LOCAL_CHANGES";

	private static final Long DEFAULT_DEVICE_ID = 9999L;

	/**
	 * Default period between scheduled runs, read as seconds by the schedulers, so 3600 gives one
	 * hour between runs.
	 */
	private static final int DEFAULT_FREQUENCY_UPDATE = 3600;
	/**
	 * Path inside the application's assets that initialLoad opens as the initial data package.
	 */
	private static final String INITIAL_PACKAGE_DEFAULT_NAME = "database/initial-download.zip"; //$NON-NLS-1$

	private String m_sDatabasePath;
	private String m_sSynchronizationURL;
	private String m_sAppVersion;
	private Context m_Context;
	private int m_iUpdateFrequency;
	private String m_sInitialPackagename;
	/**
	 * Decides how callbacks route events; every callback reads it on entry, and the constructor,
	 * startUpdate, both periodic start methods and setSynchronizationMode write it.
	 */
	private SynchronizationMode m_smSynchronizationMode;

	private BaseDatabase m_Database;
	private String m_sImageCacheFolderPath;
	/**
	 * Operation currently reporting to this manager; each start replaces it, and
	 * stopPeriodicUpdates and setSynchronizationMode detach, cancel and clear it.
	 */
	private SynchronizationOperation m_soOperation;
	private DatabaseUserInfo m_dbUserInfo;
	private String m_sSyncAppVersion;

	/**
	 * Is it necessary to send a notification when an operation finishes?
	 */
	private boolean m_bPostAlwaysNotification;

	/**
	 * Registered listeners; the callbacks iterate a copy, so a listener can add or remove
	 * listeners while being notified without a ConcurrentModificationException.
	 */
	private ArrayList<ISynchronizationManagerListener> m_alListeners = new ArrayList<>();

	/**
	 * Runs the periodic runnable; each periodic start calls stopPeriodicUpdates first, which shuts
	 * this first single-thread pool down and sets the field to null, and initScheduler then builds
	 * a pool of 10 threads.
	 */
	private ScheduledExecutorService m_Scheduler = Executors.newScheduledThreadPool(1);
	/**
	 * Count of periodic runs since the last stop, used only in the log line of the periodic
	 * runnable and reset to 0 by stopPeriodicUpdates.
	 */
	private int m_numSincronizacion = 0;
	private DatabaseSyncManager m_DatabaseSyncManager;
	/**
	 * True between a periodic start and the next stop; together with periodic mode it makes a
	 * further start call do nothing.
	 */
	private boolean periodicUpdatesActive;
	/**
	 * Captured by startUpdate: true when a manual sync interrupted an active schedule, which tells
	 * the outcome callbacks to restart the schedule.
	 */
	private boolean restartPeriodicUpdatesAfterManualSync;

	/**
	 * Sincronization control method. Prepare and do de synchronization action.
	 */
	private Runnable m_rSynchronizationPeriodicRunnable = new Runnable() {
		@Override
		public void run() {
			// The counter is post-incremented, so the first run after a stop logs 0.
			LogUtils.d("SynchronizationManager --> Petición periódica de sincronización " + (m_numSincronizacion++) + " Frequency: " + m_iUpdateFrequency);
			// Periodic runs use the queued start, so without a connection they report an error
			// only when m_bPostAlwaysNotification is set.
			doStartNewOperation();
		}
	};

	/**
	 * The constructor
	 *
	 * @param pContext    The aplcation context
	 * @param pDatabase   The database to synchronize
	 * @param sUrlService The URL of the synchronization server
	 */
	public SynchronizationManager(Context pContext, BaseDatabase pDatabase, String sUrlService, Handler handler) {
		m_Context = pContext;
		m_sInitialPackagename = INITIAL_PACKAGE_DEFAULT_NAME;
		m_sSynchronizationURL = sUrlService;
		m_dbUserInfo = new DatabaseUserInfo();
		m_Database = pDatabase;
		// The database gets a default device id until setDatabaseDeviceId sets one.
		m_Database.setDeviceId(DEFAULT_DEVICE_ID);

		// One DatabaseSyncManager, built with the handler, the database and the URL, is shared by
		// every SynchronizationOperation created below and by initialLoad.
		m_DatabaseSyncManager = new DatabaseSyncManager(handler, m_Database, m_sSynchronizationURL);

		m_sSyncAppVersion = "";
		m_alListeners = new ArrayList<>();
		// A new manager starts in manual mode with the one-hour default period; no schedule runs
		// until a periodic start method is called.
		m_smSynchronizationMode = SynchronizationMode.SYNCHRONIZATION_MANUAL;
		m_iUpdateFrequency = DEFAULT_FREQUENCY_UPDATE;
	}

	public DatabaseSyncManager getDatabaseSyncManager() {
		return m_DatabaseSyncManager;
	}

	/**
	 * An important method that must be called to ensure that the synchronization operations and listeners cease to be active.
	 */
	public void close() {
		// Stopping shuts the scheduler down and detaches and cancels the current operation;
		// listeners stay registered and the database stays open, which closeDatabase handles.
		stopPeriodicUpdates();
	}

	/**
	 * Are all notifications sent or only some error?.
	 *
	 * @return
	 */
	public boolean isPostAlwaysNotification() {
		return m_bPostAlwaysNotification;
	}

	/**
	 * Sets whether all notifications are sent or only some errors.
	 *
	 * @param value
	 */
	public void setPostAlwaysNotification(boolean value) {
		m_bPostAlwaysNotification = value;
	}

	/**
	 * Is there internet connection?.
	 *
	 * @return true if there is, false otherwise.
	 */
	public boolean isInternetReachable() {
		return NetworkUtils.isNetworkAvailable(m_Context);
	}

	/**
	 * Starts a new sync operation if there is internet connection; otherwise notifies the listeners
	 * when all notifications are posted.
	 */
	public void doStartNewOperation() {
		// Without a connection no operation is created; the error reaches listeners only when
		// m_bPostAlwaysNotification is set, and it goes to them directly even in periodic mode,
		// with no broadcast.
		if (isInternetReachable()) {
			m_soOperation = new SynchronizationOperation(m_DatabaseSyncManager);
			// The operation reports every stage back to this manager through the callbacks below,
			// which do the mode-dependent routing.
			m_soOperation.setSynchronizationOperationListener(this);

			m_soOperation.start();
		} else {
			if (m_bPostAlwaysNotification) {
				for (ISynchronizationManagerListener isml : m_alListeners)
					isml.dataSyncError(this, "No hay conexión a internet"); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Starts a new sync operation forcing the remote update.
	 */
	public void doStartNewOperationWithoutQueue() {
		if (isInternetReachable()) {
			LogUtils.d("SynchronizationManager --> doStartNewOperationWithoutQueue");
			m_soOperation = new SynchronizationOperation(m_DatabaseSyncManager);
			m_soOperation.setSynchronizationOperationListener(this);
			// Besides forcing the remote update, this differs from doStartNewOperation only in its
			// error path: a missing connection is reported to every listener whatever the flags.
			m_soOperation.setForceRemoteUpdate(true);

			m_soOperation.start();
		} else {
			for (ISynchronizationManagerListener isml : m_alListeners)
				isml.dataSyncError(this, "No hay conexión a internet"); //$NON-NLS-1$
		}
	}

	/**
	 * Sets the database path.
	 *
	 * @param value
	 *            The value.
	 */
	public void setDatabasePath(String value) {
		// The path is stored before opening; opening failures are only logged, so the method
		// returns normally even when the database could not be opened or created.
		m_sDatabasePath = value;

		if (m_Database != null) {
			try {
				m_Database.openOrCreateWithPath(new File(m_sDatabasePath));
			} catch (Exception ex) {
				Log.e("SynchronizationManager", "Error al crear la base de datos");
			}
		}
	}

	/**
	 * Performs an initial load of data from a compressed file, only if the database was never synchronized.
	 *
	 * @return true if everything went well, false otherwise.
	 */
	public boolean initialLoad() {
		// Runs only for a database never synchronized, meaning a null or 0 last sync; otherwise it
		// returns false without touching the assets.
		if (m_Database != null && (m_Database.getLastSync() == null || m_Database.getLastSync() == 0L)) {
			try {
				LogUtils.d("SynchronizationManager --> Carga inicial desde zip");

				// Opens the package from the application's assets, so an IOException here, an
				// absent or unreadable asset, makes the method return false.
				InputStream isZipData = m_Context.getAssets().open(m_sInitialPackagename);
				SyncChangesServerChangesParserResult scsrRes = m_DatabaseSyncManager.processInitialDownload(isZipData);

				// Any result type other than SUCCESS falls through to false, just as an
				// IOException does.
				if (scsrRes.getResultType() == SyncChangesServerChangesParserResult.ResultType.SUCCESS) {
					LogUtils.d("SynchronizationManager --> Carga inicial desde zip completada OK");

					return true;
				}
			} catch (IOException e) {
				LogUtils.d("SynchronizationManager --> Error cargando paquete inicial de datos");
			}
		}

		return false;
	}

	/**
	 * Closes the database and terminates any active transactions.
	 */
	public void closeDatabase() {
		// An open transaction is rolled back first so its uncommitted changes are discarded
		// instead of left pending when the database closes.
		if (m_Database.isTransactionOpened()) {
			m_Database.rollback();
		}

		m_Database.close();
	}

	/**
	 * Sets the device id.
	 *
	 * @param value
	 *            The value.
	 */
	public void setDatabaseDeviceId(Long value) {
		// Each identity value is written to both the DatabaseUserInfo and the database, keeping
		// the two in step; the user id, name and password setters follow the same pattern.
		m_dbUserInfo.setDeviceID(value);
		m_Database.setDeviceId(value);
	}

	/**
	 * Sets the user ID.
	 *
	 * @param value
	 *            The new user id.
	 */
	public void setDatabaseUserID(Long value) {
		m_dbUserInfo.setUserID(value);
		m_Database.setUserId(value);
	}

	/**
	 * Sets the name of the user for authentication.
	 *
	 * @param value
	 *            The value.
	 */
	public void setDatabaseUsername(String value) {
		m_dbUserInfo.setUsername(value);
		m_Database.setUserName(value);
	}

	/**
	 * Sets the password.
	 *
	 * @param value
	 *            The value.
	 */
	public void setDatabasePassword(String value) {
		m_dbUserInfo.setPassword(value);
		m_Database.setUserPasswordPlain(value);
	}

	/**
	 * Sets the application version.
	 *
	 * @param value
	 *            The version
	 */
	public void setDatabaseSyncAppVersion(String value) {
		m_sAppVersion = value;
	}

	/**
	 * Gets the date of the last successful synchronization.
	 *
	 * @return The last sync date
	 */
	public Long getDatabaseLastSync() {
		return m_Database.getLastSync();
	}

	/**
	 * Sets the frequency of synchronization.
	 *
	 * @param value
	 */
	public void setUpdateFrequency(int value) {
		// Read only when a schedule is created, so a new value takes effect at the next periodic
		// start, for example through restartPeriodicUpdates; a schedule already running keeps its
		// old period.
		m_iUpdateFrequency = value;
	}

	/**
	 * Sets the frequency of checking server changes compared to local changes in a sync operation.
	 *
	 * @param numChecks
	 */
	public void setNumChecksLocalChangesBeforeCheckingRemote(int numChecks) {
		// Stored only in the shared DatabaseSyncManager, which every operation created here uses.
		m_DatabaseSyncManager.setNumChecksLocalChangesBeforeCheckingRemote(numChecks);
	}
	/**
	 * Obtains the frequency used in the synchronization process.
	 *
	 * @return
	 */
	public int getUpdateFrequency() {
		return m_iUpdateFrequency;
	}

	/**
	 * Starts a manual sync service.
	 */
	public void startUpdate() {
		// The flag must be captured before stopping, because stopPeriodicUpdates clears
		// periodicUpdatesActive; with a running schedule the flag becomes true, the schedule
		// stops, and an outcome callback later calls restartPeriodicUpdates.
		restartPeriodicUpdatesAfterManualSync = periodicUpdatesActive;
		if (periodicUpdatesActive) {
			stopPeriodicUpdates();
		}
		// Manual mode makes the callbacks of this run reach the listeners instead of producing
		// only broadcasts.
		m_smSynchronizationMode = SynchronizationMode.SYNCHRONIZATION_MANUAL;
		doStartNewOperationWithoutQueue();
	}

	/**
	 * Starts a periodic synchronization service.
	 */
	public void startPeriodicUpdates() {
		LogUtils.d("SynchronizationManager --> En startPeriodicUpdates(). Synchronization mode = " + m_smSynchronizationMode);

		// Already periodic with periodic updates active means a schedule is running, so nothing is
		// done; any other state cancels and rebuilds the schedule.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC && periodicUpdatesActive) {

		} else {
			LogUtils.d("SynchronizationManager --> startPeriodicUpdates(). Frequency: " + m_iUpdateFrequency);
			// Cancelamos posibles timer anteriores
			stopPeriodicUpdates();

			// Mode and flag are set before the thread starts, so a further start call in the
			// meantime sees the schedule as running and does nothing.
			m_smSynchronizationMode = SynchronizationMode.SYNCHRONIZATION_PERIODIC;
			periodicUpdatesActive = true;
            // Always builds a new pool here, because stopPeriodicUpdates just above left
            // m_Scheduler null.
            initScheduler();

			// A helper thread blocks on the scheduled future so that a failed run can be
			// rescheduled; a fixed-delay task whose run throws gets no further runs from the
			// scheduler.
			Thread thread = new Thread() {
				@Override
				public void run() {
					boolean doRetry;
					do {
						ScheduledFuture scheduledFuture = null;
						doRetry = false;
						try {
							// Initial delay 0 runs a sync at once, then each next run starts
							// m_iUpdateFrequency seconds after the previous one ends; a period of
							// 0 or less makes this call throw IllegalArgumentException, which ends
							// the loop through the generic catch.
							scheduledFuture = m_Scheduler.scheduleWithFixedDelay(m_rSynchronizationPeriodicRunnable, 0, m_iUpdateFrequency, TimeUnit.SECONDS);
							// For a fixed-delay task get never returns normally; it only completes
							// when the runnable throws, giving ExecutionException, or when the
							// task is cancelled.
							scheduledFuture.get();
						} catch (ExecutionException ex) {
							ex.printStackTrace();
							// The failed task is cancelled before rescheduling so that only one
							// schedule runs; the retry uses delay 0 again, so a failing sync is
							// retried at once.
							scheduledFuture.cancel(true);
							doRetry = true;
						} catch (Exception ex) {
							// Any other exception, such as a cancellation, a rejection by a
							// shut-down scheduler or a null scheduler after a stop, ends the loop
							// and the thread.
							ex.printStackTrace();
						}
					} while (doRetry);

					LogUtils.d("SynchronizationManager -> después del doWhile de startPeriodicUpdates");
				}
			};

			thread.start();
		}
	}

	/**
	 * Same as startPeriodicUpdates except that the first run waits a full period: with a frequency
	 * of 3600 the first sync starts an hour after the call. Failures are rescheduled with that
	 * same delay, and exceptions are not logged.
	 */
	public void startPeriodicUpdatesWithoutFirstInmediateExecution() {

		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC && periodicUpdatesActive) {

		} else {
			LogUtils.d("SynchronizationManager --> startPeriodicUpdatesWithoutFirstInmediateExecution(). Frequency: " + m_iUpdateFrequency);
			// Cancelamos posibles timer anteriores
			stopPeriodicUpdates();

			m_smSynchronizationMode = SynchronizationMode.SYNCHRONIZATION_PERIODIC;
            initScheduler();
			periodicUpdatesActive = true;
			Thread thread = new Thread() {
				@Override
				public void run() {
					boolean doRetry;
					do {
						ScheduledFuture scheduledFuture = null;
						doRetry = false;
						try {
							// The retry path reuses this call, so after a failing run the next
							// attempt also waits m_iUpdateFrequency seconds.
							scheduledFuture = m_Scheduler.scheduleWithFixedDelay(m_rSynchronizationPeriodicRunnable, m_iUpdateFrequency, m_iUpdateFrequency, TimeUnit.SECONDS);
							scheduledFuture.get();
						} catch (ExecutionException ex) {
							scheduledFuture.cancel(true);
							doRetry = true;
						} catch (Exception ex) {
						}
					} while (doRetry);
				}
			};

			thread.start();
		}
	}

	/**
	 * Builds a pool of 10 threads only when the field is null, which is the case after any
	 * stopPeriodicUpdates.
	 */
	private void initScheduler() {
		if (m_Scheduler == null)
			m_Scheduler = Executors.newScheduledThreadPool(10);
	}

	/**
	 * Stopping first clears periodicUpdatesActive, so startPeriodicUpdates does not return early;
	 * the rebuilt schedule uses the current frequency and runs one sync at once.
	 */
	public void restartPeriodicUpdates() {
		stopPeriodicUpdates();
		startPeriodicUpdates();
	}

	/**
	 * Stops the synchronization service.
	 */
	public void stopPeriodicUpdates() {
		// Cleared first, so the next start method rebuilds the schedule instead of returning
		// early.
		periodicUpdatesActive = false;

		LogUtils.d("SynchronizationManager --> en stopPeriodicUpdates");

		if (m_Scheduler != null) {
			// shutdownNow interrupts running work and returns the tasks still queued, so a
			// schedule waiting for its next run shows up in the logged count.
			List<Runnable> listRunnablesWaiting = m_Scheduler.shutdownNow();
			if (listRunnablesWaiting != null && listRunnablesWaiting.size() > 0)
				LogUtils.d(String.format("SynchronizationManager --> %d runnabled estaban esperando ejecutarse", listRunnablesWaiting.size()));
		}

		m_Scheduler = null;
		m_numSincronizacion = 0;

		if (m_soOperation != null) {
			// The listener is detached before cancel, so whatever the operation reports after this
			// point no longer reaches this manager or its listeners.
			m_soOperation.setSynchronizationOperationListener(null);
			m_soOperation.cancel();
			m_soOperation = null;
		}
	}

	/**
	 * Adds the listener for the synchronization service.
	 *
	 * @param listener
	 *            ISynchronizationManagerListener object.
	 */
	public void addISynchronizationManagerListener(
			ISynchronizationManagerListener listener) {
		// Duplicates are allowed, so a listener added twice is notified twice per event; remove
		// takes out only its first occurrence.
		m_alListeners.add(listener);
	}

	/**
	 * Removes the listener from the synchronization service.
	 *
	 * @param listener
	 *            ISynchronizationManagerListener object.
	 */
	public void removeISynchronizationManagerListener(
			ISynchronizationManagerListener listener) {
		m_alListeners.remove(listener);
	}

	/**
	 * Sets the operating mode, manual or periodic.
	 *
	 * @param menum
	 *            Value of the SincronizationMode enumeration.
	 */
	public void setSynchronizationMode(SynchronizationMode menum) {
		// Locks on this manager while switching; no other method here locks, so this only orders
		// calls to setSynchronizationMode among themselves.
		synchronized (this) {
			// Leaving periodic for manual also tears down the schedule; stopPeriodicUpdates
			// already clears m_soOperation, so the check that follows normally finds it null.
			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC
					&& menum == SynchronizationMode.SYNCHRONIZATION_MANUAL) {
				// Se va a manual, no es necesario esperar al operation
				stopPeriodicUpdates();
				if (m_soOperation != null) {
					m_soOperation.cancel();
					m_soOperation.setSynchronizationOperationListener(null);
					m_soOperation = null;
				}
			} else {
				// Any other change only cancels the running operation; choosing periodic here sets
				// the mode but starts no schedule.
				if (m_soOperation != null) {
					m_soOperation.cancel();
					m_soOperation.setSynchronizationOperationListener(null);
					m_soOperation = null;
				}
			}

			m_smSynchronizationMode = menum;
		}
	}

	/**************************************************************************************************************
	 * Implementation for ISynchronizationOperationListener
	 ***************************************************************************************************************/
	@Override
	public void onSyncNotDoneBecauseNoLocalChanges(SynchronizationOperation syncOperation) {
		// Pattern shared by most callbacks: a manual run that paused the schedule restarts it,
		// which switches the mode back to periodic, and still notifies the listeners below because
		// this branch does not return; otherwise periodic mode broadcasts and returns, and manual
		// mode broadcasts only when m_bPostAlwaysNotification is set.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_MANUAL && restartPeriodicUpdatesAfterManualSync) {
			restartPeriodicUpdates();
		} else if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC || m_bPostAlwaysNotification) {
			sendNotification(m_smSynchronizationMode, "", NOTIFICATION_NOT_SYNC_BECAUSE_NOT_LOCAL_CHANGES);
			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
				return;
		}

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.dataSyncNotDoneBecauseNoLocalChanges(this);
		}
	}

	@Override
	public void onDataIsUpToDate(SynchronizationOperation syncOperation) {
		// Same routing as onSyncNotDoneBecauseNoLocalChanges, broadcasting
		// NOTIFICATION_UPDATE_UP_TO_DATE.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_MANUAL && restartPeriodicUpdatesAfterManualSync) {
			restartPeriodicUpdates();
		} else if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC || m_bPostAlwaysNotification) {
			sendNotification(m_smSynchronizationMode, "", NOTIFICATION_UPDATE_UP_TO_DATE);
			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
				return;
		}

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.dataIsUpToDate(this);
		}
	}

	@Override
	public void onFailtRetrieveSyncTimestamp(SynchronizationOperation syncOperation, String errorMessage) {
		// No broadcast for this event: periodic mode drops it, and manual mode reaches the
		// listeners, after restarting the schedule if the manual run paused it.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_MANUAL && restartPeriodicUpdatesAfterManualSync) {
			restartPeriodicUpdates();
		} else if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
			return;

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.failRetrieveSyncTimestamp(this, errorMessage);
		}
	}

	@Override
	public void onDidStartSynchronization(SynchronizationOperation syncOperation) {
		// No restart check here because the run has only started; periodic mode broadcasts the
		// start and returns.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC || m_bPostAlwaysNotification) {
			sendNotification(m_smSynchronizationMode, "", NOTIFICATION_UPDATE_DID_START);
			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
				return;
		}

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.didStartSynchronization(this);
		}
	}

	@Override
	public void onDataSyncSuccess(SynchronizationOperation syncOperation, int iNumLocalChanges, int iNumRemoteChanges) {
		// A successful manual run that paused the schedule does not restart it here; the listeners
		// are told, and a restart can come from the other callbacks, such as
		// onDidFinishSynchronization. Periodic mode drops this event without a broadcast.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_MANUAL && restartPeriodicUpdatesAfterManualSync) {

		} else if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
			return;

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.dataSynSuccess(this, iNumLocalChanges, iNumRemoteChanges);
		}
	}

	@Override
	public void onDataSyncError(SynchronizationOperation syncOperation, String errorMessage) {
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_MANUAL && restartPeriodicUpdatesAfterManualSync) {
			restartPeriodicUpdates();
		} else if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC || m_bPostAlwaysNotification) {
			// The error text travels in the broadcast, whereas most other events send an empty
			// message.
			sendNotification(m_smSynchronizationMode, errorMessage, NOTIFICATION_UPDATE_FAIL);
			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
				return;
		}

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.dataSyncError(this, errorMessage);
		}
	}


	@Override
	public void onDataSyncAuthError(SynchronizationOperation syncOperation) {
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_MANUAL && restartPeriodicUpdatesAfterManualSync) {
			restartPeriodicUpdates();
		} else if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC || m_bPostAlwaysNotification) {

			// The authentication error carries a null message in the broadcast, where other events
			// use an empty string or the error text.
			sendNotification(m_smSynchronizationMode, null, NOTIFICATION_UPDATE_AUTH_ERROR);
			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
				return;
		}

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.dataSyncAuthError(this);
		}
	}

	private void sendNotification(SynchronizationMode syncMode, String errorMessage, String pType) {
		// Packs mode, message and type into one SynchronizationNotification and sends it as an
		// extra of a local broadcast, which only receivers registered with LocalBroadcastManager
		// in this app process get.
		SynchronizationNotification sn = new SynchronizationNotification();
		sn.setSynchronizationMode(syncMode);
		sn.setErrorMessage(errorMessage);
		sn.setType(pType);

		Intent i = new Intent(SYNCHRONIZATION_BROADCAST_INTENT);
		i.putExtra(SYNCHRONIZATION_INTENT_EXTRA, sn);

		LocalBroadcastManager.getInstance(m_Context).sendBroadcast(i);
	}

	@Override
	public void onDataSyncFinishedWithConflicts(SynchronizationOperation syncOperation, ArrayList<SyncConflict> conflicts) {
		// Conflicts are never broadcast; periodic mode drops them, so only manual runs hand the
		// conflict list to listeners.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_MANUAL && restartPeriodicUpdatesAfterManualSync) {
			restartPeriodicUpdates();
		} else if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
			return;

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.dataSyncFinishedWithConflicts(this, conflicts);
		}
	}

	@Override
	public void onFileSyncStarted(SynchronizationOperation syncOperation,
								  int iNumFicheros, int iNumOperaciones) {
		// The file-progress events have no broadcast type and are dropped in periodic mode
		// whatever m_bPostAlwaysNotification holds.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
			return;

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.fileSyncStarted(this, iNumFicheros, iNumOperaciones);
		}
	}

	@Override
	public void onFileSyncDownloadStarted(SynchronizationOperation syncOperation, int iNumFicheros) {
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
			return;

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.fileSyncDownloadStarted(this, iNumFicheros);
		}
	}

	@Override
	public void onFileSyncUploadStarted(SynchronizationOperation syncOperation, int iNumFicheros) {
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
			return;

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.fileSyncUploadStarted(this, iNumFicheros);
		}
	}

	@Override
	public void onDidFileSyncDownloadFinished(SynchronizationOperation syncOperation) {
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
			return;

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.didFileSyncDownloadFinished(this);
		}
	}

	@Override
	public void onDidFileSyncUploadFinished(SynchronizationOperation syncOperation) {
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
			return;

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.didFileSyncUploadFinished(this);
		}
	}

	@Override
	public void onFileSyncDownloadFinished(SynchronizationOperation syncOperation,
										   int iNumOperationsWithErrors) {
		// The count of failed file operations reaches only the listeners; the broadcast carries
		// just the type and an empty message.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC || m_bPostAlwaysNotification) {
			sendNotification(m_smSynchronizationMode, "", NOTIFICATION_UPDATE_FILES_DOWNLOAD_DID_FINISH);

			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
				return;

		}

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.fileSyncDownloadFinishedWithErrors(this, iNumOperationsWithErrors);
		}
	}

	@Override
	public void onFileSyncUploadFinished(SynchronizationOperation syncOperation, int iNumOperationsWithErrors) {
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC || m_bPostAlwaysNotification) {
			sendNotification(m_smSynchronizationMode, "", NOTIFICATION_UPDATE_FILES_UPLOAD_DID_FINISH);

			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
				return;

		}

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.fileSyncUploadFinishedWithErrors(this, iNumOperationsWithErrors);
		}
	}

	@Override
	public void onFileSyncFinished(SynchronizationOperation syncOperation, String errorMessage) {
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC || m_bPostAlwaysNotification) {
			// The end of file synchronization is broadcast as NOTIFICATION_UPDATE_FAIL with the
			// given message, whatever that message holds.
			sendNotification(m_smSynchronizationMode, errorMessage, NOTIFICATION_UPDATE_FAIL);

			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
				return;
		}

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.fileSyncFinishedWithError(this, errorMessage);
		}
	}

	@Override
	public void onDidFinishSynchronization(SynchronizationOperation syncOperation) {
		// A manual run that paused the schedule restarts it here, and the listeners are still
		// notified.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_MANUAL && restartPeriodicUpdatesAfterManualSync) {
			restartPeriodicUpdates();
		} else if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC || m_bPostAlwaysNotification) {
			sendNotification(m_smSynchronizationMode, "", NOTIFICATION_UPDATE_DID_FINISH);

			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
				return;
		}

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			isml.didFinishSinchronization(this);
		}
	}

	@Override
	public void onDidFinishFileSynchronization(SynchronizationOperation syncOperation) {
		// No restart check here, unlike onDidFinishSynchronization.
		if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC || m_bPostAlwaysNotification) {
			sendNotification(m_smSynchronizationMode, "", NOTIFICATION_UPDATE_FILE_SYNCHRONIZATION_FINISHED);

			if (m_smSynchronizationMode == SynchronizationMode.SYNCHRONIZATION_PERIODIC)
				return;
		}

		// Implementación dependiente
		ArrayList<ISynchronizationManagerListener> alListeners = new ArrayList<>(m_alListeners);
		for (ISynchronizationManagerListener isml : alListeners) {
			// Listeners get didFinishSinchronization here as well, the same call used when
			// database synchronization finishes.
			isml.didFinishSinchronization(this);
		}
	}
}
