/*
 * Watches activity and process lifecycles to set the shared ad flags in AdSessionState. When the
 * process stops, the state becomes RECENTLY_BACKGROUND. The next resumed activity outside the
 * excluded packages resets that state, blocks ads and fires the foreground callback. The name of
 * the last paused activity lets resume and stop tell whether the same activity came back, which
 * sets resumedFromAd.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

class AppForegroundTracker(
    application: Application,
    private val onAppRecentlyForegrounded: (Activity) -> Unit
) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * These are matched as substrings anywhere in an activity's canonical class name, not only as
     * prefixes.
     */
    private val excludedPackages =
        arrayListOf("com.android.billingclient", "com.google.android", "com.bytedance.sdk.openadsdk", "com.applovin.")

    private var appState = ActivityState.STABLE

    private var lastActivityName = ""

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // Anonymous and local classes have no canonical name, so they are ignored.
        val currentActivityName = activity.javaClass.canonicalName ?: return
        excludedPackages.forEach {
            if (currentActivityName.contains(it)) {
                // An excluded activity turns ads off and clears the background state, so returning
                // from it does not count as coming to the foreground.
                AdSessionState.canShowAds = false
                appState = ActivityState.STABLE
                return
            }
        }
        // The resumed activity is the one that was paused last.
        if (lastActivityName == currentActivityName) {
            lastActivityName = ""
            AdSessionState.resumedFromAd = true
        }
        // Only the first resumed activity after a process stop fires the callback. Later resumes
        // set canShowAds back to true.
        if (appState == ActivityState.RECENTLY_BACKGROUND) {
            appState = ActivityState.STABLE

            AdSessionState.canShowAds = false

            onAppRecentlyForegrounded(activity)
        } else {
            AdSessionState.canShowAds = true
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val activityName = activity.javaClass.canonicalName ?: return
        excludedPackages.forEach {
            if (activityName.contains(it)) {
                return
            }
        }

        // Remember the last paused activity outside the excluded packages.
        lastActivityName = activityName
    }

    override fun onActivityStopped(activity: Activity) {
        val activityName = activity.javaClass.canonicalName ?: return
        excludedPackages.forEach {
            if (activityName.contains(it)) {
                return
            }
        }
        // The stopped activity is the one that was paused last.
        if (lastActivityName == activityName) {
            lastActivityName = ""
            AdSessionState.resumedFromAd = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    /**
     * ProcessLifecycleOwner sends ON_STOP with a delay after the last activity stops, so quick
     * activity switches do not mark the app as backgrounded.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        appState = ActivityState.RECENTLY_BACKGROUND
    }
}
