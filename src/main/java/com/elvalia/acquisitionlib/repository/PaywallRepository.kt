/*
 * Fetches a paywall definition for an A/B test from the remote source, converts it into the local
 * PaywallData2 shape and saves it through the local source. When the remote fetch returns null,
 * nothing is saved.
 */
package com.elvalia.acquisitionlib.repository

import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallData2
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallDataLocalDataSource
import com.elvalia.acquisitionlib.datasource.paywall.remote.PaywallRemoteDataSource

class PaywallRepository(
    private val remoteDataSource: PaywallRemoteDataSource,
    private val localDataSource: PaywallDataLocalDataSource
) {

    suspend fun loadPaywallData(abTestID: String) {
        val paywallDataRemoteModel = remoteDataSource.fetchPaywallData(abTestID) ?: return

        val paywallData = PaywallData2(
            paywallID = paywallDataRemoteModel.paywallID,
            imageURL = paywallDataRemoteModel.imageURL,
            products = paywallDataRemoteModel.products?.map { productRemoteModel ->
                PaywallData2.Product(
                    id = productRemoteModel.id,
                    priority = productRemoteModel.priority
                )
            }
        )

        localDataSource.save(paywallData)
    }

}
