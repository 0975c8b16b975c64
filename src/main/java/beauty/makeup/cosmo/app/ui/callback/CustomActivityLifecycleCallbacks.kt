/*
 * Records the latest lifecycle callback seen for the splash activity and for the main activity, so
 * other code can read where each screen is. Each callback except saving instance state checks the
 * activity's type and writes the matching enum value into one of two shared fields. Activities of
 * any other type are ignored.
 */
package beauty.makeup.cosmo.app.ui.callback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import beauty.makeup.cosmo.app.ui.MainActivity
import beauty.makeup.cosmo.app.ui.splash.SplashActivity

class CustomActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Starts as DESTROYED, meaning no splash callback has been seen yet. One field serves every
     * SplashActivity instance, so it holds whichever instance reported last.
     */
    var splashState: ActivityState = ActivityState.DESTROYED
    /**
     * Copies splashState's starting value once, at construction, so it also begins as DESTROYED.
     * Later writes to either field never affect the other.
     */
    var mainState: ActivityState = splashState
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is SplashActivity) {
            splashState = ActivityState.CREATED
        } else if (activity is MainActivity) {
            mainState = ActivityState.CREATED
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is SplashActivity) {
            splashState = ActivityState.STARTED
        } else if (activity is MainActivity) {
            mainState = ActivityState.STARTED
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is SplashActivity) {
            splashState = ActivityState.RESUMED
        } else if (activity is MainActivity) {
            mainState = ActivityState.RESUMED
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is SplashActivity) {
            splashState = ActivityState.PAUSED
        } else if (activity is MainActivity) {
            mainState = ActivityState.PAUSED
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is SplashActivity) {
            splashState = ActivityState.STOPPED
        } else if (activity is MainActivity) {
            mainState = ActivityState.STOPPED
        }
    }

    /**
     * Saving instance state is not treated as a lifecycle step here, so neither field changes.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is SplashActivity) {
            splashState = ActivityState.DESTROYED
        } else if (activity is MainActivity) {
            mainState = ActivityState.DESTROYED
        }
    }

    enum class ActivityState {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        DESTROYED
    }
}
