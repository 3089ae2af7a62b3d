/*
 * Holds the user's notifications, of type notifications.Notification, beside BaseResponse's
 * fields; the list is kept as passed and is null until setNotifications runs.
 */
package com.zenmeren.wikiquiz.webservices.services.notifications;

import com.zenmeren.wikiquiz.notifications.Notification;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena las notificaciones del usuario.
 */
public class NotificationsResponse extends BaseResponse {

	private List<Notification> notifications;

	public List<Notification> getNotifications() {
		return notifications;
	}

	public void setNotifications(List<Notification> notifications) {
		this.notifications = notifications;
	}
}
