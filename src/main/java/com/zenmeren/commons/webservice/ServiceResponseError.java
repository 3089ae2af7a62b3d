package com.zenmeren.commons.webservice;

/**
 * Error handed to IServiceResponse.onError: the id of the failed request and a message that can
 * be shown to the user.
 */
public class ServiceResponseError {

	/**
	 * Holds the value of BaseServiceRequest.getIdRequest of the request that failed.
	 */
	private int idRequest;
	private String message;

	public ServiceResponseError(int idRequest, String message) {
		this.idRequest = idRequest;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
