package adremoval

import adremovalstate.AdRemovalState
import android.content.Context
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

    @JvmStatic
    fun getInstance(context: Context): ProStatusStore = AppConfig.getProStatusStore(context)
}
