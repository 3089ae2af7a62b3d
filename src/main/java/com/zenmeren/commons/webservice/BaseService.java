package com.zenmeren.commons.webservice;

import com.zenmeren.commons.settings.BaseApplicationSettings;

/**
 * Base of the services that talk to a back end. Each service has an id; its base URL is the
 * settings property of the same name in the current environment (for example "CODACCOUNT"), so
 * the settings file can point each environment at its own server.
 */
public class BaseService {

	private String serviceId;

	public BaseService(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * The base URL of this service from the current settings; null when no settings have been
	 * created or the property is not set.
	 */
	public String getServiceUrl() {
		BaseApplicationSettings settings = BaseApplicationSettings.getCurrent();
		// Without settings there is no environment to read from, so callers get null rather than
		// an exception and must handle a missing URL.
		if (settings == null) {
			return null;
		}
		// The service id is used directly as the property key.
		return settings.getStringProperty(serviceId);
	}
}
