package com.zenmeren.wikiquiz.webservices.base;

/**
 * Clase padre de todas las respuestas de los servicios. Guarda los atributos comunes del sobre
 * JSON ("success", "logout", "version_error", "message") y si el servidor está en mantenimiento
 * (HTTP 503). Cada parser rellena una subclase con los datos propios de su servicio.
 */
public class BaseResponse {

	/**
	 * All flags start false and errorMessage starts null until a parser sets them.
	 */
	private boolean success;
	private boolean logout;
	private boolean versionError;
	private String errorMessage;
	private boolean appInMainteinance;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isLogout() {
		return logout;
	}

	public void setLogout(boolean logout) {
		this.logout = logout;
	}

	public boolean isVersionError() {
		return versionError;
	}

	public void setVersionError(boolean versionError) {
		this.versionError = versionError;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * The getter and setter are spelled differently, but both read and write appInMainteinance.
	 */
	public boolean isAppInMaintenance() {
		return appInMainteinance;
	}

	public void setAppInMainteinance(boolean appInMainteinance) {
		this.appInMainteinance = appInMainteinance;
	}
}
