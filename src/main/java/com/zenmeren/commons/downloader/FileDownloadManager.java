package com.zenmeren.commons.downloader;

import com.zenmeren.commons.downloader.size.FileDownloaderSizeService;
import com.zenmeren.commons.downloader.size.IFileDownloaderSizeServiceListener;
import com.zenmeren.commons.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Manager que permite descargar una serie de items de ficheros concurrentemente y notificar
 * el progreso al listener.
 */
public class FileDownloadManager extends AbstractFileDownloadItemListener {

	/**
	 * Replaced by a new pool on every startDownload and used both for size calculation and for
	 * item downloads.
	 */
	protected ExecutorService pool;
	/**
	 * Read by retry threads without locking, so they may see the change late.
	 */
	private boolean stopped;

	// Auxiliary lists for managing the downloading items
	private ArrayList<FileDownloadItem> fileDownloadItems = new ArrayList<FileDownloadItem>();
	/**
	 * Each item is counted once, either here or in errorDownloadedItems, and hasFinished compares
	 * the two sizes against fileDownloadItems.
	 */
	private ArrayList<FileDownloadItem> successDownloadedItems = new ArrayList<FileDownloadItem>();
	private ArrayList<FileDownloadItem> errorDownloadedItems = new ArrayList<FileDownloadItem>();
	// Concurrent downloads: default 5
	private int numConcurrentDownloads = 5;
	private IFileDownloadManagerListener listener;
	// Size of the whole download. It is calculated before the start of the downloads.
	private Long totalDownloadSize;
	// How many bytes have been downloaded for each file.
	private HashMap<FileDownloadItem, Long> bytesDownloadedPerFileDownloadItem = new HashMap<FileDownloadItem, Long>();
	// How many retries to perform for each failed item
	private int numRetries;
	/**
	 * Holds retries already done per item; it is reset on each start so limits apply per run.
	 */
	private HashMap<FileDownloadItem, Integer> retriesPerDownloadItem = new HashMap<FileDownloadItem, Integer>();
	// If numRetries is greater than 0, we define how long to wait before doing the next retry (in milis)
	private long waitTimeRetriesMilis;
	// Url of backend service for obtaining the size of the item to download.
	private String calculateSizeServiceUrl;

  /**
     * Constructor.
     *
     * @param listener	listener al que se notificarán los avances en las descargas.
     */
    public FileDownloadManager(IFileDownloadManagerListener listener) {
      super();
      this.listener = listener;
    }

    /**
     * Elimina todos los items para descargar.
     */
	public void removeAllDownloadItems() {
		fileDownloadItems.clear();
	}

    /**
     * Añade un nuevo item para descargar.
     *
     * @param fileDownloadItem	item descargable
     */
    public void addDownloadItem(FileDownloadItem fileDownloadItem) {
		// Items that already exist with a matching checksum are skipped and never counted.
		if (!fileDownloadItem.existsWithWithSameChecksum()) {
			fileDownloadItems.add(fileDownloadItem);
		}
	}

    /**
     * Permite añadir un grupo de items y comenzar su descarga.
     *
     * @param downloadItems	items para descargar
     */
    public void addDownloadItemsAndStartDownload(
            ArrayList<FileDownloadItem> downloadItems) {
		for (FileDownloadItem downloadItem : downloadItems) {
			addDownloadItem(downloadItem);
        }
		startDownload();
	}

    /**
     * Permite comenzar la descarga de los items y notifica al listener.
     */
	public void startDownload() {
		synchronized (this) {
			// With nothing queued, the finish is reported at once and no pool is created.
			if (fileDownloadItems.size() == 0) {
				listener.downloadFinished();
				return;
			}
			successDownloadedItems.clear();
			errorDownloadedItems.clear();
			retriesPerDownloadItem.clear();
			stopped = false;
			// The pool must exist before calculateDownloadSize, since the path without the service
			// submits the size task to it.
			if (pool != null)
				pool.shutdown();
			pool = Executors.newFixedThreadPool(numConcurrentDownloads);
			calculateDownloadSize();
		}
	}

    /**
     * Permite detener la descarga de todos los items y mata los hilos de descarga.
     */
    public void stopDownloads() {
		// Running tasks are interrupted, and pending retries check the flag after their wait. No
		// downloadStopped callback is sent from here.
		stopped = true;
		if (pool != null)
			pool.shutdownNow();
	}

    /**
     * Calcula el tamaño de la descarga.
     */
	private void calculateDownloadSize() {
	  // The size service is used only when a URL has been set; otherwise sizes come from each item
	  // or from HTTP.
	  if (calculateSizeServiceUrl != null) {
	    calculateDownloadSizeWithService();
	  } else {
	    calculateDownloadSizeWithoutService();
	  }
	}

  /**
   * Calcula el tamaño de la descarga con servicio.
   */
	private void calculateDownloadSizeWithService() {
	  FileDownloaderSizeService sizeService = new FileDownloaderSizeService(calculateSizeServiceUrl, new IFileDownloaderSizeServiceListener() {

      @Override
      public void successCalculatingSizes(FileDownloaderSizeService downloaderSizeService, long totalSize, HashMap<FileDownloadItem, Long> sizesPerDownloadItem) {
        // The per-item sizes are not used; only the total feeds progress reports.
        FileDownloadManager.this.totalDownloadSize = totalSize;
        doStartDownloadItems();
      }

      @Override
      public void errorCalculatingSizes(FileDownloaderSizeService downloaderSizeService, String error, ArrayList<FileDownloadItem> fileDownloadItemsSuccess) {
        // If sizing fails no downloads start, and the finish callbacks never fire.
        listener.downloadError(error);
      }
    });
	  sizeService.calculateSize(fileDownloadItems);
	}

  /**
   * Calcula el tamaño de la descarga sin servicio.
   */
	private void calculateDownloadSizeWithoutService() {
	  // The size task runs on the pool but the wait happens on its own thread, so startDownload
	  // returns without blocking.
	  final FileDownloadSizeCallable downloadSizeCallable = new FileDownloadSizeCallable(fileDownloadItems);
    final Future<Long> task = pool.submit(downloadSizeCallable);
    Thread calculateSizeThread = new Thread() {
      @Override
      public void run() {
        try {
          totalDownloadSize = task.get();
          doStartDownloadItems();
        } catch (Exception e) {
          LogUtils.e(e);
          listener.downloadError(e.getMessage());
        }
      }
    };
    calculateSizeThread.start();
	}

	/**
	 * Every item gets 0 bytes first so the progress sum in downloadItemProcessChanged never
	 * unboxes a missing entry.
	 */
	private void doStartDownloadItems() {
		for (FileDownloadItem downloadItem : fileDownloadItems) {
			bytesDownloadedPerFileDownloadItem.put(downloadItem, (long) 0);
		}
		for (FileDownloadItem downloadItem : fileDownloadItems) {
			try {
				doDownloadItem(downloadItem);
			} catch (Exception e) {
				// report the failed item and go on with the next one
				e.printStackTrace();
				manageFinishedDownload(downloadItem, false);
			}
		}
	}

  /**
   * Also called by retry threads; the item is resubmitted to the current pool.
   */
  public void doDownloadItem(FileDownloadItem downloadItem) {

    DownloadFileCallable downloadFileCallable = new DownloadFileCallable(downloadItem, this);
    pool.submit(downloadFileCallable);
  }

  @Override
    public void downloadItemFinished(FileDownloadItem fileDownloadItem) {
    synchronized (this) {
      successDownloadedItems.add(fileDownloadItem);
      manageFinishedDownload(fileDownloadItem, true);
    }
  }

  @Override
  public synchronized void downloadItemFinishedWithError(FileDownloadItem fileDownloadItem, String error) {
    manageDownloadItemError(fileDownloadItem);
  }

  @Override
  public synchronized void downloadItemFinishedWithChecksumError(FileDownloadItem fileDownloadItem) {
    manageDownloadItemError(fileDownloadItem);
  }

  /**
   * With numRetries 2, an item fails for good only on its third error; each retry waits
   * waitTimeRetriesMilis first.
   */
  private void manageDownloadItemError(final FileDownloadItem fileDownloadItem) {
    synchronized (this) {
      if (numRetries == 0) {
        errorDownloadedItems.add(fileDownloadItem);
        manageFinishedDownload(fileDownloadItem, false);
      } else {
        Integer numRetriesDone = retriesPerDownloadItem.get(fileDownloadItem);
        if (numRetriesDone == null)
          numRetriesDone = 0;
        if (numRetriesDone < numRetries) {

          // We have to do retries (in a new thread).
          retriesPerDownloadItem.put(fileDownloadItem, numRetriesDone + 1);
          // The wait runs off the lock on a new thread so other callbacks are not blocked
          // meanwhile.
          Thread retryThread = new Thread() {
            @Override
            public void run() {
              try {
                Thread.sleep(waitTimeRetriesMilis);

                // If we have stopped the downloads, we shouldn't retry.
                if (!stopped) {
                  doDownloadItem(fileDownloadItem);
                }
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }
          };
          retryThread.start();
        } else {
          // Final error. No more retries, the item is added to the error list.
          errorDownloadedItems.add(fileDownloadItem);
          manageFinishedDownload(fileDownloadItem, false);
        }
      }
    }
  }

  @Override
	public synchronized void downloadItemProcessChanged(
			FileDownloadItem fileDownloadItem, Long bytesTransferred,
			Long bytesTotal) {
    // Totals are rebuilt from every item on each update, so a retry that restarts at 0 lowers the
    // reported total.
    bytesDownloadedPerFileDownloadItem.put(fileDownloadItem, bytesTransferred);
    long currentBytesTransferred = 0;
    for (FileDownloadItem loopDownloadItem : fileDownloadItems) {
      currentBytesTransferred += bytesDownloadedPerFileDownloadItem.get(loopDownloadItem);
    }
    listener.downloadProgressChanged(currentBytesTransferred, totalDownloadSize);
	}

	private void manageFinishedDownload(FileDownloadItem fileDownloadItem,
                                      boolean success) {
    synchronized (this) {
      synchronized (this) {
        // Once the last item is in, only the overall finish is reported, not that item's own
        // success or error callback.
        if (hasFinished()) {
          if (pool != null)
            pool.shutdown();
          if (listener != null) {
            if (errorDownloadedItems.size() == 0) {
              listener.downloadFinished();
            } else {
              listener.downloadFinishedWithNumErrors(errorDownloadedItems.size());
            }
          }
        } else if (listener != null) {
          if (success) {
            listener.downloadItemSuccess(fileDownloadItem);
            listener.downloadProcessChanged(successDownloadedItems.size());
          } else {
            listener.downloadItemError(fileDownloadItem);
          }
        }
      }
    }
  }

	/**
	 * True when each queued item has ended in success or final error.
	 */
	public boolean hasFinished() {
		if (fileDownloadItems == null)
			return true;
		return (successDownloadedItems.size() + errorDownloadedItems.size() != fileDownloadItems
				.size()) ? false : true;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<FileDownloadItem> getFileDownloadItems() {
		return fileDownloadItems;
	}

	public ArrayList<FileDownloadItem> getErrorDownloadedItems() {
		return errorDownloadedItems;
	}

	public int getNumRetries() {
		return numRetries;
	}

	public void setNumRetries(int numRetries) {
		this.numRetries = numRetries;
	}

	public long getWaitTimeRetriesMilis() {
		return waitTimeRetriesMilis;
	}

	public void setWaitTimeRetriesMilis(long waitTimeRetriesMilis) {
		this.waitTimeRetriesMilis = waitTimeRetriesMilis;
	}

	public int getNumConcurrentDownloads() {
		return numConcurrentDownloads;
	}

	public void setNumConcurrentDownloads(int numConcurrentDownloads) {
		this.numConcurrentDownloads = numConcurrentDownloads;
	}

}
