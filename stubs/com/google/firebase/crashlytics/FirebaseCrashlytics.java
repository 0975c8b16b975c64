// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics; a crash-reporting service):
// nothing is uploaded; recorded exceptions and log lines go to logcat under "FirebaseCrashlytics".
package com.google.firebase.crashlytics;

import android.util.Log;
import com.google.firebase.FirebaseApp;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";

    public FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        return crashlytics;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "Recorded exception", throwable);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * Like setCustomKey, this only writes to logcat, unlike Crashlytics, which attaches the value
     * to later crash reports.
     */
    public void setUserId(String identifier) {
        Log.i(TAG, "User id: " + identifier);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }
}
