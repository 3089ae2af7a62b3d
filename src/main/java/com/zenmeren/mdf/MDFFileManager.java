package com.zenmeren.mdf;

import android.content.Context;
import android.os.Environment;

import com.zenmeren.commons.BaseApplication;

import java.io.File;

/**
 * Gestor de los ficheros descargados: cada url se guarda en el directorio de
 * cache con el nombre que da el generador de nombres, el mismo que usa el
 * Image Loader, de modo que ambos comparten los ficheros.
 */
public class MDFFileManager {

	/**
	 * Donde se encuentra el directorio de cache.
	 */
	public enum MDFFileManagerCacheType {
		/** Directorio de cache interno de la aplicacion */
		INTERNAL_CACHE_DIR,
		/** /sdcard/Android/data/&lt;paquete&gt;/cache */
		SDCARD_ANDROID_DATA_DIR
	}

	/**
	 * Debe fijarse antes de la primera llamada a getCacheDir.
	 */
	public static MDFFileManagerCacheType cacheType = MDFFileManagerCacheType.INTERNAL_CACHE_DIR;

	private static MDFFileManager instance;

	private IMDFileManagerFileNameGenerator fileNameGenerator = new MDFMD5FileNameGenerator();

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized MDFFileManager getInstance() {
		if (instance == null) {
			instance = new MDFFileManager();
		}
		return instance;
	}

	/**
	 * Names depend on the generator, so files saved under a previous generator's names are no
	 * longer found.
	 */
	public void setFileNameGenerator(IMDFileManagerFileNameGenerator fileNameGenerator) {
		this.fileNameGenerator = fileNameGenerator;
	}

	/**
	 * Directorio de cache segun cacheType; se crea si no existe.
	 */
	public File getCacheDir() {
		Context context = BaseApplication.getCurrent();
		File cacheDir;
		// cacheType is read on every call, so changing it later sends new lookups to the other
		// directory.
		if (cacheType == MDFFileManagerCacheType.SDCARD_ANDROID_DATA_DIR) {
			cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/Android/data/" + context.getPackageName() + "/cache");
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			// Created on demand so callers can write into it directly.
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	public String getFileNameForMDFUrl(String url) {
		return fileNameGenerator.getFileNameForUrl(url);
	}

	/**
	 * Fichero local de la url (puede no existir todavia).
	 */
	public File getFileForMDFUrl(String url) {
		// Apart from creating the cache directory, this touches no files.
		return new File(getCacheDir(), getFileNameForMDFUrl(url));
	}
}
