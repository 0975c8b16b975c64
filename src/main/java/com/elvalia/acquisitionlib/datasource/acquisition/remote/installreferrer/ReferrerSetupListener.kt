/*
 * Receives the Install Referrer setup result and resumes the coroutine waiting in fetchReferrer
 * with a ReferrerResult. After a successful connection, the referrer string is read and
 * classified. Any other response code falls back to ORGANIC. Both paths end the client connection
 * before resuming, and both do nothing once the continuation is no longer active.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.elvalia.acquisitionlib.AcquisitionType
import kotlinx.coroutines.CancellableContinuation

class ReferrerSetupListener(
    val fetcher: InstallReferrerFetcher,
    val referrerClient: InstallReferrerClient,
    val continuation: CancellableContinuation<ReferrerResult>
) : InstallReferrerStateListener {

    override fun onInstallReferrerServiceDisconnected() {

    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Any exception while reading the referrer becomes null, which the classification
                // below treats as ORGANIC.
                val result = runCatching {
                    referrerClient.installReferrer.installReferrer
                }.getOrNull()

                // A referrer carrying both "nonce" and "data" counts as a campaign install.
                val acquisitionType = when {
                    // For example, "a=1&nonce=x&data=y" gives CAMPAIGN, while null or a string
                    // lacking either word gives ORGANIC.
                    result?.contains("nonce") == true &&
                            result.contains("data") -> AcquisitionType.CAMPAIGN

                    result?.contains("organic") == false -> AcquisitionType.ORGANIC
                    else -> AcquisitionType.ORGANIC
                }

                // Skips resuming after cancellation, because invokeOnCancellation in fetchReferrer
                // has already ended the connection.
                if (continuation.isActive) {
                    val referrerResult = ReferrerResult(
                        acquisitionType,
                        fetcher.toLocalAcquisitionData(acquisitionType)
                    )
                    referrerClient.endConnection()
                    continuation.resume(referrerResult) { }
                }
            }

            else -> {
                if (continuation.isActive) {
                    val referrerResult = ReferrerResult(
                        AcquisitionType.ORGANIC,
                        fetcher.toLocalAcquisitionData(AcquisitionType.ORGANIC)
                    )
                    referrerClient.endConnection()
                    continuation.resume(referrerResult) { }
                }
            }
        }
    }
}
