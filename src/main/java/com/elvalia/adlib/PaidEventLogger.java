package com.elvalia.adlib;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs what a paid interstitial impression earned, as eCPM (the value per thousand impressions).
 */
public final class PaidEventLogger {

    private PaidEventLogger() {
    }

    public static void logInterEcpm(Context context, AdValue adValue) {
        final Bundle params = new Bundle();
        params.putString("currency", adValue.getCurrencyCode());
        // Micros per impression to currency units per thousand: 2500 micros gives 2.5.
        params.putDouble("ecpm", adValue.getValueMicros() / 1000.0);
        FirebaseAnalytics.getInstance(context).logEvent("inter_ecpm", params);
    }
}
