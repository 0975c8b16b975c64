/*
 * Holds eight on/off switches for hand features, a live and a photo variant each for nail, ring,
 * watch and bracelet, fixed at construction. One constructor reads each switch from preferences
 * under its own key; the no-argument constructor turns every switch off.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.ForwardingSharedPreferences;
import com.google.common.base.MoreObjects;

/**
 * Switches of the hand related features, read from the preferences.
 */
final class HandFunctionalities {
    /**
     * Live and photo switches are read independently, so a feature can be on in one mode and off
     * in the other.
     */
    public final boolean isNailLiveEnabled;
    public final boolean isNailPhotoEnabled;
    public final boolean isRingLiveEnabled;
    public final boolean isRingPhotoEnabled;
    public final boolean isWatchLiveEnabled;
    public final boolean isWatchPhotoEnabled;
    public final boolean isBraceletLiveEnabled;
    public final boolean isBraceletPhotoEnabled;

    /**
     * Produces a string like HandFunctionalities{isNailLiveEnabled=true, ...} through Guava's
     * helper, listing all eight switches in field order.
     */
    @Override
    public final String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("HandFunctionalities");
        helper.add("isNailLiveEnabled", isNailLiveEnabled);
        helper.add("isNailPhotoEnabled", isNailPhotoEnabled);
        helper.add("isRingLiveEnabled", isRingLiveEnabled);
        helper.add("isRingPhotoEnabled", isRingPhotoEnabled);
        helper.add("isWatchLiveEnabled", isWatchLiveEnabled);
        helper.add("isWatchPhotoEnabled", isWatchPhotoEnabled);
        helper.add("isBraceletLiveEnabled", isBraceletLiveEnabled);
        helper.add("isBraceletPhotoEnabled", isBraceletPhotoEnabled);
        return helper.toString();
    }

    /**
     * Each field reads its own preference key, and a missing key yields true, so an empty
     * preference store enables all eight features. The keys are matched exactly, so changing one
     * stops its stored value from being found.
     */
    public HandFunctionalities(final ForwardingSharedPreferences pref) {
        // Every feature is enabled unless the preference says otherwise
        isNailLiveEnabled = pref.getBoolean("4dc308f1-eada-4e49-aa1e-0b3bfd3d509e", true);
        isNailPhotoEnabled = pref.getBoolean("25f91c6e-7522-4294-8a86-c2349ecfa982", true);
        isRingLiveEnabled = pref.getBoolean("adbd8b48-5bcb-465b-9079-c0ad816007b5", true);
        isRingPhotoEnabled = pref.getBoolean("ca796e8e-5512-43a9-baa7-8cfafb16051c", true);
        isWatchLiveEnabled = pref.getBoolean("9fb8b2f9-c36b-4bdf-ae05-ba0ac6a4eeea", true);
        isWatchPhotoEnabled = pref.getBoolean("05b09271-4b74-40f1-8281-752cee3036c2", true);
        isBraceletLiveEnabled = pref.getBoolean("6e526351-5032-48d2-8f3e-961c82d8af39", true);
        isBraceletPhotoEnabled = pref.getBoolean("8a4482f9-6238-4c9d-a238-14fca3e7abab", true);
    }

    /**
     * Gives the opposite of the preference constructor's defaults: no hand feature is available,
     * and no preferences are read.
     */
    public HandFunctionalities() {
        isNailLiveEnabled = false;
        isNailPhotoEnabled = false;
        isRingLiveEnabled = false;
        isRingPhotoEnabled = false;
        isWatchLiveEnabled = false;
        isWatchPhotoEnabled = false;
        isBraceletLiveEnabled = false;
        isBraceletPhotoEnabled = false;
    }
}
