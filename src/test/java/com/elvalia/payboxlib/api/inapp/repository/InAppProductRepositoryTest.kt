/*
 * Builds an in-app product repository with a fake purchase API whose every call throws
 * IOException. It then reads the verify flow up to its first Success or Error within 20 s and
 * expects an Error. The repository, its billing client controller and the data sources share one
 * scope on the IO dispatcher. That scope is cancelled at the end to stop work still running in it.
 */
package com.elvalia.payboxlib.api.inapp.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.purchase.InAppPurchaseApi
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductStatusDataResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductVerifyDataResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductVerifyRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource
import com.elvalia.payboxlib.client.BillingClientController
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.DefaultMessageLogger
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class InAppProductRepositoryTest {

    @Test
    fun verifyWithThePurchaseServerUnreachableEndsInAnError() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // PayBox's own scope: a plain Job on the IO dispatcher.
        val scope = CoroutineScope(Job() + Dispatchers.IO)
        // The same fake feeds both the verify and the status data source, so neither call can
        // reach a server.
        val api = UnreachablePurchaseApi()
        val repository = InAppProductRepository(
            coroutineScope = scope,
            billingClientController = BillingClientController(context, scope, null, DefaultMessageLogger(false, null)),
            countryInfoProvider = null,
            inAppVerifyRemoteDataSource = InAppVerifyRemoteDataSource(api),
            inAppStatusRemoteDataSource = InAppStatusRemoteDataSource(api),
            inAppProductLocalDataSource = InAppProductLocalDataSource(context),
            loggingCallback = null,
            errorListener = null
        )
        val request = InAppProductRepositoryVerifyRequest(
            userId = "user-1",
            appId = context.packageName,
            productId = "cosmo_credits",
            purchaseToken = "token-1",
            callerType = InAppProductRepositoryVerifyCallerType.PURCHASE
        )

        val response = withTimeout(20_000) {
            // Only the terminal outcome is awaited, so intermediate emissions are skipped. The
            // timeout fails the test instead of hanging if neither terminal outcome comes.
            repository.verify(request).first { it is VerifyResponse.Success || it is VerifyResponse.Error }
        }

        // The response is passed as the message, so a Success or unexpected value shows up in the
        // failure.
        assertTrue(response.toString(), response is VerifyResponse.Error)
        scope.cancel()
    }

    /** A purchase server that can't be reached: every call fails as a dropped connection does. */
    private class UnreachablePurchaseApi : InAppPurchaseApi {
        /**
         * Throws before any Response exists, so the data source gets an exception rather than an
         * HTTP status.
         */
        override suspend fun verifyPurchase(requestBody: InAppProductVerifyRequest): Response<InAppProductVerifyDataResponse> =
            throw IOException("Unable to resolve host")

        /**
         * Fails in the same way, so a status check made after verify fails cannot succeed either.
         */
        override suspend fun getPurchaseStatus(token: String, platform: String, appId: String): Response<InAppProductStatusDataResponse> =
            throw IOException("Unable to resolve host")
    }
}
