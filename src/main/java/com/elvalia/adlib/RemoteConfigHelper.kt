/*
 * Waits for the remote config holder to finish syncing. It then stores an interstitial period in
 * default shared preferences under "inter_inter" and passes a decoded AdConfig to the caller. The
 * work runs in a new main-thread coroutine started from the constructor, so construction returns
 * at once and results arrive later.
 */
package com.elvalia.adlib

import android.app.Application
import android.preference.PreferenceManager
import com.elvalia.adlib.model.AdConfig
import com.elvalia.remoteconfiglib.RemoteConfigHolder
import com.elvalia.remoteconfiglib.SyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RemoteConfigHelper (context: Application, onComplete: (AdConfig) -> Unit){
    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            val remoteConfig = RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            // The block runs for each status emission. Every COMPLETED emission writes the
            // preference and calls onComplete again, and other statuses are ignored.
            remoteConfig.status.collectLatest {
                when (it) {
                    SyncStatus.COMPLETED -> {
                        // Remote value for the "inter_period" key.
                        val interPeriod = (RemoteConfigHolder.instance
                            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                            .getLong()
                        context.also {
                            PreferenceManager.getDefaultSharedPreferences(it).edit()
                                .putLong(
                                    "inter_inter",
                                    interPeriod
                                ).apply()
                        }
                        // Remote AdConfig value for the "ad_config_v6" key.
                        val adConfig = (RemoteConfigHolder.instance
                            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                            .getValue() as AdConfig?
                        adConfig?.let {
                            onComplete(it)
                        }
                    }
                    else -> {}
                }
            }
        }

    }

}
