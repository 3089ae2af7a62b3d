package com.zenmeren.commons.downloader.size;

import java.util.HashMap;

/**
 * Outcome of parsing the size service reply: success flag, error message and the size of each
 * URL.
 */
public class FileDownloaderSizeResponseParserResult {

	/**
	 * False until the parser sets it.
	 */
	private boolean success;
	private String errorMessage;
	/**
	 * Never null; an error result keeps it empty.
	 */
	private HashMap<String, Long> sizesMap = new HashMap<String, Long>();

	/**
	 * Success false, the given message, and an empty sizes map.
	 */
	public static FileDownloaderSizeResponseParserResult errorResultWithMessage(String message) {
		FileDownloaderSizeResponseParserResult result = new FileDownloaderSizeResponseParserResult();
		result.setSuccess(false);
		result.setErrorMessage(message);
		return result;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Sizes in bytes keyed by URL; the live map, filled by the parser.
	 */
	public HashMap<String, Long> getSizesMap() {
		return sizesMap;
	}
}
