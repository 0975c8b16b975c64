/*
 * Builds the acquisition pipeline for one install: one IO scope is shared by the AppsFlyer source
 * and the repository, and one local store is handed to the repository and also read by
 * acquisitionDataFlow. Construction starts the repository's load in that scope, so callers never
 * wait on it and see results only through the store's flow.
 */
package com.elvalia.acquisitionlib

import android.content.Context
import app.attribution.AttributionTracker
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerAcquisitionDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer.InstallReferrerFetcher
import com.elvalia.acquisitionlib.repository.AcquisitionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Starts the attribution sources and resolves the install's acquisition once in the background.
 * A debug acquisition type, when given, replaces the stored type in what the library reports.
 */
class AcquisitionImpl(
    appContext: Context,
    referrerTool: AcquisitionTools.ReferrerTool,
    appsFlyerTool: AcquisitionTools.AppsFlyerTool,
    private val debugAcquisitionType: AcquisitionType?
) {
    /**
     * SupervisorJob stops a failure in one launched child from cancelling the scope's other work,
     * and Dispatchers.IO keeps the loading off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A single instance, so the repository and acquisitionDataFlow work on the same stored state.
     */
    private val localDataSource = AcquisitionLocalDataSource(appContext)

    private val repository = AcquisitionRepository(
        AppsFlyerAcquisitionDataSource(appContext, appsFlyerTool, scope),
        InstallReferrerFetcher(appContext, referrerTool),
        localDataSource,
        AttributionTracker,
        scope
    )

    init {
        // Not awaited: the constructor returns at once and the resolved data arrives later through
        // the local store's flow.
        scope.launch { repository.load() }
    }

    fun acquisitionDataFlow(): Flow<AcquisitionData> {
        val observed = localDataSource.observeAcquisitionData()
        return if (debugAcquisitionType == null) {
            observed
        } else {
            // Each emitted value keeps its campaign info but gets the debug type; a stored ORGANIC
            // record is reported as CAMPAIGN when the debug type is CAMPAIGN.
            observed.map { it.copy(acquisitionType = debugAcquisitionType) }
        }
    }
}
