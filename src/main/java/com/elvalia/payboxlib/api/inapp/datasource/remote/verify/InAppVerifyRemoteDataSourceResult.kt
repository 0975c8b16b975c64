/*
 * Outcome of remote verification: Failed holds the cause, while Success holds nullable identifiers
 * and credit counts that the data source sets to zero when absent.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.verify

internal sealed class InAppVerifyRemoteDataSourceResult {
    data class Failed(
        val throwable: Throwable,
    ) : InAppVerifyRemoteDataSourceResult()

    data class Success(
        val invoiceToken: String?,
        val transactionId: String?,
        val productId: String?,
        val creditsInUse: Int,
        val creditsRemaining: Int,
        val creditsInTotal: Int,
    ) : InAppVerifyRemoteDataSourceResult()
}
