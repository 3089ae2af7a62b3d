package com.zenmeren.mdf;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Genera el nombre de fichero de una url con el mismo metodo que el
 * Md5FileNameGenerator de Universal Image Loader: el MD5 de la url como numero
 * positivo en base 36.
 */
public class MDFMD5FileNameGenerator implements IMDFileManagerFileNameGenerator {

	private static final int RADIX = 10 + 26;

	@Override
	public String getFileNameForUrl(String pUrl) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(pUrl.getBytes());
			// Digest bytes are read as a signed number; abs keeps a '-' out of the name. 128 bits
			// take at most 25 base-36 characters.
			return new BigInteger(digest.digest()).abs().toString(RADIX);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
