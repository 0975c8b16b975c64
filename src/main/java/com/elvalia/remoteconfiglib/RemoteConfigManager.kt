package com.elvalia.remoteconfiglib

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * Callers collect status to learn whether remote values are being loaded, were fetched, failed, or
 * Firebase is unavailable.
 */
interface RemoteConfigManager : RemoteConfigSource {

    /**
     * Return remote config initialization status as [SyncStatus] flow.
     */
    val status: Flow<SyncStatus>

    /**
     * Builder class for [RemoteConfigManagerImpl]
     */
    class Builder(
        val context: Context
    ) {

        /**
         * Callback notified about remote config errors.
         */
        var errorCallback: ErrorCallback? = null

        /**
         * Default object for RemoteConfigManager.
         */
        val defaults = Defaults()
    }
}
