/*
 * Runs a price-tiered cascade for interstitial ads. A 100-entry table pairs each ad-unit string
 * resource with a price, and an eight-entry working list picked from that table decides which
 * units are requested. loadAd requests the unit at adIndex, counting from the most expensive end
 * of the working list, and each load failure steps toward cheaper units until the free entry or a
 * failure cap is reached. showInterstitial shows the loaded ad through presentAd. Once that ad is
 * shown, the working list is rebuilt around the price that filled, the counters reset, and the
 * next ad is requested when the current one is dismissed or fails to show. All state is static and
 * shared by every caller.
 */
package com.elvalia.adlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import resources.AdResIds;

public class AdInterstitial {


    /**
     * The most recently loaded ad, or null. loadAd clears it when a request starts and only
     * onAdLoaded sets it again, so a shown ad stays here until the next load begins.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Load failures in the current cascade. It is reset to 0 only when an ad is shown, and once it
     * reaches 8, failed loads stop retrying.
     */
    public static int failCount = 0;
    /**
     * Failed loads since the last successful load. It is reported when a show is missed and reset
     * to 0 in onAdLoaded.
     */
    public static int retryCount = 0;

    /**
     * True from the start of loadAd until either load callback runs; showInterstitial uses it to
     * avoid starting a second request.
     */
    private static boolean isLoading = false;

    /**
     * Price ladder in ascending weight, where index is an ad-unit string resource id and weight is
     * its price; position 0 has weight 0.0 and position 99 has 50.0. Other methods address prices
     * by their position here, so inserting or removing an entry shifts every stored position.
     */
    public static final List<AdUtil.IndexWeight> priceTable = new ArrayList<AdUtil.IndexWeight>() {{
        add(new AdUtil.IndexWeight(AdResIds.inter_0000, 0.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0008, 0.08f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0012, 0.12f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0015, 0.15f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0018, 0.18f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0020, 0.20f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0025, 0.25f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0030, 0.30f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0035, 0.35f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0040, 0.40f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0045, 0.45f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0050, 0.50f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0055, 0.55f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0060, 0.60f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0065, 0.65f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0070, 0.70f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0075, 0.75f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0080, 0.80f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0085, 0.85f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0090, 0.90f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0095, 0.95f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0100, 1.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0110, 1.1f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0115, 1.15f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0120, 1.2f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0125, 1.25f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0130, 1.3f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0135, 1.35f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0140, 1.4f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0145, 1.45f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0150, 1.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0155, 1.55f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0160, 1.6f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0165, 1.65f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0170, 1.7f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0175, 1.75f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0180, 1.8f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0185, 1.85f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0190, 1.9f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0195, 1.95f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0200, 2.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0205, 2.05f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0215, 2.15f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0225, 2.25f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0235, 2.35f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0245, 2.45f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0255, 2.55f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0270, 2.70f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0285, 2.85f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0300, 3.00f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0315, 3.15f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0330, 3.3f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0345, 3.45f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0360, 3.60f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0375, 3.75f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0400, 4.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0425, 4.25f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0450, 4.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0475, 4.75f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0500, 5.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0550, 5.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0600, 6.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0650, 6.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0700, 7.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0750, 7.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0800, 8.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0850, 8.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0900, 9.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_0950, 9.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1000, 10.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1050, 10.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1100, 11.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1150, 11.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1200, 12.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1250, 12.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1300, 13.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1350, 13.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1400, 14.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1450, 14.5f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1500, 15.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1600, 16.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1700, 17.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1800, 18.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_1900, 19.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_2000, 20.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_2100, 21.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_2200, 22.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_2300, 23.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_2400, 24.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_2500, 25.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_2600, 26.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_2700, 27.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_2800, 28.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_3000, 30.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_3200, 32.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_3500, 35.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_3800, 38.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_4200, 42.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_4600, 46.0f));
        add(new AdUtil.IndexWeight(AdResIds.inter_5000, 50.0f));

    }};

    /**
     * Position into the reversed list from getAdResIds: 0 requests the last, highest-priced entry
     * of adList, and 7 requests the first.
     */
    public static int adIndex = 0;

    /**
     * Working list of eight entries in ascending price. It defaults to table positions 0, 13, 30,
     * 45, 55, 62, 74 and 89, which are weights 0.0, 0.6, 1.5, 2.45, 4.0, 6.5, 12.5 and 25.0. It is
     * changed in place by applyAdOrder and when a free ad is shown, and replaced by setAdList.
     */
    public static List<AdUtil.IndexWeight> adList = new ArrayList<AdUtil.IndexWeight>(){{
        add(priceTable.get(0));
        add(priceTable.get(13));
        add(priceTable.get(30));
        add(priceTable.get(45));
        add(priceTable.get(55));
        add(priceTable.get(62));
        add(priceTable.get(74));
        add(priceTable.get(89));
    }};

    /**
     * Applies the remote ad order and reloads interstitial ads
     *
     * @param context the context
     */
    public static void refreshAds(Context context) {
        WeakReference<Context> wrContext = new WeakReference<>(context);
        if (wrContext.get() == null) {
            return;
        }
        // The remote order is applied first so the load below already picks its unit from the
        // updated list.
        applyAdOrder(AdUtil.getFrequencyCaps(wrContext.get()));
        loadAd(wrContext.get());
    }

    /**
     * Each value of orderArray is a priceTable position written to the same slot of adList, so
     * values must lie in 0..99 and the array may not be longer than adList or set throws. A null
     * array leaves the list as is, and a shorter array replaces only the leading slots.
     */
    public static void applyAdOrder(int[] orderArray) {
        if (orderArray != null){
            for(int i = 0; i < orderArray.length; i++) {
                adList.set(i, priceTable.get(orderArray[i]));
            }
        }
        StringBuilder builder = new StringBuilder();
        for (AdUtil.IndexWeight indexWeight : adList) {
            builder.append(indexWeight.weight).append(", ");
        }
        new StringBuilder().append("remote ad list: ").append(builder);
    }

    /**
     * Linear scan using IndexWeight.equals over the table; returns -1 when the entry is not found.
     */
    public static int indexOfPrice(AdUtil.IndexWeight price) {
        for (int i = 0; i < priceTable.size(); i++) {
            if (priceTable.get(i).equals(price)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reverses adList into its resource ids so that position 0 is the highest-priced unit. With
     * the default list, position 0 is the 25.0 entry's id and position 7 is the 0.0 entry's id.
     */
    public static int[] getAdResIds() {
        int[] adResIds = new int[adList.size()];
        for (int i = adList.size() - 1; i >= 0; i--) {
            adResIds[adList.size() - 1 - i] = adList.get(i).index;
        }
        return adResIds;
    }

    /**
     * Builds a list of eight price entries around the given price index:
     * the free entry, some lower prices and some higher prices.
     */
    public static List<AdUtil.IndexWeight> buildAdList(int level) {
        List<AdUtil.IndexWeight> arrayList = new ArrayList<>();
        int higherEnd = level + 7;
        int numHigher = 5;
        // Levels up to 5, including -1 from a failed indexOfPrice lookup, return table positions 0
        // through 7 unchanged.
        if (level <= 5) {
            for (int i = 0; i < 8; i++) {
                arrayList.add(priceTable.get(i));
            }
            return arrayList;
        }
        // Each band fixes where the lower picks start and how many picks sit at or above level.
        // Higher bands start the lower picks further up and keep three higher picks.
        int lowerStart;
        if (level <= 9) {
            lowerStart = 3;
        } else if (level <= 14) {
            lowerStart = 6;
        } else if (level <= 27) {
            numHigher = 4;
            lowerStart = 7;
        } else if (level <= 38) {
            lowerStart = 11;
            numHigher = 3;
        } else if (level <= 50) {
            lowerStart = 13;
            numHigher = 3;
        } else if (level <= 74) {
            lowerStart = 16;
            numHigher = 3;
        } else if (level <= 89) {
            lowerStart = 21;
            numHigher = 3;
        } else if (level <= 96) {
            // Near the top, the higher picks are bounded by position 99, because level + 7 would
            // run past the end of the table.
            lowerStart = 30;
            numHigher = 3;
            higherEnd = 99;
        } else {
            // From position 97 up, a fixed list is used: the free entry, positions 45, 62, 74 and
            // 89, and the top positions 97 to 99.
            arrayList.add(priceTable.get(0));
            arrayList.add(priceTable.get(45));
            arrayList.add(priceTable.get(62));
            arrayList.add(priceTable.get(74));
            arrayList.add(priceTable.get(89));
            arrayList.add(priceTable.get(97));
            arrayList.add(priceTable.get(98));
            arrayList.add(priceTable.get(99));
            return arrayList;
        }
        // Higher picks run from level up to but not including higherEnd, and the lower picks fill
        // the remaining seven minus higher slots between lowerStart and level. For level 20,
        // higher = pickIndices(20, 27, 4) = 20, 22, 24, 25 and lower = pickIndices(7, 20, 3) = 7,
        // 11, 16, giving positions 0, 7, 11, 16, 20, 22, 24, 25.
        int[] higherResult = pickIndices(level, higherEnd, numHigher);
        int[] secondHalfResult = pickIndices(lowerStart, level, 7 - higherResult.length);

        // The free entry comes first, followed by the lower picks and then the higher picks, which
        // keeps the list in ascending price.
        arrayList.add(priceTable.get(0));

        for (int item : secondHalfResult) {
            arrayList.add(priceTable.get(item));
        }
        for (int item : higherResult) {
            arrayList.add(priceTable.get(item));
        }

        // Any entry whose table position is below 3, or not found (-1), becomes the free entry.
        for (int i = 0; i < arrayList.size(); ++i) {
            if (indexOfPrice(arrayList.get(i)) < 3) arrayList.set(i, priceTable.get(0));
        }
        return arrayList;
    }

    /**
     * Returns eight positions evenly spaced from 0 to maxIndex inclusive, rounded. For maxIndex 13
     * the step is 13/7 and the result is 0, 2, 4, 6, 7, 9, 11, 13. Below 7 there are fewer than
     * eight distinct positions, so null is returned.
     */
    public static int[] computeSpacedIndices(int maxIndex) {
        if (maxIndex >= 7) {
            int[] result = new int[8];
            float step = maxIndex / (float) (8 - 1);
            for (int i = 0; i < 8; i++) {
                result[i] = Math.round(i * step);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Picks count positions from start up to but not including end, spaced by (end - start) /
     * count and rounded; for example, pickIndices(7, 20, 3) gives 7, 11, 16. When the range is
     * shorter than count, only start is returned, so callers may get fewer values than they asked
     * for.
     */
    public static int[] pickIndices(int start, int end, int count) {
        int rangeSize = end - start;

        if (count == 0) {
            return new int[]{};
        }

        if (rangeSize >= count) {
            int[] result = new int[count];
            float step = rangeSize / (float) count;
            for (int i = 0; i < count; i++) {
                result[i] = start + Math.round(i * step);
            }
            return result;
        }
        return new int[]{start};
    }


    /**
     * Load the Ad and apply OnPaidEventListener if successful.
     *
     * @param context the context
     */
    @SuppressLint("MissingPermission")
    public static void loadAd(Context context) {
        final WeakReference<Context> wrContext = new WeakReference<>(context);
        if (wrContext.get() == null) return;
        // Marks a request as in flight and drops the previous ad, so showInterstitial sees no ad
        // until this request succeeds.
        isLoading = true;
        interstitialAd = null;
        final int[] adResArray = getAdResIds();
        final int adResDefault = adResArray[0];
        // adIndex counts from the highest-priced unit, and an index outside the array falls back
        // to position 0, which is also the highest-priced unit.
        final int adRes = (adIndex >= 0 && adIndex < adResArray.length) ? adResArray[adIndex] : adResDefault;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(wrContext.get(), wrContext.get().getString(adRes), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                isLoading = false;
                setInterstitialAd(ad);
                // Each paid event is logged twice: once as an eCPM record, and once as a paid
                // impression tagged with the ad unit and mediation adapter. The string "null" is
                // used when the adapter name is absent, and nothing is logged once the context has
                // been collected.
                ad.setOnPaidEventListener(adValue -> {
                    if (wrContext.get() == null) {
                        return;
                    }
                    PaidEventLogger.logInterEcpm(wrContext.get(), adValue);
                    String mediationAdapterClassName = "null";
                    if (ad.getResponseInfo().getMediationAdapterClassName() != null) {
                        mediationAdapterClassName = ad.getResponseInfo().getMediationAdapterClassName();
                    }
                    AdUtil.logPaidAdImpression(wrContext.get(), "inter", ad.getAdUnitId(), mediationAdapterClassName, adValue);

                });
                // A success resets only retryCount. failCount and adIndex stay until the ad is
                // shown, so the shown ad's list entry can still be found from adIndex.
                AdInterstitial.setRetryCount(0);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                isLoading = false;
                adError.getMessage();
                if (wrContext.get() == null) {
                    return;
                }
                // retryCount grows on every failure, including failures that end the cascade.
                incrementRetryCount();
                Log.e("AdInterstitial", "interFailCount " + getFailCount());
                // The entry that just failed is read at size - 1 - adIndex, the same slot that
                // getAdResIds mapped to adIndex. A failed free entry (weight 0.0) ends the cascade
                // while failCount is below 7. Otherwise adIndex moves one step cheaper, wrapping
                // from 7 back to 0, and the next unit is requested.
                if (getFailCount() < 8) {
                    AdUtil.IndexWeight indexWeight = (AdUtil.IndexWeight) getAdList().get(getAdList().size() - 1 - adIndex);
                    Log.e("AdInterstitial", "price: " + indexWeight.weight);
                    if (getFailCount() < 7 && indexWeight.weight == 0.0f) {
                        return;
                    }
                    setAdIndex((adIndex + 1) % getAdResIdsAll().length);
                    reloadAd(wrContext.get());
                    Log.e("AdInterstitial", "onAdFailedToLoad " + adError);
                    // With eight entries, failures at adIndex 0 to 6 raise failCount to 7. The
                    // free entry at adIndex 7 then fails with failCount at 7, so adIndex wraps to
                    // 0 and failCount becomes 8. The next failure starts nothing, and a later
                    // showInterstitial restarts loading from the current adIndex.
                    incrementFailCount();
                }
            }
        });
    }


    /**
     * Show interstitial ads and callback.
     *
     * @param activity the activity
     * @param fullScreenContentCallback the callback to apply
     */
    public static void showInterstitial(Activity activity, FullScreenContentCallback fullScreenContentCallback) {
        WeakReference<Activity> wrActivity = new WeakReference<>(activity);
        if (wrActivity.get() == null) return;
        // With no ad ready, the caller's callback is not invoked. The miss is logged with the
        // activity name, retryCount and whether any ad was shown before, and a load is started
        // from the application context unless one is already in flight.
        if (interstitialAd == null) {
            AdUtil.logMissedInterImpression(wrActivity.get(),
                    wrActivity.get().getClass().getSimpleName(),
                    retryCount,
                    AdUtil.lastAdShownTime != 0);
            if (!isLoading) {
                loadAd(wrActivity.get().getApplicationContext());
            }
        } else {
            // The show time is stamped here before presenting, and again by the shown and
            // dismissed callbacks.
            AdUtil.lastAdShownTime = System.currentTimeMillis();
            presentAd(wrActivity.get(), fullScreenContentCallback);
        }
    }

    /**
     * Show interstitial ads and callback.
     *
     * @param activity the activity
     * @param callback the callback to apply
     */
    public static void showInterstitialWithCallback(Activity activity, FullScreenContentCallback callback) {
        final WeakReference<Activity> wrActivity = new WeakReference<>(activity);
        // Delegates to showInterstitial with the same activity and callback.
        showInterstitial(wrActivity.get(), callback);
    }

    /**
     * Show a full screen ad.
     *
     * @param activity the activity
     * @param callback the callback if user passes in a callback or null
     */
    public static void presentAd(Activity activity, FullScreenContentCallback callback) {
        final WeakReference<Activity> wrActivity = new WeakReference<>(activity);
        // Nothing happens when no ad is loaded. The wrapper callback forwards each event to the
        // caller's callback when it is non-null, then adds the reload and the list rebuild.
        if (interstitialAd != null && wrActivity.get() != null) {
            final Context appContext = wrActivity.get().getApplicationContext();
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    AdUtil.lastAdShownTime = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onAdDismissedFullScreenContent();
                    }
                    if (appContext == null) {
                        return;
                    }
                    // The next ad is requested only after the user dismisses the current one (or it
                    // fails to show).
                    reloadAd(appContext);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(adError);
                    }
                    // A failed show also requests the next ad; the unshown ad stays in
                    // interstitialAd until that load clears it.
                    reloadAd(appContext);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    AdUtil.lastAdShownTime = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onAdShowedFullScreenContent();
                    }

                    // adIndex still points at the unit that loaded, so this slot holds the entry
                    // of the ad just shown.
                    int adIndex = getAdList().size() - 1 - getAdIndex();
                    new StringBuilder().append("opened ad: ").append(((AdUtil.IndexWeight) getAdList().get(adIndex)).weight);
                    // If the free entry filled, the list is respread evenly from 0 up to the
                    // position of adList[1], for example 0, 2, 4, 6, 7, 9, 11, 13 for the default
                    // list, whose adList[1] is position 13. When that position is below 7, the
                    // level-0 list (positions 0 to 7) is used instead, and a paid fill rebuilds
                    // the list around its own price with buildAdList.
                    if (getPriceIndex((AdUtil.IndexWeight) getAdList().get(adIndex)) == 0) {
                        final int[] indices = computeSpacedIndicesForLevel(getPriceIndex((AdUtil.IndexWeight) getAdList().get(1)));
                        if (indices != null) {
                            for (int i = 0; i < indices.length; i++) {
                                // Overwrites the current list in place, slot by slot.
                                getAdList().set(i, getPriceTable().get(indices[i]));
                            }
                        } else {
                            setAdList(getAdListForLevel(getPriceIndex((AdUtil.IndexWeight) getAdList().get(adIndex))));
                        }
                    } else {
                        final List<AdUtil.IndexWeight> list = getAdListForLevel(getPriceIndex((AdUtil.IndexWeight) getAdList().get(adIndex)));
                        setAdList(list);
                    }
                    StringBuilder builder = new StringBuilder();
                    for (AdUtil.IndexWeight indexWeight : (List<AdUtil.IndexWeight>) getAdList()) {
                        builder.append(indexWeight.weight).append(", ");
                    }
                    new StringBuilder().append("opened new ad list: ").append(builder);

                    // These resets run before the dismissed callback's reload, so the next cascade
                    // starts from the highest-priced entry of the new list with a fresh failure
                    // budget.
                    setFailCount(0);
                    setAdIndex(0);
                }
            });

            // The showing activity's name is recorded against the ad unit before show is called.
            AdUtil.rememberActivityName(interstitialAd.getAdUnitId(), wrActivity.get().getClass().getSimpleName());
            interstitialAd.show(wrActivity.get());
        }
    }

    /**
     * Get the current ecpm displayed
     *
     * @param activity the activity
     * @return the ecpm of current Ad and -1 if Ad is not loaded
     */
    public static float getCurrentAdPrice(Activity activity) {
        final WeakReference<Activity> wrActivity = new WeakReference<>(activity);
        // The price is found by comparing the loaded ad unit id with each table entry's string
        // resource. An empty id, or one matching no entry, gives 0.0; no loaded ad or a collected
        // activity gives -1.
        if (interstitialAd != null && wrActivity.get() != null) {
            final String adUnitId = interstitialAd.getAdUnitId();
            if (adUnitId.isEmpty()) {
                return 0.0f;
            }
            for (AdUtil.IndexWeight indexWeight : priceTable) {
                if (adUnitId.equals(wrActivity.get().getString(indexWeight.index))) {
                    return indexWeight.weight;
                }
            }
            return 0.0f;
        } else {
            return -1f;
        }
    }

    /**
     * This and the other setters return the value just stored.
     */
    public static InterstitialAd setInterstitialAd(InterstitialAd interstitialAd) {
        AdInterstitial.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static List getAdListForLevel(int level) {
        return buildAdList(level);
    }

    public static int setRetryCount(int retryCount) {
        AdInterstitial.retryCount = retryCount;
        return retryCount;
    }

    /**
     * Returns the count before incrementing.
     */
    public static int incrementRetryCount() {
        return retryCount++;
    }

    public static int getFailCount() {
        return failCount;
    }

    public static int setFailCount(int failCount) {
        AdInterstitial.failCount = failCount;
        return failCount;
    }

    public static int incrementFailCount() {
        // Returns the count before incrementing.
        return failCount++;
    }

    public static List getAdList() {
        return adList;
    }

    public static List setAdList(List adList) {
        AdInterstitial.adList = adList;
        return adList;
    }

    public static int getAdIndex() {
        return adIndex;
    }

    public static int setAdIndex(int adIndex) {
        AdInterstitial.adIndex = adIndex;
        return adIndex;
    }

    /**
     * Same as getAdResIds; its length equals the adList size, which bounds the adIndex wraparound
     * in onAdFailedToLoad.
     */
    public static int[] getAdResIdsAll() {
        return getAdResIds();
    }

    public static void reloadAd(Context applicationContext) {
        // Starts a fresh load through loadAd, which clears the current ad.
        loadAd(applicationContext);
    }

    public static int getPriceIndex(AdUtil.IndexWeight indexWeight) {
        // Returns -1 for an entry not in priceTable.
        return indexOfPrice(indexWeight);
    }

    public static int[] computeSpacedIndicesForLevel(int priceIndex) {
        // Returns null for positions below 7.
        return computeSpacedIndices(priceIndex);
    }

    public static List getPriceTable() {
        // Exposes the shared table itself, so changes made through this list affect every price
        // lookup.
        return priceTable;
    }
}
