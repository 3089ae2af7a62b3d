package com.zenmeren.mdf.sync.auth;

/**
 * Listener para los eventos de la sincronización y recepción de los diferentes mensajes 
 * 
 */
public interface IAuthWebServiceListener {

	/**
	 * Called on the background auth thread. The user and device ids inside may be null.
	 */
	void syncSuccess(AuthInfo authInfo);

	/**
	 * Receives the server's login value or a locally built message.
	 */
	void syncError(String errorMessage);

}
