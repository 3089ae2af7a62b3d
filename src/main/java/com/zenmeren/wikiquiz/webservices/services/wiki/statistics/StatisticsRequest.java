/*
 * Describes a non-cacheable POST to the statistics path, identified as STATISTICS. Both
 * constructor arguments are accepted and ignored.
 */
package com.zenmeren.wikiquiz.webservices.services.wiki.statistics;

import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class StatisticsRequest extends BaseRequest {

	/**
	 * Constructor Statistics
	 * 
	 * @param value unused
	 */
	public StatisticsRequest (String value) {
		this(value, Long.MIN_VALUE);
	}

	/**
	 * Constructor Statistics
	 * 
	 * @param value unused
	 * @param lastUpdate unused
	 */

	public StatisticsRequest (String value, long lastUpdate) {

		setId("STATISTICS");
		setMethod("POST");
		// The world token is read from LoginUtils when the request is built, so it must be set
		// before construction.
		setUrl(ServiceResources.Path.STATISTICS + LoginUtils.getInstance().getWorldToken());
		setCacheable(false);

	}
}
