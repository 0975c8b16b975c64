/*
 * Keeps at most one loaded app-open ad in a static field shared by isReady, load and show. load
 * requests an ad only while the field is empty, and show takes the ad out of the field before
 * showing it. The full-screen callback then starts the next load once the shown ad is dismissed or
 * fails to show. Paid events of a loaded ad are logged through AdUtil under the app_open format.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

/**
 * The app-open ad of the waterfall that AdUtil and AdManager run: one ad of the bidding_app_open
 * unit, loaded ahead and shown once, after which the next one loads.
 */
public final class AppOpenAds {

    private static AppOpenAd appOpenAd = null;

    private AppOpenAds() {
    }

    public static boolean isReady() {
        return appOpenAd != null;
    }

    public static void load(Context context) {
        // The application context is held weakly so the load callback and paid listener do not
        // keep it alive; each later use checks that it is still there.
        final WeakReference<Context> wrContext = new WeakReference<>(context.getApplicationContext());
        // Returns early while an ad is waiting, so repeated calls do not replace it.
        if (appOpenAd != null || wrContext.get() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(wrContext.get(), wrContext.get().getString(R.string.bidding_app_open), adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                ad.setOnPaidEventListener(adValue -> {
                    if (wrContext.get() == null) {
                        return;
                    }
                    // When the response names no adapter, the literal text null is logged in place
                    // of a null reference.
                    String mediationAdapterClassName = "null";
                    if (ad.getResponseInfo().getMediationAdapterClassName() != null) {
                        mediationAdapterClassName = ad.getResponseInfo().getMediationAdapterClassName();
                    }
                    AdUtil.logPaidAdImpression(wrContext.get(), "app_open", ad.getAdUnitId(), mediationAdapterClassName, adValue);
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                appOpenAd = null;
            }
        });
    }

    /**
     * Shows the loaded ad, then loads the next one. Without a loaded ad nothing is shown.
     */
    public static void show(Activity activity) {
        final AppOpenAd ad = appOpenAd;
        if (ad == null || activity == null) return;
        // Cleared before showing, so isReady turns false at once and a second call cannot show the
        // same ad again.
        appOpenAd = null;
        final Context appContext = activity.getApplicationContext();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The shown time is stamped at show and again at dismissal, so AdUtil ends up with
                // the moment the user left the ad.
                AdUtil.lastAdShownTime = System.currentTimeMillis();
                load(appContext);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                // A failed show reloads too, so the slot does not stay empty after a broken ad.
                load(appContext);
            }
        });
        AdUtil.lastAdShownTime = System.currentTimeMillis();
        ad.show(activity);
    }
}
