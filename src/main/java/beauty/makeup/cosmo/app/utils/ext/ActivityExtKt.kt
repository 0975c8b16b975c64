package beauty.makeup.cosmo.app.utils.ext

import android.app.Activity

/**
 * Closes the screen: the activity finishes and the one below it shows again.
 */
fun closeActivity(activity: Activity) {
    activity.finish()
}
