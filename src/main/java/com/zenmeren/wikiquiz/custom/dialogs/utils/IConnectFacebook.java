package com.zenmeren.wikiquiz.custom.dialogs.utils;

import com.zenmeren.wikiquiz.model.User;

/**
 * Receives the Facebook profile read after linking the account, or null when the login was
 * cancelled or failed.
 */
public interface IConnectFacebook {

    void finishConnectFacebook(User facebookUser);
}
