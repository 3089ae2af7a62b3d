/*
 * Callbacks for an information update ending in success, success with a message, an authentication
 * error, or another error.
 */
package com.zenmeren.commons;

public interface IApplicationUpdaterListener {
	void infoUpdated();

	void infoUpdatedWithErrors(String message);

	void authErrorUpdatingInfo();

	void errorUpdatingInfo();
}
