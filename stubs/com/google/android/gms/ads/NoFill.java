// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; an ad service: no ad is served here).
// Ends a load the way the SDK does when no ad is available: onAdFailedToLoad with NO_FILL, on the
// main thread after the call returns.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static void fail(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", AdRequest.ERROR_DOMAIN)));
    }
}
