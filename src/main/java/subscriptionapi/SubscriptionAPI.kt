/*
 * Retrofit calls to the subscription server: a POST that sends a purchase to be verified, and a
 * GET that reads a subscription's status. Both suspend and return the raw Response, so callers
 * must check the HTTP code and body themselves.
 */
package subscriptionapi

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponseData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequestBody
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponseData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The subscription server: verifies a store purchase and reports a subscription's status. */
interface SubscriptionAPI {
    @POST("subscriptions/google/verify")
    suspend fun verifySubscription(@Body body: SubscriptionVerifyRequestBody): Response<SubscriptionVerifyResponseData>

    /**
     * Both values go as the query parameters invoice_token and app_platform.
     */
    @GET("subscriptions/status")
    suspend fun getSubscriptionStatus(
        @Query("invoice_token") invoiceToken: String,
        @Query("app_platform") appPlatform: String,
    ): Response<SubscriptionStatusResponseData>
}
