/*
 * Fetches the remote status of each in-app purchase token in list order and maps each response to
 * product data. The requests run one after another, each limited to five seconds, and a request
 * that times out gives a not-verified entry instead of failing the whole list.
 */
package com.elvalia.payboxlib.controller.history.inapp

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusMapper
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRequest
import kotlinx.coroutines.withTimeoutOrNull
import app.context.ContextHolder

class InAppStatusHistoryController(
    private val statusRemoteDataSource: InAppStatusRemoteDataSource,
    private val appInfoProvider: ContextHolder
) {

    suspend fun getInAppStatusHistory(
        purchaseTokenList: List<String>
    ): List<InAppProductData> {
        return purchaseTokenList.map { purchaseToken ->
            withTimeoutOrNull(5000L) {
                // The app id is read from the held context's package name on each request, and the
                // platform is always sent as ANDROID.
                val statusRequest = InAppStatusRequest(
                    purchaseToken = purchaseToken,
                    platformType = "ANDROID",
                    appId = appInfoProvider.context.packageName
                )
                val statusResponse = statusRemoteDataSource.status(statusRequest)
                InAppStatusMapper.map(statusResponse)
            } ?: InAppProductData.createNotVerified()
        }
    }
}
