// Stand-in for Firebase Remote Config's update notice (see FirebaseRemoteConfig here): the keys
// whose values changed.
package com.google.firebase.remoteconfig;

import java.util.Set;

public abstract class ConfigUpdate {
    public abstract Set<String> getUpdatedKeys();
}
