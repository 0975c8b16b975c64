package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import app.logging.Logger2

/**
 * Logs activity lifecycle, configuration, assist-data and memory callbacks.
 */
object AppLifecycleObserver : Application.ActivityLifecycleCallbacks, ComponentCallbacks2,
    Application.OnProvideAssistDataListener {

    /**
     * The activity prints through its toString, so separate instances of one activity class can be
     * told apart across recreation. bundle is non-null only when the activity is recreated from
     * saved state.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Logger2.i(null, "onActivityCreated -> $activity savedInstanceState: $bundle")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger2.i(null, "onActivityDestroyed -> $activity")
    }

    override fun onActivityPaused(activity: Activity) {
        Logger2.i(null, "onActivityPaused -> $activity")
    }

    override fun onActivityResumed(activity: Activity) {
        Logger2.i(null, "onActivityResumed -> $activity")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger2.i(null, "onActivitySaveInstanceState -> $activity outState: $outState")
    }

    override fun onActivityStarted(activity: Activity) {
        Logger2.i(null, "onActivityStarted -> $activity")
    }

    override fun onActivityStopped(activity: Activity) {
        Logger2.i(null, "onActivityStopped -> $activity")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Logger2.i(null, "onConfigurationChanged -> $newConfig")
    }

    override fun onLowMemory() {
        Logger2.i(null, "onLowMemory")
    }

    /**
     * Both parameters are nullable here, so either may log as "null".
     */
    override fun onProvideAssistData(activity: Activity?, data: Bundle?) {
        Logger2.i(null, "onProvideAssistData -> $activity data: $data")
    }

    /**
     * Known trim levels log by constant name; any other value, such as a level this list does not
     * cover, logs as the raw integer.
     */
    override fun onTrimMemory(level: Int) {
        Logger2.i(
            null,
            "onTrimMemory -> level: ${
                when (level) {
                    TRIM_MEMORY_RUNNING_MODERATE -> "TRIM_MEMORY_RUNNING_MODERATE"
                    TRIM_MEMORY_RUNNING_LOW -> "TRIM_MEMORY_RUNNING_LOW"
                    TRIM_MEMORY_RUNNING_CRITICAL -> "TRIM_MEMORY_RUNNING_CRITICAL"
                    TRIM_MEMORY_UI_HIDDEN -> "TRIM_MEMORY_UI_HIDDEN"
                    TRIM_MEMORY_BACKGROUND -> "TRIM_MEMORY_BACKGROUND"
                    TRIM_MEMORY_MODERATE -> "TRIM_MEMORY_MODERATE"
                    TRIM_MEMORY_COMPLETE -> "TRIM_MEMORY_COMPLETE"
                    else -> level
                }
            }"
        )
    }
}
