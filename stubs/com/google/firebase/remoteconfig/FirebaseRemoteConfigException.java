// Stand-in for Firebase Remote Config's exception type (see FirebaseRemoteConfig here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
