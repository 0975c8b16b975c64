package remoteconfig

import com.elvalia.remoteconfiglib.RemoteConfigHolder

/**
 * Each getter throws IllegalStateException when RemoteConfigHolder has no instance or the lookup
 * returns null; no default value is ever returned. Callers share one instance through [instance].
 */
class RemoteConfigKt {

    companion object {
        var instance: RemoteConfigKt? = null
    }

    fun getAllPathsConfig(): String {
        return RemoteConfigHolder.instance?.getString("all_paths_config")
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
    }

    fun getLtvInUsd(): Double {
        return RemoteConfigHolder.instance?.getDouble()
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
    }

    fun getConfigValue(custom: String): String {
        return RemoteConfigHolder.instance?.getString(custom)
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
    }
}
