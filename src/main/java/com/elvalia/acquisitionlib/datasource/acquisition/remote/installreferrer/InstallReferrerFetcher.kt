/*
 * Wraps the Play Install Referrer connection in a suspending call. fetchReferrer builds a client
 * and starts a connection whose ReferrerSetupListener later resumes the coroutine. If the
 * coroutine is cancelled first, the connection is ended. The listener calls toLocalAcquisitionData
 * to turn the chosen AcquisitionType into CampaignInfo.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.elvalia.acquisitionlib.AcquisitionTools
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.CampaignInfo
import kotlinx.coroutines.suspendCancellableCoroutine

class InstallReferrerFetcher(
    private val appContext: Context,
    referrerTool: AcquisitionTools.ReferrerTool
) {

    /**
     * Only CAMPAIGN fills both fields with fixed labels. Any other type gives a CampaignInfo whose
     * two values are null.
     */
    fun toLocalAcquisitionData(it: AcquisitionType) = CampaignInfo(
        if (it == AcquisitionType.CAMPAIGN) "Non-organic" else null,
        if (it == AcquisitionType.CAMPAIGN) "facebook_referrer" else null
    )

    /**
     * It checks the [InstallReferrerClient] with google play store for referrer.
     *
     * @return ReferrerResult
     */
    suspend fun fetchReferrer(): ReferrerResult = suspendCancellableCoroutine { continuation ->
        val referrerClient = InstallReferrerClient.newBuilder(appContext).build()
        referrerClient.startConnection(
            ReferrerSetupListener(
                this,
                referrerClient,
                continuation
            )
        )
        // Cancellation before the listener resumes closes the client here. On a normal result, the
        // listener ends the connection itself.
        continuation.invokeOnCancellation {
            referrerClient.endConnection()
        }
    }
}
