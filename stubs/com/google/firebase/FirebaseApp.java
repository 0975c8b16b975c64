// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common; no Firebase project here): the
// default app, made once by initializeApp, which hands out the Firebase components the app uses.
package com.google.firebase;

import android.content.Context;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Unlike Firebase, initializeApp here loads no options and never returns null; get serves only
 * Crashlytics, null for any other type.
 */
public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final FirebaseCrashlytics crashlytics = new FirebaseCrashlytics();

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        if (type == FirebaseCrashlytics.class) {
            return (T) crashlytics;
        }
        return null;
    }
}
