/*
 * Holds the shared ad state and the rules for picking which full-screen ad to show. At startup,
 * initialize starts the ad SDK, preloads an app-open ad and fetches Firebase Remote Config;
 * applyRemoteConfig then copies remote values into SharedPreferences and into the static mode
 * fields. showAd reads those modes, the stored interval and lastAdShownTime (stamped by AdManager)
 * to choose among rewarded, app-open, interstitial and rewarded-interstitial ads. The logging
 * helpers send custom Firebase Analytics events, using a per-ad-unit activity name that is
 * remembered before the ad and taken once at impression time.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvalia.adlib.model.AdConfig;
import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import adremoval.AdRemovalChecker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;

public class AdUtil {
    /**
     * These are the defaults until remote config arrives; applyRemoteConfig replaces all three
     * with fromValue results.
     */
    public static AdAppOpenMode appOpenMode = AdAppOpenMode.AGGRESSIVE;
    public static AdRewardedInterstitialMode rewardedInterstitialMode = AdRewardedInterstitialMode.AGGRESSIVE;
    public static AdInterstitialMode interstitialMode = AdInterstitialMode.ON;

    /**
     * Epoch milliseconds set by AdManager when an ad activity pauses; starting at 0 lets the first
     * showAd pass the interval check.
     */
    public static long lastAdShownTime;

    public static void showAd(Activity act, OnUserEarnedRewardListener rewardedListener, FullScreenContentCallback fullScreenContentCallback) {

        final Reference<Activity> activityReference = new WeakReference<>(act);
        if (activityReference.get() == null) return;

        final Context context = activityReference.get();

        // Ad removal stops every format, including a rewarded ad the caller asked for.
        if (AdRemovalChecker.getInstance(context).check()) {
            return;
        }

        boolean isRewardedReady = RewardedAds.isReady();

        // A rewarded request is served at once and skips the interval check below; if no rewarded
        // ad is ready, the call goes on as an ordinary request and the listener is not passed
        // further.
        if (rewardedListener != null && isRewardedReady) {
            //show rewarded ad immediately
            RewardedAds.show(activityReference.get(), rewardedListener, fullScreenContentCallback);
            return;
        }

        long interPeriod = getInterPeriod(context);
        // The stored value is in seconds and raised to at least 1: a stored 0 gives 1000 ms and
        // the default 5 gives 5000 ms, so a request 3 s after the last ad is refused.
        long interPeriodMillis = Math.max(1, interPeriod) * 1000L;
        final long timeSinceLastShown = System.currentTimeMillis() - lastAdShownTime;
        if (timeSinceLastShown < interPeriodMillis) {
            Log.e("AdUtil", "Too frequent ad");
            return;
        }

        boolean isOpenAdReady = AppOpenAds.isReady();
        // Only AGGRESSIVE lets an app-open ad take an ordinary slot; NORMAL leaves app-open ads to
        // the return-from-background path in AdManager.
        if (isOpenAdReady && appOpenMode == AdAppOpenMode.AGGRESSIVE) {
            //show open app ad
            AppOpenAds.show(activityReference.get());
            return;
        }

        // -1 marks a format that is off or not ready, and the comparison below never picks a -1
        // side.
        float interWaterfallTopPrice = 0;
        if (interstitialMode == AdInterstitialMode.ON) {
            interWaterfallTopPrice = AdInterstitial.getCurrentAdPrice(activityReference.get());
        } else {
            interWaterfallTopPrice = -1;
        }

        float rewardedInterWaterfallTopPrice = 0;
        if (rewardedInterstitialMode == AdRewardedInterstitialMode.AGGRESSIVE && isRewardedReady) {
            rewardedInterWaterfallTopPrice = RewardedAds.getPrice(activityReference.get());
        } else {
            rewardedInterWaterfallTopPrice = -1;
        }

        //on equal price the interstitial wins
        if (interWaterfallTopPrice > -1 && interWaterfallTopPrice >= rewardedInterWaterfallTopPrice) {
            AdInterstitial.showInterstitialWithCallback(activityReference.get(), fullScreenContentCallback);
        } else if (rewardedInterWaterfallTopPrice > -1) {
            RewardedAds.show(activityReference.get(), null, fullScreenContentCallback);
        }
    }

    /**
     * Returned by getFrequencyCaps when no stored config can be read.
     */
    public static final int[] defaultFrequencyCaps = new int[]{ 0,  13, 30, 45, 55, 62, 74, 89};//the default
    public static final int[] fallbackFrequencyCaps = new int[]{0, 11, 21, 40, 55, 61, 69, 79};

    /**
     * Asynchronous; the completion listener runs applyRemoteConfig whether the fetch succeeded or
     * failed, so the stored settings are rewritten from whatever values are active or defaulted.
     */
    public static void fetchConfig(Context context) {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> applyRemoteConfig(mFirebaseRemoteConfig, context, task));
    }

    public static long getInterPeriod(Context context) {
        // Seconds between ads, read from the key that saveSettings fills from the remote
        // inter_period value; 5 until the first save.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("inter_inter", 5);
    }

    public static int[] getFrequencyCaps(Context context) {
        final Reference<Context> contextReference = new WeakReference<>(context);
        if (contextReference.get() == null) return defaultFrequencyCaps;

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextReference.get());
        // An empty string makes Gson return null, which falls through to the defaults.
        final String adConfigString = sharedPreferences.getString("ad_config_v5", "");
        final AdConfig adConfig = new Gson().fromJson(adConfigString, new TypeToken<AdConfig>() {
        }.getType());
        if (adConfig == null) {
            return defaultFrequencyCaps;
        } else {
            return adConfig.getAdOrder();
        }
    }

    /**
     * Defaults to 5 * 1000 = 5000 until saveSettings stores a remote value.
     */
    public static long getRewardedInterFloor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("rewarded_inter_floor", 5 * 1000L);
    }

    /**
     * Called once by AdManager on the first activity creation. Remote defaults are seeded from the
     * locally stored values, so when nothing is fetched for those keys, applyRemoteConfig saves
     * the same numbers back. Any exception is printed and swallowed so that app startup goes on.
     */
    public static void initialize(Context context) {
        try {
            MobileAds.initialize(context);
            AppOpenAds.load(context);
            Map<String, Object> defaults = new TreeMap<>();
            defaults.put("inter_period", getInterPeriod(context));
            defaults.put("rewarded_inter_floor", getRewardedInterFloor(context));
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
            fetchConfig(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The config JSON is stored before parsing so that getFrequencyCaps can read it later; the
     * modes change only when parsing yields an object. The interval, the eraser flag and the
     * rewarded floor are saved on every call, even when the config string is empty.
     */
    public static void applyRemoteConfig(FirebaseRemoteConfig mFirebaseRemoteConfig, Context context, Task<Boolean> task) {

        String adOrderString = mFirebaseRemoteConfig.getString("ad_config_v5");
        if (!adOrderString.isEmpty()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("ad_config_v5", adOrderString);
            editor.apply();
            AdConfig adConfig = new Gson().fromJson(adOrderString, new AdConfigTypeToken().getType());
            if (adConfig != null) {
                AdInterstitial.applyAdOrder(adConfig.getAdOrder());
                AdUtil.appOpenMode = AdUtil.AdAppOpenMode.fromValue(adConfig.getAppOpenMode());
                AdUtil.rewardedInterstitialMode = AdUtil.AdRewardedInterstitialMode.fromValue(adConfig.getRewardedInterstitialMode());
                AdUtil.interstitialMode = AdUtil.AdInterstitialMode.fromValue(adConfig.getInterstitialMode());
            }
        }

        // Runs on every call, after any new ad order has been handed to AdInterstitial.
        AdInterstitial.refreshAds(context);
        long interPeriod = mFirebaseRemoteConfig.getLong("inter_period");
        boolean eraserVisibility = mFirebaseRemoteConfig.getBoolean("eraser_visible");
        long rewardedInterFloor = mFirebaseRemoteConfig.getLong("rewarded_inter_floor");
        saveSettings(context, interPeriod, eraserVisibility, rewardedInterFloor);
    }

    /**
     * The integer codes are the form in which the parsed config gives the mode: 0 is AGGRESSIVE, 1
     * is NORMAL and 2 is OFF.
     */
    public enum AdAppOpenMode {
        OFF(2),
        NORMAL(1),
        AGGRESSIVE(0);

        private final int mode;

        AdAppOpenMode(int mode) {
            this.mode = mode;
        }

        public static AdAppOpenMode[] allModes() {
            return new AdAppOpenMode[]{OFF, NORMAL, AGGRESSIVE};
        }

        public static final Map<Integer, AdAppOpenMode> modesByValue = new HashMap<>();
        static {
            for (AdAppOpenMode mode : AdAppOpenMode.values()) {
                modesByValue.put(mode.mode, mode);
            }
        }

        /**
         * The map is filled by the static block after all constants exist: fromValue(2) gives OFF,
         * and fromValue(3) gives null because the map has no such entry.
         */
        public static AdAppOpenMode fromValue(int value) {
            return modesByValue.get(value);
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * Uses the same code scheme as AdAppOpenMode; only AGGRESSIVE lets showAd weigh a rewarded ad
     * against the interstitial.
     */
    public enum AdRewardedInterstitialMode {
        OFF(2),
        NORMAL(1),
        AGGRESSIVE(0);

        private final int mode;

        AdRewardedInterstitialMode(int mode) {
            this.mode = mode;
        }

        public static AdRewardedInterstitialMode[] allModes() {
            return new AdRewardedInterstitialMode[]{OFF, NORMAL, AGGRESSIVE};
        }

        public static final Map<Integer, AdRewardedInterstitialMode> modesByValue = new HashMap<>();
        static {
            for (AdRewardedInterstitialMode mode : AdRewardedInterstitialMode.values()) {
                modesByValue.put(mode.mode, mode);
            }
        }

        public static AdRewardedInterstitialMode fromValue(int value) {
            return modesByValue.get(value);
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * Code 0 is ON and 1 is OFF; OFF makes showAd treat the interstitial price as -1.
     */
    public enum AdInterstitialMode {
        OFF(1),
        ON(0);

        private final int mode;

        AdInterstitialMode(int mode) {
            this.mode = mode;
        }

        public static AdInterstitialMode[] allModes() {
            return new AdInterstitialMode[]{OFF, ON};
        }

        public static final Map<Integer, AdInterstitialMode> modesByValue = new HashMap<>();
        static {
            for (AdInterstitialMode mode : AdInterstitialMode.values()) {
                modesByValue.put(mode.mode, mode);
            }
        }

        public static AdInterstitialMode fromValue(int value) {
            return modesByValue.get(value);
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * Keeps the text after the last dot: com.example.SomeAdapter becomes SomeAdapter, and a name
     * with no dot comes back unchanged.
     */
    public static String toSimpleClassName(String className) {
        int lastIndexOfDot = className.lastIndexOf(".");
        if (lastIndexOfDot == -1) {
            return className;
        } else {
            return className.substring(lastIndexOfDot + 1);
        }

    }

    /**
     * Maps an ad unit id to the activity that asked for the ad, for impression logging; a later
     * put for the same id replaces the earlier name.
     */
    public static final HashMap<String, String> adUnitActivityNames = new HashMap<>();

    public static void rememberActivityName(String adUnitId, String activityName) {
        adUnitActivityNames.put(adUnitId, activityName);
    }

    /**
     * Removing the entry means each remembered name is logged at most once; a second impression
     * for the same unit with no new remember is logged as unknown.
     */
    public static String takeActivityName(String adUnitId) {
        return adUnitActivityNames.remove(adUnitId);
    }

    public static boolean isRewardedReady(Context context) {
        return RewardedAds.isReady();
    }

    public static void logPaidAdImpression(Context context, String waterfall, String adUnitId, String adSource, AdValue
            value) {
        final Bundle params = new Bundle();
        params.putString("format", waterfall);
        params.putString("adunitid", adUnitId);
        params.putString("network", toSimpleClassName(adSource));
        params.putLong("valuemicros", value.getValueMicros());
        params.putString("currency", value.getCurrencyCode());
        params.putInt("precision", value.getPrecisionType());
        // Micros are divided in float and widened to double: 1,250,000 micros logs 1.25.
        params.putDouble("value", (float) value.getValueMicros() / 1000000.0f);
        params.putLong("inter_period", AdUtil.getInterPeriod(context));
        String activityName = takeActivityName(adUnitId);
        if (activityName == null || activityName.isEmpty()) activityName = "unknown";
        params.putString("activity_name", activityName);

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("paid_ad_impression", params);//custom event
    }

    public static void logMissedInterImpression(Context context, String waterfall, int wfIndex, boolean firstAd) {
        final Bundle params = new Bundle();
        params.putString("page", waterfall);
        params.putInt("wf_index", wfIndex);
        params.putBoolean("is_first_ad", firstAd);

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("missed_inter_impression", params);//custom event
    }

    /**
     * The key inter_inter holds the remote inter_period value and is read back by getInterPeriod,
     * and rewarded_inter_floor is read back by getRewardedInterFloor. apply writes to disk
     * asynchronously, but later reads in this process already see the new values.
     */
    public static void saveSettings(Context context, long pubInterInter, boolean pubEraserVisibility, long rewardedInterFloor) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong("inter_inter", pubInterInter);
        editor.putBoolean("eraser_visibility", pubEraserVisibility);
        editor.putLong("rewarded_inter_floor", rewardedInterFloor);
        editor.apply();
    }

    public static class IndexWeight {
        public int index;
        public float weight;

        public IndexWeight(int index, float weight) {
            this.index = index;
            this.weight = weight;
        }
    }
}
