/*
 * Stand-in for FirebaseMessaging of com.google.firebase:firebase-messaging (served; its other classes stay, among
 * them FirebaseMessagingService, which the app's ChatFirebaseMessagingService extends). A push token comes from
 * Google's servers (Firebase installations, push registration), which cannot be reached here: the token request
 * fails as it does on a device without that service. Only the members the app calls.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
