/*
 * Polls a state endpoint until a reply either ends the job or matches the requested substate, then
 * returns that single result. The fetchState method builds a flow that waits, calls
 * fetchStateInternally up to pollingCount times, and takes only its first emission. The
 * fetchStateInternally method returns a Failed result for HTTP errors, empty bodies and error
 * states, and a Success result for a matching substate that passes the filter. It returns null for
 * anything else, so polling continues.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch

import com.google.gson.Gson
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscriptionCommonEventNames
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.cancellation.CancellationException

class StateFetchRemoteDataSource(private val gson: Gson, private val stateFetchAPI: StateFetchApi, private val stateFetchURL: String) {

    /**
     * Polls the state endpoint and returns the first result it yields,
     * or a timeout failure once all polling attempts are used up.
     */
    suspend fun <T> fetchState(request: StateFetchRemoteDataSourceRequest<T>): StateFetchResult<T> {
        // Taking the flow's first value cancels the rest of the loop, so the first non-null
        // attempt ends polling.
        return flow<StateFetchResult<T>> {
            delay(request.startDelay)
            // For example, with startDelay 500, pollingCount 3 and pollingInterval 1000, the
            // timeout arrives after about 3500 ms plus request time; a count of zero times out
            // right after the start delay.
            repeat(request.pollingCount) {
                val stateFetchResult = fetchStateInternally(request)
                if (stateFetchResult != null) {
                    emit(stateFetchResult)
                }
                // The wait also follows the last attempt, before the timeout is emitted.
                delay(request.pollingInterval)
            }
            emit(StateFetchResult.Failed<T>(SubscribeEventError.Error("Timeout while fetching state.", code = -1)))
        }.first()
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun <T> fetchStateInternally(request: StateFetchRemoteDataSourceRequest<T>): StateFetchResult<T>? {
        try {
            val response = stateFetchAPI.requestState<T>(
                stateFetchURL,
                request.appID,
                request.appPlatform,
                request.correlationID,
                request.operationType,
                request.imageId
            )
            // Any non-2xx status fails at once rather than being retried.
            val rawResponse = response.raw()
            val isSuccessful = rawResponse.isSuccessful
            val statusCode = rawResponse.code

            if (!isSuccessful) {
                return StateFetchResult.Failed(SubscribeEventError.Error("Failed to fetch state.", code = statusCode))
            }
            val responseBody = response.body() ?: return StateFetchResult.Failed(
                SubscribeEventError.Error(
                    "Empty Body.", code = statusCode
                )
            )
            // The overall error state is checked before the substates, and violating content is
            // checked before no face found.
            if (responseBody.data?.process?.state == SubscriptionCommonEventNames.ERROR.eventName) {
                return StateFetchResult.Failed(SubscribeEventError.Error("Can not process image.", code = statusCode))
            }
            if (responseBody.data?.process?.subState == SubscriptionCommonEventNames.VIOLATING_CONTENT_ERROR.eventName) {
                return StateFetchResult.Failed(
                    SubscribeEventError.ViolenceError("Violating content", code = statusCode)
                )
            }
            if (responseBody.data?.process?.subState == SubscriptionCommonEventNames.NO_FACE_FOUND.eventName) {
                return StateFetchResult.Failed(SubscribeEventError.NoFaceFoundError("No face found", code = statusCode))
            }
            if (responseBody.data?.process?.subState == request.stateName) {
                // The untyped context is turned into JSON and parsed again as responseType; a
                // context that is not a JSON object throws here, and the catch below turns that
                // into a failure.
                val data = gson.fromJson<T>(
                    gson.toJsonTree(responseBody.data?.context).asJsonObject.toString(), request.responseType
                )
                // Success needs a filter that returns true for the parsed data; otherwise this
                // attempt yields null and polling goes on.
                if (request.filter?.invoke(data) == true) {
                    return StateFetchResult.Success<T>(
                        requireNotNull(responseBody.data).process!!, responseBody.data!!.signedUrls, data
                    )
                }
            }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so that cancelling the caller stops polling instead of
            // being reported as a failure.
            throw exception
        } catch (exception: Exception) {
            // Any other thrown exception becomes a failure with status -1, which also stops polling.
            return StateFetchResult.Failed(SubscribeEventError.Error(exception.message ?: "Unknown error while fetching state.", code = -1))
        }
        // Null means the state is not final yet.
        return null
    }
}
