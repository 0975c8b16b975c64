/*
 * Watches every activity and the whole app process to decide when a full-screen ad should be shown
 * on its own. The builder collects the application and extra excluded names, and build registers
 * the manager for per-activity callbacks and for process-wide lifecycle events. The first activity
 * creation starts AdUtil once; each later activity start may request an ad through AdUtil.showAd,
 * and a return from the background may first show an app-open ad. Pausing a known ad activity
 * stamps AdUtil.lastAdShownTime, which showAd uses to space ads apart.
 */
package com.elvalia.adlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adremoval.AdRemovalChecker;

public class AdManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Built with the application and then configured; names added here are appended to the
     * manager's built-in lists and never replace them.
     */
    public static class AdManagerBuilder {

        private final Application application;
        private final List<String> excludedPackagePrefixes = new ArrayList<>();
        private final List<String> adActivityClassNames = new ArrayList<>();

        public AdManagerBuilder(Application app) {
            application = app;
        }

        /**
         * The canonical name is matched exactly when tracking excluded screens and as a
         * start-of-name prefix when skipping ads.
         */
        public AdManagerBuilder addExcludedActivity(Class c) {
            excludedPackagePrefixes.add(c.getCanonicalName());
            return this;
        }

        /**
         * Writes the static AdUtil mode at once rather than at build time, so it applies to all ad
         * code immediately and applyRemoteConfig can later overwrite it.
         */
        public AdManagerBuilder setRewardedInterstitialMode(AdUtil.AdRewardedInterstitialMode mode) {
            AdUtil.rewardedInterstitialMode = mode;
            return this;
        }

        public AdManager build() {
            return new AdManager(this);
        }
    }

    /**
     * RECENTLY_BACKGROUND is set when the app process stops and turned back to STABLE by the next
     * activity start, so the return-to-foreground branch runs once per trip to the background.
     */
    public enum ActivityState {
        STABLE,
        RECENTLY_BACKGROUND,
    }

    public ActivityState activityState = ActivityState.STABLE;
    /**
     * Set when an excluded activity is created; the next start of a non-excluded activity clears
     * it and skips its ad, so coming back from an excluded screen shows nothing.
     */
    public boolean excludedActivityOpened = false;
    public boolean initialized = false;

    /**
     * Matched with startsWith in onActivityStarted, so entries carry no trailing dot:
     * com.google.android covers com.google.android.gms.ads.AdActivity.
     */
    public List<String> excludedPackagePrefixes = new ArrayList<>(Arrays.asList("com.android.billingclient", "com.google.android"));//without full stop
    /**
     * Exact canonical names of full-screen ad activities from the bundled ad SDKs; pausing any of
     * them counts as an ad having just been shown.
     */
    public List<String> adActivityClassNames = new ArrayList<>(Arrays.asList("com.google.android.gms.ads.AdActivity",
            "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
            "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
            "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
            "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageLink2Activity",
            "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
            "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
            "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
            "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
            "com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity",
            "com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity",
            "com.bytedance.sdk.openadsdk.activity.TTDelegateActivity",
            "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity",
            "com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity",
            "com.bytedance.sdk.openadsdk.adapter.PangleAdInterstitialActivity"));

    private AdManager(AdManagerBuilder builder) {
        Application app = builder.application;
        // Both registrations are needed: activity callbacks drive the per-screen logic, while the
        // process observer delivers the single app-wide ON_STOP that marks a trip to the
        // background.
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Builder entries go after the defaults, so the defaults stay in effect.
        excludedPackagePrefixes.addAll(builder.excludedPackagePrefixes);
        adActivityClassNames.addAll(builder.adActivityClassNames);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        // Exact match only: a nested class under an excluded name does not set the flag here,
        // though the prefix check in onActivityStarted still skips its ad.
        if (activity.getClass().getCanonicalName() != null &&
                excludedPackagePrefixes.contains(activity.getClass().getCanonicalName())) {
            excludedActivityOpened = true;
        }

        if (!initialized) {
            initialized = true;
            //called once
            AdUtil.initialize(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

        boolean recentlyBackgrounded = activityState == ActivityState.RECENTLY_BACKGROUND;
        if (recentlyBackgrounded) {
            // Reset first so that a second activity starting during the same return does not
            // repeat this branch.
            activityState = ActivityState.STABLE;
            //called once when app (any activity) gets to foreground
            if (activity.getClass().getCanonicalName() != null && excludedPackagePrefixes.contains(activity.getClass().getCanonicalName())) {
                //do not show open inter if from an excluded activity
                return;
            }
            // Needs the mode not OFF, the removal check to report false and a loaded app-open ad;
            // there is no return after showing, so the checks below still run and may call showAd
            // for this same start.
            if (AdUtil.appOpenMode != AdUtil.AdAppOpenMode.OFF &&
                    !AdRemovalChecker.getInstance(activity).check() &&
                    AppOpenAds.isReady()) {
                AppOpenAds.show(activity);
            }

        }

        // Consumes the flag on the first non-excluded start after an excluded screen; that start
        // gets no ad.
        if (excludedActivityOpened && activity.getClass().getCanonicalName() != null &&
                !excludedPackagePrefixes.contains(activity.getClass().getCanonicalName())) {
            excludedActivityOpened = false;
            return;
        }

        String canonicalName = activity.getClass().getCanonicalName();
        if (canonicalName == null) {
            return;
        }
        // Prefix match: an activity named com.google.android.gms.ads.AdActivity starts with
        // com.google.android, so that ad screen does not trigger another ad when it starts.
        for (String prefix : excludedPackagePrefixes) {
            if (canonicalName.startsWith(prefix)) {
                return;
            }
        }

        // Any other start asks for an ad; the frequency limit and the choice of format are left to
        // showAd.
        AdUtil.showAd(activity, null, null);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        String canonicalName = activity.getClass().getCanonicalName();
        if (canonicalName == null) {
            return;
        }

        // Pause comes when the ad screen loses the foreground, so the interval in showAd is
        // counted from when the ad is left rather than from when it opened.
        if (adActivityClassNames.contains(canonicalName)) {
            AdUtil.lastAdShownTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Receives the process-wide ON_STOP, not per-activity stops, so moving between the app's own
     * screens does not count as going to the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        this.activityState = ActivityState.RECENTLY_BACKGROUND;
    }

}
