/*
 * Parses the notifications reply into a NotificationsResponse, filling its list from
 * result.notifications. A 503 body only flags maintenance, and any exception is caught and turned
 * into success false.
 */
package com.zenmeren.wikiquiz.webservices.services.notifications;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.notifications.Notification;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationsParser extends BaseParser<NotificationsResponse> {

	/**
	 * Analiza el json de respuesta de la petición de notificaciones
	 * 
	 * @param responseBody
	 *            String con el contenido de la respuesta recibida
	 * 
	 * @return NotificationsResponse con la lista de notificaciones
	 */
	@Override
	public NotificationsResponse parse(String responseBody) {
		NotificationsResponse response = new NotificationsResponse();
		try {
			if (responseBody != null && responseBody.equals("503")) { // Mantenimiento
				response.setAppInMainteinance(true);
			} else {
				if (responseBody == null) {
					throw new InvalidObjectException(I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
				} else {
					JSONObject json = new JSONObject(responseBody);

					response.setLogout(json.optBoolean("logout", false));
					response.setVersionError(json.optBoolean("version_error", false));

					super.checkResponseError(json);

					JSONObject jsonResult = json.optJSONObject("result");
					// With no result object nothing is filled, and success depends only on the
					// server's success field.
					if (jsonResult != null) {
						// optJSONArray gives null when notifications is absent or not an array;
						// that clears success, though a true success field below sets it again.
						JSONArray jsonNotifications = jsonResult.optJSONArray("notifications");
						if (jsonNotifications != null) {
							List<Notification> notifications = new ArrayList<Notification>();
							JsonUtils.getNotifications(notifications, jsonNotifications);
							response.setNotifications(notifications);
						} else {
							response.setSuccess(false);
						}
					}

					if (json.optBoolean("success")) {
						response.setSuccess(true);
					}
					if (!json.optString("message").equals("")) {
						response.setErrorMessage(json.optString("message"));
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Reached on a null body, malformed JSON or any failure while reading; the final
			// success override is skipped, so the response stays failed.
			response.setSuccess(false);
		}

		return response;
	}
}
