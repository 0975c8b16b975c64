/*
 * Applies an AI filter by sending the remote apply-filter request and, at the same time, polling
 * the state-fetch repository for the resulting image state. applyFilter reads the correlation id
 * from the stored processing data. It launches the remote call as a child coroutine and waits on
 * fetchStateOrError. Each helper sends an analytics event with elapsed time, a result label and
 * any error code, then turns a failure into a thrown ApplyFilterError. Both run inside one
 * coroutineScope, so a throw from either cancels the other; the top level catches it, logs it and
 * returns ApplyFilterResult.Failed.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter

import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOptions
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOrigin
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterAPIError
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteDataSourceRequest
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteDataSourceResult
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.model.ApplyFilterContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogMessage
import logging.LogSink
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import processingdata.ProcessingData
import processingrepository.FiltersProcessingRepository

class ApplyFilterUseCase(
    private val stateFetchRepository: StateFetchRepository,
    private val applyFilterRemoteDataSource: ApplyFilterRemoteDataSource,
    private val processingRepository: FiltersProcessingRepository,
    private val logger: LogSink,
    private val config: AiFiltersConfig,
) {

    /**
     * Success is returned only after both the polled state and the launched remote call have
     * finished, because coroutineScope waits for its children. If the state arrives first, the
     * result still waits for the remote call.
     */
    suspend fun applyFilter(request: ApplyFilterUseCaseRequest): ApplyFilterResult {
        return withContext(Dispatchers.IO) {
            try { coroutineScope {
                // Takes the first snapshot the data store emits, suspending until one is
                // available; its correlation id ties the remote request to the polled state.
                val processingData = with(processingRepository.localDataSource) { context.dataStore.data }.first()
                // Both null and empty ids are rejected here, before any network call is made.
                if (processingData.correlationId.isNullOrEmpty()) {
                    throw ApplyFilterError.Error("Processing data is empty.")
                }

                // The filter request runs in the background while its state is polled.
                launch { applyFilterInternallyOrError(request, processingData) }
                // A throw from polling leaves the scope and cancels the still-running remote call;
                // a throw from the remote call likewise cancels this wait.
                val stateFetchResult = fetchStateOrError(request, processingData)
                val imageId = stateFetchResult.data?.imageId
                // A missing signed URL becomes an empty string rather than a failure; only a
                // missing image id on the next line is fatal.
                val appliedUrl = stateFetchResult.signedUrls?.firstOrNull() ?: ""
                if (imageId == null) throw ApplyFilterError.Error("Empty image id returned from state fetch.")

                ApplyFilterResult.Success(request.filterId, request.faceId, imageId, appliedUrl)
            } } catch (error: ApplyFilterError) {
                // ApplyFilterError is passed through with its subtype intact, so an
                // ExcessiveUseError from the remote call reaches the caller as such.
                logger.log(LogMessage.ErrorMessage(error))
                ApplyFilterResult.Failed(error)
            } catch (error: Exception) {
                logger.log(LogMessage.ErrorMessage(error))
                // Any other exception, such as the correlation-id check inside fetchStateOrError,
                // is wrapped as a generic ApplyFilterError.Error carrying only its message.
                ApplyFilterResult.Failed(ApplyFilterError.Error(error.message))
            }
        }
    }

    /**
     * Sends the remote apply-filter request, reports it to analytics, then returns the success or
     * throws the matching ApplyFilterError.
     */
    private suspend fun applyFilterInternallyOrError(
        request: ApplyFilterUseCaseRequest,
        processingData: ProcessingData,
    ): ApplyFilterRemoteDataSourceResult.Success {
        // The timing brackets only the remote call, so timePassed excludes state polling.
        val startTimeMs = System.currentTimeMillis()
        logger.log(LogMessage.InfoMessage("Applying Effect..."))

        val applyFilterRequest = with(request) {
            ApplyFilterRemoteDataSourceRequest(
                appId = appId,
                appPlatform = appPlatform,
                correlationId = processingData.correlationId,
                invoiceToken = invoiceToken,
                operationType = operationType,
                faceId = faceId,
                filterId = filterId,
                imageId = imageId
            )
        }

        val applyFilterResult = applyFilterRemoteDataSource.applyFilter(applyFilterRequest)
        val timePassedMs = System.currentTimeMillis() - startTimeMs
        // Maps the outcome to an analytics label: "success", "error" or "excessive_use".
        val result = when (applyFilterResult) {
            is ApplyFilterRemoteDataSourceResult.Failure -> when (applyFilterResult.error) {
                is ApplyFilterAPIError.Error -> "error"
                is ApplyFilterAPIError.ExcessiveUseError -> "excessive_use"
            }
            is ApplyFilterRemoteDataSourceResult.Success -> "success"
        }
        // An error code exists only on failure; on success no error_code item is added to the
        // event.
        val errorCode = when (applyFilterResult) {
            is ApplyFilterRemoteDataSourceResult.Failure -> applyFilterResult.error.code
            is ApplyFilterRemoteDataSourceResult.Success -> null
        }

        // The event is sent before the failure is thrown, so failed calls are reported too.
        EventBox.send(
            EventRequest.EventRequestBuilder("apply_filter_url").apply {
                addDataItem("timePassed" to timePassedMs)
                addDataItem("result" to result)
                errorCode?.let { addDataItem("error_code" to it) }
            }.build()
        )

        // API errors map one-to-one onto use-case errors, which keeps the excessive-use case
        // distinct for the caller.
        return when (applyFilterResult) {
            is ApplyFilterRemoteDataSourceResult.Success -> applyFilterResult
            is ApplyFilterRemoteDataSourceResult.Failure -> when (val error = applyFilterResult.error) {
                is ApplyFilterAPIError.Error -> throw ApplyFilterError.Error(error.asFullMessage())
                is ApplyFilterAPIError.ExcessiveUseError -> throw ApplyFilterError.ExcessiveUseError(error.asFullMessage())
            }
        }
    }

    /**
     * Builds a remote-only polling request, waits for the repository's result, reports it to
     * analytics, and returns the success or throws.
     */
    @Throws(ApplyFilterError.Error::class)
    private suspend fun fetchStateOrError(
        request: ApplyFilterUseCaseRequest,
        processingData: ProcessingData,
    ): StateFetchResult.Success<ApplyFilterContext> {
        // Polling count and interval come from config.pollingConfig, so both the wait length and
        // the retry pace are set there.
        val stateFetchRepositoryRequest: StateFetchRepositoryRequest<ApplyFilterContext> = request.run {
            StateFetchRepositoryRequest(
                appId = appId,
                appPlatform = appPlatform,
                operationType = operationType,
                correlationId = processingData.correlationId ?: throw Exception("correlation ID can not be empty"),
                stateName = stateName,
                responseType = ApplyFilterContext::class.java,
                stateFetchOptions = StateFetchOptions.RemoteOnly(pollingCount = config.pollingConfig.repeatCount, pollingInterval = config.pollingConfig.repeatIntervalInMillis)
            )
        }

        // Suspends while the repository polls; the result carries either the typed
        // ApplyFilterContext or a subscription error.
        val stateFetchResult: StateFetchResult<ApplyFilterContext> =
            stateFetchRepository.fetchState(stateFetchRepositoryRequest)
        logger.log(LogMessage.InfoMessage("Apply filter result: $stateFetchResult"))

        val origin = when (stateFetchResult) {
            is StateFetchResult.Success -> stateFetchResult.origin
            is StateFetchResult.Failure -> stateFetchResult.origin
        }
        // Apollo origins are reported as "apollo" and Remote origins as "http".
        val originName = when (origin) {
            is StateFetchOrigin.Apollo -> "apollo"
            is StateFetchOrigin.Remote -> "http"
        }
        // Elapsed time is taken from the origin the repository reports, unlike the remote call,
        // which is timed locally.
        val elapsedMs = origin.timeMillis
        // Failure labels distinguish "error", "no_face_found" and "violence"; otherwise the label
        // is "success".
        val result = when (stateFetchResult) {
            is StateFetchResult.Failure -> when (stateFetchResult.error) {
                is SubscribeEventError.Error -> "error"
                is SubscribeEventError.NoFaceFoundError -> "no_face_found"
                is SubscribeEventError.ViolenceError -> "violence"
            }
            is StateFetchResult.Success -> "success"
        }
        val errorCode = when (stateFetchResult) {
            is StateFetchResult.Failure -> stateFetchResult.error.code
            is StateFetchResult.Success -> null
        }

        EventBox.send(
            EventRequest.EventRequestBuilder("apply_filter_state_fetch").apply {
                addDataItem("origin" to originName)
                addDataItem("timePassed" to elapsedMs)
                addDataItem("result" to result)
                errorCode?.let { addDataItem("error_code" to it) }
            }.build()
        )

        return when (stateFetchResult) {
            is StateFetchResult.Success -> stateFetchResult
            is StateFetchResult.Failure -> {
                // All three subscription errors, including no-face and violence, become
                // ApplyFilterError.Error; only the analytics label and the message tell them
                // apart.
                when (stateFetchResult.error) {
                    is SubscribeEventError.NoFaceFoundError -> throw ApplyFilterError.Error(stateFetchResult.error.asFullMessage())
                    is SubscribeEventError.Error -> throw ApplyFilterError.Error(stateFetchResult.error.asFullMessage())
                    is SubscribeEventError.ViolenceError -> throw ApplyFilterError.Error(stateFetchResult.error.asFullMessage())
                }
            }
        }
    }
}
