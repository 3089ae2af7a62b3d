/*
 * Builds a cacheable POST to a documentation subpath and records, in a shared static, the time of
 * the latest such request.
 */
package com.zenmeren.wikiquiz.webservices.services.folders;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Implementa una peticion al servicio documentation
 */
public class FoldersRequest extends BaseRequest {

	public static Long lastPetition;

	public FoldersRequest(String url, boolean createCache) {

		setId("DOCUMENTATION");
		final long ttl = 1000 * 60 * 60; // 1 hora
		setMethod("POST");
		setUrl(ServiceResources.Path.DOCUMENTATION + "/" + url);
		setCacheable(true);

		lastPetition = System.currentTimeMillis();

		// With createCache the entry lives 3,600,000 ms (one hour); otherwise the TTL is 0.
		setTtl(createCache ? ttl : 0);
	}
}
