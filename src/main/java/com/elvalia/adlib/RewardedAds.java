/*
 * Keeps at most one loaded rewarded ad in a static field shared by isReady, load and show, and
 * gives its floor as a price for AdUtil to weigh. show takes the ad out of the field and wraps the
 * caller's full-screen callback, passing each event on. It starts the next load after a dismissal
 * or a failed show. Once the ad appears, the ad unit is recorded with the activity's simple class
 * name through AdUtil. Paid events are logged under the rewarded format.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

/**
 * The rewarded interstitial of the waterfall that AdUtil runs: one ad of the bidding_rewarded
 * unit, loaded ahead and shown once, after which the next one loads.
 */
public final class RewardedAds {

    private static RewardedAd rewardedAd = null;

    private RewardedAds() {
    }

    public static boolean isReady() {
        return rewardedAd != null;
    }

    /**
     * The price the rewarded ad competes with in AdUtil.showAd: its floor, stored in thousandths
     * of the interstitial price levels' unit (5000 is 5.0).
     */
    public static float getPrice(Context context) {
        // Float division keeps fractions: a floor of 1250 gives 1.25 rather than 1.
        return AdUtil.getRewardedInterFloor(context) / 1000f;
    }

    public static void load(Context context) {
        // The application context is held weakly so the load callback and paid listener do not
        // keep it alive; each later use checks that it is still there.
        final WeakReference<Context> wrContext = new WeakReference<>(context.getApplicationContext());
        // Returns early while an ad is waiting, so repeated calls do not replace it.
        if (rewardedAd != null || wrContext.get() == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(wrContext.get(), wrContext.get().getString(R.string.bidding_rewarded), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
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
                    AdUtil.logPaidAdImpression(wrContext.get(), "rewarded", ad.getAdUnitId(), mediationAdapterClassName, adValue);
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                rewardedAd = null;
            }
        });
    }

    /**
     * Shows the loaded ad, then loads the next one. Without a loaded ad nothing is shown.
     */
    public static void show(Activity activity, OnUserEarnedRewardListener rewardListener, FullScreenContentCallback callback) {
        final RewardedAd ad = rewardedAd;
        if (ad == null || activity == null) return;
        // Cleared before showing, so isReady turns false at once and a second call cannot show the
        // same ad again.
        rewardedAd = null;
        final Context appContext = activity.getApplicationContext();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Stamped before the caller's callback runs, so code in that callback already sees
                // the new last shown time.
                AdUtil.lastAdShownTime = System.currentTimeMillis();
                // The caller's callback is optional; each event is passed on only when one was
                // given, while the reload happens either way.
                if (callback != null) callback.onAdDismissedFullScreenContent();
                load(appContext);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(adError);
                load(appContext);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Tells AdUtil which activity the ad unit was shown over, at the moment the ad
                // actually appears.
                AdUtil.rememberActivityName(ad.getAdUnitId(), activity.getClass().getSimpleName());
                if (callback != null) callback.onAdShowedFullScreenContent();
            }
        });
        // A reward listener that does nothing is passed when the caller gives none, so show always
        // gets a listener.
        ad.show(activity, rewardListener != null ? rewardListener : rewardItem -> { });
    }
}
