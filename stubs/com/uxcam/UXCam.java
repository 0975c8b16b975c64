// Stand-in for the UXCam SDK (com.uxcam:uxcam; session recording sent to UXCam's servers): nothing
// is recorded. Starting fails verification (no service to verify the key with), so isRecording
// stays false and the app's "only while recording" paths are skipped.
package com.uxcam;

import android.util.Log;

import com.uxcam.datamodel.UXConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UXCam {
    private static final String TAG = "UXCam";
    private static final List<OnVerificationListener> listeners = new ArrayList<>();

    private UXCam() {
    }

    public static void addVerificationListener(OnVerificationListener listener) {
        listeners.add(listener);
    }

    public static void startWithConfiguration(UXConfig config) {
        for (OnVerificationListener listener : new ArrayList<>(listeners)) {
            listener.onVerificationFailed("no UXCam service here");
        }
    }

    public static boolean isRecording() {
        return false;
    }

    public static String urlForCurrentSession() {
        return null;
    }

    public static void setUserIdentity(String userIdentity) {
        Log.i(TAG, "User identity: " + userIdentity);
    }

    public static void logEvent(String eventName, Map<String, ?> properties) {
        Log.i(TAG, eventName + " " + properties);
    }

    public static void tagScreenName(String screenName) {
        Log.i(TAG, "Screen: " + screenName);
    }

    public static void allowShortBreakForAnotherApp(int millis) {
    }
}
