package app.purchase

import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductStatusDataResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductVerifyDataResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductVerifyRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Requests made to the server for in-app purchases.
 */
interface InAppPurchaseApi {

    /**
     * Verifies an in-app product purchase.
     */
    @POST("/purchases/google-product/verify")
    suspend fun verifyPurchase(@Body requestBody: InAppProductVerifyRequest): Response<InAppProductVerifyDataResponse>

    /**
     * Gets the current purchase status.
     */
    @GET("/purchases/status")
    suspend fun getPurchaseStatus(
        @Query("invoice_token") token: String,
        @Query("app_platform") platform: String,
        @Query("app_id") appId: String
    ): Response<InAppProductStatusDataResponse>
}
