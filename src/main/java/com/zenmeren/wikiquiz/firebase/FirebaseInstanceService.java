/*
 * Reacts to Firebase instance token refreshes by asking the current application to initialize its
 * Firebase token again.
 */
package com.zenmeren.wikiquiz.firebase;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        WikiQuizApplication.getCurrent().initFirebaseToken();
    }
}
