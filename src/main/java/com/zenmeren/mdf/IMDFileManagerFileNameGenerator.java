package com.zenmeren.mdf;

/**
 * Generador de nombres de fichero con el mismo metodo que el generador de
 * nombres de ImageLoader. MDFMD5FileNameGenerator es una implementacion; su
 * subclase ImageLoaderFileNameGenerator implementa FileNameGenerator de
 * Universal Image Loader.
 * 
 */
public interface IMDFileManagerFileNameGenerator {
	/**
	 * Debe implementar un metodo que devuelva el fileName de una determinada
	 * url
	 * 
	 * @param pUrl
	 * @return
	 */
	public String getFileNameForUrl(String pUrl);
}
