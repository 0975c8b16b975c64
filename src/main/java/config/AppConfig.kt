package config

import android.content.Context
import buildinfo.BuildInfo

/**
 * The app's build settings for the libraries, and the store of whether the user is pro, which
 * PayBox writes and the ad code reads.
 */
object AppConfig {

    @JvmStatic
    val settings: BuildInfo get() = BuildInfo.current

    @Volatile
    private var proStatusStore: ProStatusStore? = null

    @JvmStatic
    fun getProStatusStore(context: Context): ProStatusStore =
        proStatusStore ?: synchronized(this) {
            proStatusStore ?: ProStatusStore(context.applicationContext).also { proStatusStore = it }
        }
}
