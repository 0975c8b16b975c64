// Stand-in for Firebase Remote Config's internal fetch-metadata store (firebase-config is not
// served): the preferences that hold the last fetch's status and time, and the lock that guards them.
// The app's merged callback (app.callback.CallbackAdapter) writes them directly.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public final SharedPreferences frcMetadata;
    public final Object frcInfoLock = new Object();

    public ConfigMetadataClient(SharedPreferences frcMetadata) {
        this.frcMetadata = frcMetadata;
    }
}
