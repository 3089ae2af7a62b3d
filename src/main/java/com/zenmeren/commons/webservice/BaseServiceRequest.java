package com.zenmeren.commons.webservice;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of service requests. Each request gets its own id when created, so answers and errors can
 * be matched to the request that caused them.
 */
public class BaseServiceRequest {

	/**
	 * Static and shared by every request subclass, so ids are unique across all request types in
	 * the process; the first id is 1.
	 */
	private static final AtomicInteger LAST_ID_REQUEST = new AtomicInteger();

	private int idRequest;

	public BaseServiceRequest() {
		// incrementAndGet keeps ids distinct even when requests are created on several threads.
		this.idRequest = LAST_ID_REQUEST.incrementAndGet();
	}

	public int getIdRequest() {
		return idRequest;
	}
}
