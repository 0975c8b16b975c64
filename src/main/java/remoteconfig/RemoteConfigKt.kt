package remoteconfig

import com.elvalia.remoteconfiglib.RemoteConfigHolder

/**
 * Each getter throws IllegalStateException when RemoteConfigHolder has no instance or the lookup
 * returns null; no default value is ever returned.
 */
object RemoteConfigValues {

    @JvmStatic
    fun getAllPathsConfig(): String {
        return RemoteConfigHolder.instance?.getString("all_paths_config")
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
    }

    @JvmStatic
    fun getLtvInUsd(): Double {
        return RemoteConfigHolder.instance?.getLtvInUsd()
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
    }

    @JvmStatic
    fun getConfigValue(custom: String): String {
        return RemoteConfigHolder.instance?.getString(custom)
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
    }
}
