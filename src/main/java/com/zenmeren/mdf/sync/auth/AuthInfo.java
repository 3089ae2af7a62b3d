package com.zenmeren.mdf.sync.auth;

/**
 * Datos que devuelve el servidor al autenticar: id del usuario y del dispositivo (null si no
 * vienen en la respuesta).
 */
public class AuthInfo {

	private Long userId;
	private Long deviceId;

	/**
	 * Either id may be null, so check before unboxing.
	 */
	public AuthInfo(Long userId, Long deviceId) {
		this.userId = userId;
		this.deviceId = deviceId;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getDeviceId() {
		return deviceId;
	}
}
