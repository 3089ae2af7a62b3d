package com.zenmeren.commons.downloader;

/**
 * Overall progress callbacks; they may arrive on download, retry or size-calculation threads.
 */
public interface IFileDownloadManagerListener {

  /**
     * Indica que comienza la descarga y el número de ficheros involucrados.
     *
     * @param numDownload
     *            numero de ficheros a descargar
     */
    void downloadStarted(int numDownload);

    /**
     * Notifica el avance de la descarga para el item concreto.
     *
     * @param numFinished
     *            numero de ficheros ya descargados desde el inicio de la descarga
     */
    void downloadProcessChanged(int numFinished);

    /**
     * Notifica el avance del tamano descargado.
     *
     * @param bytesDownloaded
     *            bytes descargados en total
     * @param bytesTotal
     *            tamano total en bytes de la descarga
     */
    void downloadProgressChanged(long bytesDownloaded, long bytesTotal);

    /**
     * Notifica que todos los items han sido descargados.
     */
    void downloadFinished();
    /**
     * Sent instead of downloadFinished when at least one item failed for good.
     */
    void downloadFinishedWithNumErrors(int numErrors);

    void downloadStopped();

    /**
     * Sent when the download size cannot be calculated, in which case no finish callback follows.
     */
    void downloadError(String error);

    void downloadItemSuccess(FileDownloadItem downloadItem);

    void downloadItemError(FileDownloadItem downloadItem);

}
