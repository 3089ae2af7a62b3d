package com.zenmeren.commons.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
	
	
    /**
     * Método que devuelve el md5 del String que le pasamos como parametro
     * @param original, String original para el que queremos obtener el md5
     * @return el md5 del String original
     */
    public static String calculateMD5(String original) {
    	// Uses the platform default charset, so the same text can hash differently on devices with
    	// other defaults.
    	byte[] data = original.getBytes();
    	return calculateMD5(data);
    }
    
    /**
     * Método que devuelve el md5 del array de bytes que se le pasa como parametro
     * @param data, array de bytes del que se obtendra el md5
     * @return el md5 del array de bytes que se le pasa
     */
    public static String calculateMD5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(data);
            byte[] digest;
            // The digest comes from a fresh instance over the full data, so md above has no effect
            // on the result.
            digest = MessageDigest.getInstance("MD5").digest(data);
            BigInteger bigInt = new BigInteger(1,digest);
            // Zero-padded to 32 hex digits, so a digest with leading zero bytes keeps its full
            // length.
            String hashtext = String.format("%032x", bigInt);

            return hashtext;
        } catch (NoSuchAlgorithmException e) {
            // Treated as unrecoverable, since MD5 is a required MessageDigest algorithm on Java
            // platforms.
            throw new Error("invalid JRE: have not 'MD5' impl.", e);
        }
    }
    
    /**
     * Método que devuelve el md5 del fichero que se le pasa como parametro
     * @param fichero, File sobre el que se calculará el md5
     * @return el md5 del fichero que se le pasa
     */
    public static String calculateMD5(File fichero){
    	 MessageDigest digest;
	        try {
	            digest = MessageDigest.getInstance("MD5");
	        } catch (NoSuchAlgorithmException e) {
	        	LogUtils.e("Exception while getting Digest " + e.getMessage());
	            // Failures here return null instead of throwing, unlike the byte-array version.
	            return null;
	        }
	        
	        InputStream is;
	        try {
	            is = new FileInputStream(fichero);
	        } catch (FileNotFoundException e) {
	        	LogUtils.e("Exception while getting FileInputStream " + e.getMessage());
	            return null;
	        }
	    
	        byte[] buffer = new byte[8192];
	        int read = 0;
	        try {
	            // read returns -1 at end of stream; stopping at 0 as well is fine because a
	            // non-empty buffer never reads 0 bytes.
	            while( (read = is.read(buffer)) > 0) {
	                digest.update(buffer, 0, read);
	            }       
	            byte[] md5sum = digest.digest();
	            BigInteger bigInt = new BigInteger(1, md5sum);
	            // toString(16) drops leading zeros, so the next line pads back to 32 characters.
	            String output = bigInt.toString(16);
	            output = String.format("%32s", output).replace(' ', '0');
	            return output;  
	            
	        }
	        catch(IOException e) {
	            // Read errors are thrown, while open errors return null, so callers must handle
	            // both.
	            throw new RuntimeException("Unable to process file for MD5", e);
	        }
	        finally {
	            try {
	                // Runs on success and on failure alike; a close error is only logged.
	                is.close();
	            }
	            catch(IOException e) {
	            	LogUtils.d("Exception on closing MD5 input stream " + e.getMessage());
	            }
	        }
    }
    
   
	



}
