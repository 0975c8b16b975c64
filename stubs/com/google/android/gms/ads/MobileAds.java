// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; an ad service: no ad is served here).
// Starting the SDK does nothing here: there is no ad server to reach.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
