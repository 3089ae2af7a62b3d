package com.zenmeren.commons.webservice;

/**
 * Base of service responses; carries the id of the request it answers.
 */
public class BaseServiceResponse {

	/**
	 * Stays 0 until set; request ids start at 1, so 0 means unset.
	 */
	private int idRequest;

	public void setIdRequest(int idRequest) {
		this.idRequest = idRequest;
	}
}
