/*
 * Serializes event parameters to JSON with Gson and posts them through ApiService. Each call
 * returns true only for a successful HTTP status. Other exceptions become false, while coroutine
 * cancellation is rethrown.
 */
package com.elvalia.web2applib.remote

import analytics.params.CampaignEventParam
import analytics.params.ClientEventParam
import com.google.gson.Gson
import java.util.LinkedHashMap
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class RemoteDataSource(
    private val apiService: ApiService
) {

    suspend fun sendCampaignEvent(url: String, clientEvent: CampaignEventParam): Boolean {
        return try {
            val json = Gson().toJson(clientEvent)
            val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
            apiService.sendCampaignEvent(url, requestBody).isSuccessful
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An HTTP error status and a thrown exception both yield false, so callers cannot tell
            // them apart.
            false
        }
    }

    suspend fun sendClientEvent(
        headers: Map<String, String>,
        url: String,
        clientEvent: ClientEventParam
    ): Boolean {
        // Same flow as sendCampaignEvent, with the header map forwarded to the request.
        return try {
            val json = Gson().toJson(clientEvent)
            val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
            apiService.sendClientEvent(headers, url, requestBody).isSuccessful
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }
}
