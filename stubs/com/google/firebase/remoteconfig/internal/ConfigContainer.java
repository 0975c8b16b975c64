// Stand-in for Firebase Remote Config's internal container of fetched values (firebase-config is
// not served).
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
}
