package adremoval

import adremovalstate.AdRemovalState
import android.content.Context
import buildinfo.BuildInfo
import config.AppConfig
import config.ProStatusStore

/**
 * Answers whether ads are removed: from the pro status PayBox stores ([getInstance]) and from the
 * shared [AdRemovalState]. By default nothing is removed.
 */
object AdRemovalChecker {

    @JvmStatic
    var instance: AdRemovalState? = null

    @JvmStatic
    var adRemovalState: AdRemovalState? = null

    /** The app's build settings, under the names the libraries read them by. */
    @JvmStatic
    val appConfig: BuildInfo get() = AppConfig.settings

    @JvmStatic
    val config: BuildInfo get() = AppConfig.settings

    @JvmStatic
    fun getInstance(context: Context): ProStatusStore = AppConfig.getProStatusStore(context)
}
