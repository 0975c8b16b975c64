// Stand-in for Firebase Remote Config's real-time update listener (see FirebaseRemoteConfig here).
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
