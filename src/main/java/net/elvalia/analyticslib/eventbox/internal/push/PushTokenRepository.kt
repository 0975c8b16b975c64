/*
 * Keeps the backend told which push token belongs to the current user, persisting the last user,
 * token and sent state in a DataStore file. sync() cancels any running job and launches
 * syncPushToken on an IO scope, which reads the user ID and the token, then compares them with the
 * stored record. With forceResync it PUTs the pair to the events API and stores whether that
 * succeeded. Otherwise it only records the pair as unsent. Both paths log the token as a chunked
 * analytics event.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import android.content.Context
import androidx.datastore.dataStore
import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.FileEntryAdapter
import beauty.makeup.cosmo.app.analytics.MapMerger
import converter.ConverterFactoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import net.elvalia.analyticslib.eventbox.EnvironmentConfig
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import request.UserDeviceRequest
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import analytics.AnalyticsSettings

internal class PushTokenRepository(
    private val appContext: Context,
    private val errorListener: AnalyticsSettings?,
    private val environmentConfig: EnvironmentConfig,
    private val userDataSource: UserDataSource,
    private val firebasePushTokenProvider: FirebasePushTokenProvider,
    private val forceResync: Boolean
) {

    /**
     * A SupervisorJob lets one failed sync end without cancelling the scope, so later launches
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val dataSerializer by lazy { createDataSerializer() }
    /**
     * The record is kept in this JSON file and encoded by the lazily created serializer.
     */
    private val Context.pushTokenDataStore by dataStore<StoredPushToken>(
        fileName = "push_token_sent_data.json",
        serializer = dataSerializer
    )

    /**
     * Holds the latest launch so the next sync() can cancel it.
     */
    private var syncJob: Job? = null

    private val okhttpClient by lazy { createOkHttpClient() }

    /**
     * Built on first use, so nothing is created unless a send happens; the base URL depends on the
     * development flag.
     */
    private val apiService: PushTokenApi by lazy {
        Retrofit.Builder()
            .addConverterFactory(ConverterFactoryProvider.getFactory())
            .baseUrl(eventsBaseUrl(if (environmentConfig.isDevelopment) "https://events-api-dev.vendor.example" else "https://events-api.vendor.example"))
            .client(okhttpClient)
            .build()
            .create(PushTokenApi::class.java)
    }

    fun sync() {
        syncJob?.cancel()
        syncJob = scope.launch {
            syncPushToken()
        }
    }

    private suspend fun syncPushToken() {
        // Suspends until the user source emits, then uses only that first value.
        val userId = userDataSource.getUserID().first()

        // Any failure while getting the token becomes null, which ends the sync quietly at the
        // next check.
        val pushToken = try {
            firebasePushTokenProvider.retrievePushToken().token
        } catch (e: Throwable) {
            null
        }

        if (pushToken.isNullOrEmpty()) return
        val storedDataFlow = appContext.pushTokenDataStore.data
        val storedData = storedDataFlow.first()

        if (forceResync) {
            // The sync stops only when user, token and a successful send all match. So stored (u1,
            // t1, sent=false) with current (u1, t1) gives true and resends, retrying earlier
            // failures.
            val shouldFetchRemote = !(storedData.userId == userId &&
                storedData.pushToken == pushToken &&
                storedData.sent)
            if (!shouldFetchRemote) {
                return
            }
            logPushToken(pushToken = pushToken)
            sendToBackend(
                userId = userId,
                pushToken = pushToken,
                onResult = { sent ->
                    appContext.pushTokenDataStore.updateData {
                        StoredPushToken(
                            userId = userId,
                            pushToken = pushToken,
                            sent = sent
                        )
                    }
                }
            )
        } else {
            // Here the sent flag is ignored: only a new user or token causes a write, and it is
            // always stored as unsent.
            if (storedData.userId == userId && storedData.pushToken == pushToken) return
            logPushToken(pushToken = pushToken)
            appContext.pushTokenDataStore.updateData {
                StoredPushToken(
                    userId = userId,
                    pushToken = pushToken,
                    sent = false
                )
            }
        }
    }

    /**
     * onResult gets true only for a successful HTTP status; it gets false for an error status or a
     * thrown exception.
     */
    private suspend fun sendToBackend(
        userId: String,
        pushToken: String,
        onResult: suspend (Boolean) -> Unit
    ) {
        try {
            val userDeviceRequest = UserDeviceRequest(
                userId = userId,
                pushToken = pushToken,
                packageName = appContext.packageName
            )
            val response: Response<Any> = apiService.postUserDevice(
                apiKey = if (environmentConfig.isDevelopment) "YOUR_DEV_API_KEY" else "YOUR_PROD_API_KEY",
                requestBody = userDeviceRequest
            )
            if (!response.isSuccessful) {
                // Reading the error body can throw, so a failure here leaves it null instead of
                // skipping the report.
                val errorBody = try {
                    response.errorBody()?.string()
                } catch (e: Throwable) {
                    null
                }

                errorListener?.onError(Throwable(
                    "Failed to send push token to service. " +
                        "User ID: $userId Code: ${response.code()} Error: $errorBody Request Body: $userDeviceRequest"
                ))
            }
            onResult(response.isSuccessful)
        } catch (e: Exception) {
            onResult(false)
        }
    }

    /**
     * Retrofit implements this call as a PUT with the key in the x-api-key header.
     */
    interface PushTokenApi {
        @PUT("/vendor/user-devices")
        suspend fun postUserDevice(
            @Header("x-api-key") apiKey: String,
            @Body requestBody: UserDeviceRequest
        ): Response<Any>

    }

    private companion object {
        fun logPushToken(pushToken: String) {
            if (pushToken.isEmpty()) return

            val maxLength = 99
            // The token is split into pieces of at most 99 characters. For example, 250 characters
            // give part1 and part2 of 99 and part3 of 52.
            val parts = pushToken.chunked(maxLength)
            val eventData = emptyMap<String, Any?>()
            val payload = AnalyticsParamUtils.createPayload("fcm_token", "eventName", eventData, "eventData", "payload")
            val data = LinkedHashMap<String, Any?>()
            val mergedPayload = MapMerger.merge(data, eventData, payload)
            // Each chunk of the token goes into its own numbered parameter: part1, part2, ...
            parts.forEachIndexed { index, part ->
                val dataItem = "part${index + 1}" to part
                data[dataItem.first] = dataItem.second
            }
            FileEntryAdapter.logEvent("fcm_token", data, mergedPayload, EventBoxFacade)
        }
    }
}
