package com.zenmeren.wikiquiz.webservices.services.notifications;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

/**
 * Clase que contiene la información para la petición de notificaciones
 */
public class NotificationsRequest extends BaseRequest {

	public NotificationsRequest(String worldToken, long minDate) {
		// Integer.MIN_VALUE marks limit and offset as absent, so only the token and date are sent.
		this(worldToken, minDate, Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	public NotificationsRequest(String worldToken, long minDate, int limit, int offset) {
		setId("NOTIFICATIONS");
		setMethod("POST");
		setUrl(ServiceResources.Path.NOTIFICATIONS);
		setCacheable(false);
		addJSONContent("world_token", worldToken);
		// La fecha mínima se envía en segundos
		addJSONContent("min_date", minDate / 1000);
		if (limit != Integer.MIN_VALUE) addJSONContent("limit", limit);
		if (offset != Integer.MIN_VALUE) addJSONContent("offset", offset);
	}
}
