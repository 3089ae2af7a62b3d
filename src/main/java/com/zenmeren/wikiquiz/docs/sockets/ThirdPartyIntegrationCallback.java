/*
 * Single callback that starts a login with a user name and password.
 */
package com.zenmeren.wikiquiz.docs.sockets;

public interface ThirdPartyIntegrationCallback {
	void startLogin(String user, String password);
}
