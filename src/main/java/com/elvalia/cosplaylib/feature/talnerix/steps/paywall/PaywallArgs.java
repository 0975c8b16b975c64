/*
 * Reads the PaywallData parcelable stored under the "destination" Bundle key, or null when the key
 * is absent.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall;

import android.os.Bundle;

import com.elvalia.cosplaylib.paywall.data.PaywallData;

public final class PaywallArgs {
    public static final PaywallData getDestination(Bundle bundle) {
        return bundle.getParcelable("destination", PaywallData.class);
    }
}
