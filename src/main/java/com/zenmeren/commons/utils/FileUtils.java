package com.zenmeren.commons.utils;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * Utilidades para mejorar el API de File de Java SE
 */
public class FileUtils {

	public String getStandardPath(String path) {
		// Backslashes become forward slashes, so "a\\b" becomes "a/b".
		return path.replace("\\", "/");
	}

	/**
	 * Utilidad para determinar si un path es absoluto. <br/>
	 * <ul>
	 * Caracteristicas del algoritmo empleado:
	 * <li>Si comienza con file: se convierte a path y se comprueba éste.</li>
	 * <li>Un path nulo o de longitud 2 o menor se considera absoluto.</li>
	 * <li>Será absoluto si comienza con el separador de archivos.</li>
	 * <li>Para windows será absoluto si el segundo caracter es ':'</li>
	 * </ul>
	 * 
	 * @param path
	 *            path a comprobar
	 * @return true si el path es absoluto, false en caso contrario
	 */
	public static boolean isPathAbsolute(String path) {
		if (path != null && path.startsWith("file:")) {
			// A file: URI is turned into an absolute local path first, so "file:/tmp/x" is checked
			// as "/tmp/x".
			return isPathAbsolute(new File(URI.create(path)).getAbsolutePath());
		}
		// Any path of two characters or fewer counts as absolute, so "ab" gives true. "C:x" also
		// gives true because its second character is ':'.
		return ((path == null) || (path.length() <= 2)
				|| (path.charAt(0) == File.separatorChar) || (path.charAt(1) == ':'));
	}

	/**
	 * Borra recursivamente un directorio completo.
	 */
	public static boolean deleteDirectory(File dir) {
		return deleteDirectory(dir, true);
	}

	/**
	 * Borra recursivamente el contenido del directorio, si removeDirs es true
	 * elimina tambien dir.
	 */
	public static boolean deleteDirectory(File dir, boolean removeDirs) {
		if (dir.exists()) {
			File[] files = dir.listFiles();
			// With removeDirs false, subdirectories are skipped entirely, so only the files
			// directly inside dir are deleted.
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					if (!removeDirs) {
						continue;
					}

					// The walk stops at the first failed delete. Anything deleted before that
					// stays deleted.
					if (!deleteDirectory(files[i], true)) {
						return false;
					}

				} else {
					if (!files[i].delete()) {
						return false;
					}
				}
			}
		}
		if (removeDirs) {
			// If dir did not exist, this delete returns false.
			return (dir.delete());
		} else {
			return true;
		}
	}

	/**
	 * Elimina los archivos antiguos de un directorio. Recorre recursivamente
	 * los subdirectorios eliminando aquellos archivos cuya última
	 * modificación sea anterior al tiempo indicado por parametro.
	 * 
	 * @param dir
	 *            Directorio a borrar sus archivos
	 * @param life
	 *            Tiempo de vida del archivo, en segundos.
	 * @return número de archivos borrados
	 */
	public static int deleteOldFilesFromDirectory(File dir, long life) {
		int deletedFiles = 0;
		long now = new Date().getTime();
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deletedFiles += deleteOldFilesFromDirectory(files[i], life);
				} else {
					File theFile = files[i];
					// life is in seconds and lastModified is in milliseconds. For example, life
					// 3600 deletes files changed more than 3,600,000 ms ago. Directories
					// themselves are never removed, and failed deletes are not counted.
					if ((now - theFile.lastModified()) > (life * 1000)) {
						if (theFile.delete()) {
							deletedFiles++;
						}
					}
				}
			}
		}
		return deletedFiles;
	}

	/**
	 * Copia un fichero
	 * 
	 * @param in
	 *            Archivo fuente
	 * @param out
	 *            Archivo destino
	 * @throws IOException
	 */
	public static void copyFile(File in, File out) throws IOException {

		// The parent directories are created first. An existing out file is overwritten.
		out.getParentFile().mkdirs();

		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(in);
			fos = new FileOutputStream(out);
			IOUtils.copyStream(fis, fos);
		} finally {
			// Errors on close are swallowed so they do not replace an exception thrown by the
			// copy.
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Mueve un archivo. Si no se puede renombrar, se copia y se elimina el
	 * original.
	 * 
	 * @param in
	 *            Archivo a mover
	 * @param out
	 *            Archivo destino
	 * @throws IOException
	 */
	public static void moveFile(File in, File out) throws IOException {
		// renameTo can fail, for example across filesystems. In that case the file is copied; if
		// the later delete fails, the source stays next to the copy.
		if (!in.renameTo(out)) {
			copyFile(in, out);
			in.delete();
		}
	}

	/**
	 * Obtiene la extensión de un archivo
	 */
	public static String getExtension(File in) {
		String path = in.getName();

		// The last dot decides: "a.tar.gz" gives "gz", "foo." gives "" and a name with no dot
		// gives null.
		int indexOfPoint = path.lastIndexOf(".");
		if (indexOfPoint == -1) {
			return null;
		} else {
			return path.substring(indexOfPoint + 1);
		}

	}

	/**
	 * Obtiene el nombre base de un archivo. Por ejemplo, si el archivo es
	 * c:/temp/foo.mp3 el basename será foo
	 */
	public static String getBaseName(File in) {

		String filename = in.getName();
		// "a.tar.gz" gives "a.tar", and ".bashrc" gives "".
		int indexOfPoint = filename.lastIndexOf(".");
		if (indexOfPoint == -1) {
			return filename;
		} else {
			return filename.substring(0, indexOfPoint);
		}
	}

	/**
	 * Obtiene el nombre base de un archivo a partir de un URI. Por ejemplo, si
	 * el uri es file://c:/temp/foo.mp3 el basename será foo
	 */
	public static String getBaseName(String in) {
		// Only the URI path is used; any query or fragment is dropped.
		Uri uri = Uri.parse(in);
		return getBaseName(new File(uri.getPath()));
	}

	/**
	 * Obtiene la extension de un archivo a partir de un URI. Por ejemplo, si
	 * el uri es file://c:/temp/foo.mp3 la extensión devuelta será mp3
	 */
	public static String getExtension(String in) {
		Uri uri = Uri.parse(in);
		return getExtension(new File(uri.getPath()));
	}

	/**
	 * Obtiene el nombre (con extensión) de un archivo a partir de su uri. Por
	 * ejemplo, si el uri es file://c:/temp/foo.mp3 el nombre devuelto será
	 * foo.mp3
	 * 
	 * @param in
	 *            URI del archivo
	 * @return Nombre del archivo
	 */
	public static String getFileName(String in) {
		Uri uri = Uri.parse(in);
		File f = new File(uri.getPath());
		return f.getName();
	}

	public static void copyDirectory(File sourceLocation, File targetLocation)
	throws IOException {
		copyDirectory(sourceLocation, targetLocation, null, false);
	}

	public static void copyDirectoryAndKeepFilesNotChanged(
			File sourceLocation, File targetLocation, List<File> changedFiles)
	throws IOException {
		copyDirectory(sourceLocation, targetLocation, changedFiles, true);
	}


	public static void copyDirectory(File sourceLocation, File targetLocation, List<File> changedFiles, boolean keepFilesNotChanged)
	throws IOException {

		// Directories are always walked; the changedFiles and MD5 filters apply only to files.
		if (sourceLocation.isDirectory()) {

			if (!targetLocation.exists()) {
				targetLocation.mkdir();
			}

			String[] children = sourceLocation.list();
			for (int i = 0; i < children.length; i++) {
				copyDirectory(new File(sourceLocation, children[i]), new File(
						targetLocation, children[i]), changedFiles, keepFilesNotChanged);
			}
		} else {

			// A null list copies every file. Otherwise a file is copied only if the list contains
			// an equal File, so the list must use the same path form as parent-plus-child names.
			if (changedFiles != null && !changedFiles.contains(sourceLocation)) {
				//El fichero no ha cambiado, no lo copiamos
				return;
			}

			// A file whose MD5 matches the existing target is skipped. If hashing fails, the file
			// is copied anyway.
			if (keepFilesNotChanged && targetLocation.exists()) {
				try {
					String sourceMD5 = MD5Utils.calculateMD5(sourceLocation);
					String targetMD5 = MD5Utils.calculateMD5(targetLocation);
					if (sourceMD5.equals(targetMD5)) {
						// Files are the same, so don't copy
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (!targetLocation.getParentFile().exists()) {
                if(!targetLocation.getParentFile().mkdirs()){
                    throw new RuntimeException("Unexpected error creating dir");
                }
			}

			// copy the file.
			InputStream in = new FileInputStream(sourceLocation);
			OutputStream out = new FileOutputStream(targetLocation);

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		}
	}
}
