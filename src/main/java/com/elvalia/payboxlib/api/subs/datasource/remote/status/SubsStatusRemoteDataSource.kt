/*
 * Fetches a subscription's status through SubscriptionAPI and returns every outcome as a
 * SubsStatusResult instead of throwing.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import subscriptionapi.SubscriptionAPI

class SubsStatusRemoteDataSource(
    private val subscriptionAPI: SubscriptionAPI
) {

    suspend fun fetchStatus(request: SubsStatusRemoteDataSourceRequest): SubsStatusResult {
        try {
            val response = subscriptionAPI.getSubscriptionStatus(
                request.invoiceToken,
                request.appPlatform,
            )

            // An HTTP error keeps only the response message, wrapped in IllegalStateException as a
            // Failure.
            return if (response.isSuccessful) {
                SubscriptionStatusMapper.map(response.body())
            } else {
                SubsStatusResult.Failure(
                    IllegalStateException(response.message())
                )
            }
        } catch (e: Exception) {
            // Any Exception from the call or the mapping is returned as Failure too.
            return SubsStatusResult.Failure(
                e
            )
        }
    }
}
