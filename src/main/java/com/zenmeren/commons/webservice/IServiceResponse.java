package com.zenmeren.commons.webservice;

/**
 * Base listener of asynchronous service calls; each service's listener adds its own success
 * callback.
 */
public interface IServiceResponse {

	/**
	 * The error carries the failed request's id, so one listener can serve several calls.
	 */
	void onError(ServiceResponseError error);
}
