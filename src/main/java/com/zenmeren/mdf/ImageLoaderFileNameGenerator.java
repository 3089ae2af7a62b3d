package com.zenmeren.mdf;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Clase que hereda de MDFMD5FileNameGenerator y que implementa FileNameGenerator
 * del Image Loader, para poder setearlo en la configuración de Universal Image
 * Loader y que genere el mismo nombre que nuestro gestor de ficheros
 * 
 */
public class ImageLoaderFileNameGenerator extends MDFMD5FileNameGenerator
		implements FileNameGenerator {

	/**
	 * Lets Universal Image Loader cache files under the same names that this package's file
	 * manager uses.
	 */
	@Override
	public String generate(String pImageUri) {
		return this.getFileNameForUrl(pImageUri);
	}

}
