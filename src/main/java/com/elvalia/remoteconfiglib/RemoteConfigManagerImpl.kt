/*
 * Reads typed values from Firebase Remote Config and falls back to the entries in Defaults when a
 * Firebase call throws. Construction starts a coroutine on the IO scope. It builds the defaults
 * map, sets it on Firebase, fetches and activates, and publishes progress through syncStatus. The
 * status starts at PROCESSING and becomes COMPLETED or FAILED when the fetch finishes, or
 * FIREBASE_NOT_SUPPORTED if setup throws. In RealTime mode, an update listener activates every
 * pushed update and removes itself on the first error.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.elvalia.adlib.model.AdConfig
import com.elvalia.remoteconfiglib.manipulator.deserializer.OverrideDeserializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rules.ManipulationRule

class RemoteConfigManagerImpl(
    context: Context,
    val defaults: Defaults,
    val fetchType: FetchType,
    errorCallback: ErrorCallback?
) : RemoteConfigManager {

    /**
     * Coroutine scope used in for internal functionality.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )

    /**
     * StateFlow holding the current remote config sync status.
     */
    val syncStatus = MutableStateFlow(SyncStatus.PROCESSING)

    /**
     *  Gson instance configured with the override deserializer.
     */
    private val gson =
        GsonBuilder()
            .registerTypeAdapter(
                ManipulationRule::class.java,
                OverrideDeserializer()
            )
            .create()

    private val manipulators = ArrayList<Any>()

    /**
     *  Datasource instance.
     */
    val dataSource =
        DefaultsProviderDataSource(
            context,
            defaults,
            errorCallback
        )

    /**
     * StateFlow is exposed as a read-only Flow, so a new collector gets the current status at
     * once.
     */
    override val status: Flow<SyncStatus>
        get() = syncStatus

    /**
     * If Firebase throws, a missing default gives an empty string. A stored default must be a
     * String, or the cast fails.
     */
    override fun getString(key: String): String {
        return try {
            FirebaseRemoteConfig.getInstance().getString(key)
        } catch (e: Throwable) {
            (defaults.values[key] ?: "") as String
        }
    }

    /**
     * Reads the fixed key "inter_period". The fallback is 0L, and a stored default must be a Long
     * for the cast to succeed.
     */
    override fun getLong(): Long {
        return try {
            FirebaseRemoteConfig.getInstance().getLong("inter_period")
        } catch (e: Throwable) {
            (defaults.values["inter_period"] ?: 0L) as Long
        }
    }

    /**
     * Reads the fixed key "ltv_in_usd". The fallback is 0.0, and a stored default must be a
     * Double.
     */
    override fun getDouble(): Double {
        return try {
            FirebaseRemoteConfig.getInstance().getDouble("ltv_in_usd")
        } catch (e: Throwable) {
            (defaults.values["ltv_in_usd"] ?: 0.0) as Double
        }
    }

    /**
     * Parses the JSON under "ad_config_v6" into AdConfig. A blank string or any parse error yields
     * null instead of throwing.
     */
    override fun getValue(): AdConfig? {
        val videoEditorViewModuleConfigStr = getString("ad_config_v6")
        if (videoEditorViewModuleConfigStr.isBlank()) return null
        return try {
            Gson().fromJson(videoEditorViewModuleConfigStr,
                AdConfig::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Reads the fixed key "isRateToRewardEnabled", with false as the fallback.
     */
    override fun getBoolean(): Boolean {
        return try {
            FirebaseRemoteConfig.getInstance().getBoolean("isRateToRewardEnabled")
        } catch (e: Throwable) {
            (defaults.values["isRateToRewardEnabled"] ?: false) as Boolean
        }
    }

    init {
        // The setup runs asynchronously, so the constructor returns while the status is still
        // PROCESSING.
        scope.launch {
            try {

                val firebaseConfig = FirebaseRemoteConfig.getInstance()

                /**
                 * Create final defaults map.
                 */
                val map = dataSource.createDefaultsMap()

                /**
                 * Set final defaults map to Firebase config.
                 */
                firebaseConfig.setDefaultsAsync(map)

                /**
                 * Update sync status once the request completes.
                 */
                firebaseConfig.fetchAndActivate().addOnCompleteListener {
                    // This runs later, when the fetch task completes, so the catch block below
                    // does not cover it.
                    val isFetched =
                        if (it.isSuccessful) SyncStatus.COMPLETED else SyncStatus.FAILED
                    syncStatus.value = isFetched
                }

                /**
                 * Listen for config updates in real time fetch mode.
                 */
                if (fetchType is FetchType.RealTime) {
                    // The registration is declared before assignment so that the listener's
                    // onError can refer to it. It stays null until addOnConfigUpdateListener
                    // returns.
                    var registration: ConfigUpdateListenerRegistration? = null
                    registration = firebaseConfig.addOnConfigUpdateListener(
                        object : ConfigUpdateListener {
                            override fun onUpdate(configUpdate: ConfigUpdate) {
                                // Activating applies the values pushed by the update, so later
                                // getter calls see them.
                                firebaseConfig.activate()
                            }

                            override fun onError(error: FirebaseRemoteConfigException) {
                                errorCallback?.onError(error)
                                // Removing the registration stops all further real-time updates
                                // after the first error.
                                registration?.remove()
                            }
                        }
                    )
                }

            } catch (e: Throwable) {
                // Any exception while getting the instance, building or setting the defaults, or
                // starting the fetch ends the sync in this state and is reported to the callback.
                syncStatus.value = SyncStatus.FIREBASE_NOT_SUPPORTED
                errorCallback?.onError(e)
            }
        }
    }
}
