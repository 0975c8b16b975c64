// Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging needs the
// real firebase-common, whose FirebaseApp is a stand-in here, and Google Play services). There is no
// messaging service on this machine, so asking for a token fails as it does on a device without Play
// services (SERVICE_NOT_AVAILABLE).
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
