/*
 * Runs a one-shot fetch of the app check answer and feeds the stored copy to readers.
 * startAppCheckDataUpdater writes into localDataSource, and getAppCheckData reads back from it, so
 * the two share only the stored data and may be called in either order. A reader that starts first
 * gets the stored value, then each later save. Nothing reaches getAppCheckData straight from the
 * network.
 */
package com.elvalia.appchecklib.repository

import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.appchecklib.AppCheckData
import com.elvalia.appchecklib.datasource.local.AppCheckLocalData
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSourceRequest
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteResult
import device.DeviceController
import device.UserIdentifierGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Fetches the app's remote config (country, reviewer and force-update flags) once the updater is
 * started, keeps the answer on the device, and gives it as [AppCheckData]. A user who came from a
 * Facebook campaign (as [campaignInfoProvider] tells) is never taken for a reviewer.
 */
class AppCheckRepository(
    private val scope: CoroutineScope,
    private val remoteDataSource: AppCheckRemoteDataSource,
    private val localDataSource: AppCheckLocalDataSource,
    private val appCheckConfig: AppCheckConfig,
    userIdentifierGenerator: UserIdentifierGenerator,
    private val checkInternetConnectionAvailability: Boolean,
    private val deviceController: DeviceController,
    private val errorCallback: (Throwable) -> Unit,
    private val campaignInfoProvider: Flow<Boolean>?,
) {
    /**
     * Generated once, when the repository is built, so every emitted AppCheckData carries this
     * same value.
     */
    private val identifier: String = userIdentifierGenerator.generate()

    /** Fetches once; without a connection (when asked to check for one) nothing is fetched. */
    fun startAppCheckDataUpdater() {
        scope.launch {
            // With the check turned off the fetch always runs; with it on and no connection, the
            // launch ends with no fetch and no error callback.
            if (checkInternetConnectionAvailability && !deviceController.isInternetAvailable()) {
                return@launch
            }
            val request = AppCheckRemoteDataSourceRequest(
                appID = appCheckConfig.appID,
                appVersion = appCheckConfig.appVersionCode
            )
            // Only a success touches storage, so after a failure readers keep the last stored
            // answer. The saved versionCode is the configured one, not anything the server sent,
            // and updatedAt is the time of the save.
            when (val result = remoteDataSource.fetch(request)) {
                is AppCheckRemoteResult.Success -> localDataSource.save(
                    AppCheckLocalData(
                        country = result.data.country,
                        region = result.data.region,
                        countryLatitude = result.data.countryLatitude,
                        countryLongitude = result.data.countryLongitude,
                        isUserReviewer = result.data.isUserReviewer,
                        forceUpdate = result.data.forceUpdate,
                        updatedAt = System.currentTimeMillis(),
                        versionCode = appCheckConfig.appVersionCode
                    )
                )

                is AppCheckRemoteResult.Failure -> errorCallback(result.throwable)
            }
        }
    }

    /**
     * combine emits only once both flows have emitted, then again on each change of either.
     * isUserReviewer needs a stored true and no campaign: stored true with the campaign flow at
     * true gives false, and a stored null gives false.
     */
    fun getAppCheckData(): Flow<AppCheckData> =
        combine(localDataSource.data, campaignInfoProvider ?: flowOf(false)) { local, isFacebookCampaign ->
            AppCheckData(
                country = local.country,
                region = local.region,
                countryLatitude = local.countryLatitude,
                countryLongitude = local.countryLongitude,
                isUserReviewer = local.isUserReviewer == true && !isFacebookCampaign,
                forceUpdate = local.forceUpdate,
                identifier = identifier,
                updatedAt = local.updatedAt,
                versionCode = local.versionCode
            )
        }
}
