/*
 * Works out how the app was acquired and reports it through the attribution tracker. load first
 * reads the stored acquisition data. If its type is already valid, load only resends that stored
 * value. Otherwise it starts the AppsFlyer conversion load and the install-referrer fetch together
 * in the injected scope, then waits for both. persistCampaignResult uses the AppsFlyer result if
 * valid, else the referrer result, else an organic fallback, and sends the choice to the tracker
 * before saving it locally.
 */
package com.elvalia.acquisitionlib.repository

import app.attribution.AttributionTracker
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.local.CampaignInfo
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerAcquisitionDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerResult
import com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer.InstallReferrerFetcher
import com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer.ReferrerResult
import com.elvalia.acquisitionlib.isValidAcquisitionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

internal class AcquisitionRepository(
    private val appsFlyerAcquisitionDataSource: AppsFlyerAcquisitionDataSource,
    private val referrerAcquisitionDataSource: InstallReferrerFetcher,
    private val acquisitionLocalDataSource: AcquisitionLocalDataSource,
    private val eventUserPropertiesUpdater: AttributionTracker,
    private val scope: CoroutineScope
) {

    suspend fun load() {
        // first() suspends until the local source emits once, then stops collecting, so this is a
        // snapshot of what is stored now.
        val acquisitionData = acquisitionLocalDataSource.observeAcquisitionData().first()
        if (acquisitionData.acquisitionType.isValidAcquisitionType()) {
            updateEventUserProperties()
        } else {
            // Both sources are queried in parallel; AppsFlyer takes precedence when persisting.
            val appsFlyerDeferred = scope.async {
                appsFlyerAcquisitionDataSource.loadAppsFlyerConversionInternally()
            }

            val referrerDeferred = scope.async {
                referrerAcquisitionDataSource.fetchReferrer()
            }

            // Both coroutines are already running, so awaiting AppsFlyer first does not delay the
            // referrer fetch. An exception from either fetch is rethrown here, and nothing is
            // persisted.
            val appsflyerResult = appsFlyerDeferred.await()
            val referrerResult = referrerDeferred.await()

            persistCampaignResult(appsflyerResult, referrerResult)
        }
    }

    private suspend fun persistCampaignResult(
        appsflyerResult: AppsFlyerResult,
        referrerResult: ReferrerResult
    ) {
        val localData = acquisitionLocalDataSource.observeAcquisitionData().first()

        // Storage is read again so that data saved while the fetches ran is not overwritten. A
        // valid stored type leaves both storage and the tracker untouched.
        if (localData.acquisitionType.isValidAcquisitionType()) return

        // Example: an invalid AppsFlyer type with a valid referrer type falls to the next branch,
        // so the referrer's campaign info is saved.
        if (appsflyerResult.type.isValidAcquisitionType()) {
            val acquisitionData = AcquisitionData(
                acquisitionType = appsflyerResult.type,
                campaignInfo = appsflyerResult.campaignInfo
            )
            // Attribution is sent before the save, so the tracker still receives it if saving
            // fails.
            eventUserPropertiesUpdater.sendAttribution(
                acquisitionData = acquisitionData
            )
            acquisitionLocalDataSource.saveAcquisitionData(acquisitionData = acquisitionData)
        } else if (referrerResult.acquisitionType.isValidAcquisitionType()) {
            val acquisitionData = AcquisitionData(
                acquisitionType = referrerResult.acquisitionType,
                campaignInfo = referrerResult.campaignInfo
            )
            eventUserPropertiesUpdater.sendAttribution(
                acquisitionData = acquisitionData
            )
            acquisitionLocalDataSource.saveAcquisitionData(acquisitionData = acquisitionData)
        } else {
            // Reached only when neither source returned a valid type.
            val acquisitionData = AcquisitionData(
                acquisitionType = AcquisitionType.ORGANIC,
                campaignInfo = CampaignInfo("organic")
            )
            eventUserPropertiesUpdater.sendAttribution(
                acquisitionData = acquisitionData
            )
            acquisitionLocalDataSource.saveAcquisitionData(acquisitionData = acquisitionData)
        }
    }

    /**
     * Resends the stored data unchanged and saves nothing.
     */
    private suspend fun updateEventUserProperties() {
        val acquisitionData = acquisitionLocalDataSource.observeAcquisitionData().first()
        eventUserPropertiesUpdater.sendAttribution(
            acquisitionData = acquisitionData
        )
    }
}
