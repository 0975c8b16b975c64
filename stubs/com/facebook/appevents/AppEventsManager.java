// Stand-in for the Facebook SDK's App Events manager (com.facebook.android:facebook-core): starting
// it only notes the start in logcat; nothing is sent.
package com.facebook.appevents;

import android.util.Log;

public final class AppEventsManager {
    private AppEventsManager() {
    }

    public static void start() {
        Log.i("AppEventsManager", "App events started");
    }
}
