/*
 * A single stateless object serves as the listener for three Application callback interfaces, so
 * one instance can be registered for all of them; each callback only calls Timber.i with the
 * callback name followed by its arguments.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import timber.log.Timber

/**
 * Logs activity lifecycle, configuration, assist-data and memory callbacks.
 */
object AppLifecycleObserver : Application.ActivityLifecycleCallbacks, ComponentCallbacks2,
    Application.OnProvideAssistDataListener {

    /**
     * bundle is null when the activity starts fresh and then prints as "null"; it is non-null when
     * the activity is recreated from saved state.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Timber.i("onActivityCreated -> $activity savedInstanceState: $bundle")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.i("onActivityDestroyed -> $activity")
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.i("onActivityPaused -> $activity")
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.i("onActivityResumed -> $activity")
    }

    /**
     * outState is the bundle the activity is writing its state into, logged in the Bundle's string
     * form.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.i("onActivitySaveInstanceState -> $activity outState: $outState")
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.i("onActivityStarted -> $activity")
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.i("onActivityStopped -> $activity")
    }

    /**
     * Delivered through ComponentCallbacks, the parent interface of ComponentCallbacks2.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        Timber.i("onConfigurationChanged -> $newConfig")
    }

    override fun onLowMemory() {
        Timber.i("onLowMemory")
    }

    /**
     * Both parameters are nullable here, so either may print as "null".
     */
    override fun onProvideAssistData(activity: Activity?, data: Bundle?) {
        Timber.i("onProvideAssistData -> $activity data: $data")
    }

    /**
     * Known trim levels print by constant name; any other value, such as 42, falls through to else
     * and prints as the raw integer.
     */
    override fun onTrimMemory(level: Int) {
        Timber.i(
            "onTrimMemory -> level: ${
                when (level) {
                    ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> "TRIM_MEMORY_RUNNING_MODERATE"
                    ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> "TRIM_MEMORY_RUNNING_LOW"
                    ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> "TRIM_MEMORY_RUNNING_CRITICAL"
                    ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> "TRIM_MEMORY_UI_HIDDEN"
                    ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> "TRIM_MEMORY_BACKGROUND"
                    ComponentCallbacks2.TRIM_MEMORY_MODERATE -> "TRIM_MEMORY_MODERATE"
                    ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> "TRIM_MEMORY_COMPLETE"
                    else -> level
                }
            }"
        )
    }
}
