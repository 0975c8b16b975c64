// Stand-in for the Facebook SDK's feature manager (com.facebook.android:facebook-core; its feature
// switches come from Facebook's servers): no settings are ever fetched here, so every feature is
// answered as off.
package com.facebook.internal;

public final class FeatureManager {
    private FeatureManager() {
    }

    public enum Feature {
        AppEvents
    }

    public interface Callback {
        void onCompleted(boolean enabled);
    }

    public static void checkFeature(Feature feature, Callback callback) {
        callback.onCompleted(false);
    }
}
