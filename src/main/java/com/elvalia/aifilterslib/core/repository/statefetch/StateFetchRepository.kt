/*
 * Resolves a state fetch by running an Apollo lookup, a remote polling lookup, or a race of the
 * two, and turns each source's own result type into one shared StateFetchResult tagged with its
 * origin and elapsed time. Each source is wrapped in a cold flow that does nothing until it is
 * collected, so only the sources the options pick ever run. The chosen flow is cut off by first(),
 * which returns the first emitted value and cancels the rest. Overall timing and optional
 * analytics wrap the whole call.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

import analytics.signedurl.logNetworkResult
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.ApolloFetchResult
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSource
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSourceRequest
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRemoteDataSourceRequest
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchResult as RemoteStateFetchResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import logging.LogMessage
import logging.LogSink

/**
 * Holds both data sources, the log sink and the config. It keeps no state between calls, so
 * concurrent fetchState calls share nothing but these collaborators.
 */
class StateFetchRepository(
    val stateFetchRemoteDataSource: StateFetchRemoteDataSource,
    val stateFetchApolloDataSource: StateFetchApolloDataSource,
    val logger: LogSink,
    val aiFiltersConfig: AiFiltersConfig
) {

    /**
     * Fetches a named state from the Apollo source, the remote polling source, or both, as
     * request.stateFetchOptions picks. When network analytics are on, it reports the overall
     * duration and outcome.
     */
    suspend fun <T> fetchState(request: StateFetchRepositoryRequest<T>): StateFetchResult<T> {
        // Logs only the simple class name of the options, for example "Both" or "RemoteOnly".
        logger.log(LogMessage.InfoMessage("Source selection: ${request.stateFetchOptions::class.java.simpleName}"))
        // This outer start time covers the whole call, including the race and the logging. It
        // feeds only the analytics duration.
        val startTime = System.currentTimeMillis()

        val apolloFlow = flow<StateFetchResult<T>> {
            // This shadows the outer startTime. Apollo timing starts when the flow is collected,
            // not when fetchState is entered.
            val startTime = System.currentTimeMillis()

            val apolloRequest = StateFetchApolloDataSourceRequest(
                correlationID = request.correlationId,
                stateName = request.stateName,
                responseType = request.responseType,
                filter = request.filter
            )

            // Suspends until the Apollo source returns. In the Both case, cancellation from
            // first() can interrupt this call if the remote flow emits first.
            val apolloResult = stateFetchApolloDataSource.fetchState(apolloRequest)

            val stateFetchResult = when (apolloResult) {
                is ApolloFetchResult.Failure -> {
                    // The Apollo error is passed through unchanged, so the analytics mapping below
                    // sees the same SubscribeEventError variants from either source.
                    StateFetchResult.Failure(
                        error = apolloResult.error,
                        origin = StateFetchOrigin.Apollo(
                            timeMillis = System.currentTimeMillis() - startTime
                        )
                    )
                }
                is ApolloFetchResult.Success -> {
                    // The Apollo response's context becomes data, so callers get the same shape as
                    // a remote success.
                    StateFetchResult.Success(
                        process = apolloResult.response.process,
                        signedUrls = apolloResult.response.signedUrls,
                        data = apolloResult.response.context,
                        origin = StateFetchOrigin.Apollo(
                            timeMillis = System.currentTimeMillis() - startTime
                        )
                    )
                }
            }

            logger.log(LogMessage.InfoMessage("Check Effects: Fetched from Apollo source. $stateFetchResult"))

            emit(stateFetchResult)
        }

        // This is a function rather than a single flow because Both and RemoteOnly pass different
        // start delays.
        fun remoteFlow(pollingCount: Int, initialInterval: Long, pollingInterval: Long) =
            flow<StateFetchResult<T>> {
                val startTime = System.currentTimeMillis()

                // Unlike the Apollo request, this request also carries the app identity, the
                // operation type, the image id and the polling settings.
                val remoteRequest = StateFetchRemoteDataSourceRequest(
                    appID = request.appId,
                    appPlatform = request.appPlatform,
                    operationType = request.operationType,
                    correlationID = request.correlationId,
                    stateName = request.stateName,
                    responseType = request.responseType,
                    filter = request.filter,
                    pollingCount = pollingCount,
                    pollingInterval = pollingInterval,
                    startDelay = initialInterval,
                    imageId = request.imageId
                )

                val remoteResult = stateFetchRemoteDataSource.fetchState(remoteRequest)

                val stateFetchResult = when (remoteResult) {
                    is RemoteStateFetchResult.Failed -> {
                        StateFetchResult.Failure(
                            error = remoteResult.error,
                            origin = StateFetchOrigin.Remote(
                                timeMillis = System.currentTimeMillis() - startTime
                            )
                        )
                    }
                    is RemoteStateFetchResult.Success -> {
                        StateFetchResult.Success(
                            process = remoteResult.process,
                            signedUrls = remoteResult.signedUrls,
                            data = remoteResult.data,
                            origin = StateFetchOrigin.Remote(
                                timeMillis = System.currentTimeMillis() - startTime
                            )
                        )
                    }
                }

                logger.log(LogMessage.InfoMessage("State Fetch: Fetched from remote source. $stateFetchResult"))

                emit(stateFetchResult)
            }

        // first() takes the first emission whether it is a Success or a Failure. In the Both case,
        // a fast Apollo failure is returned even if remote polling would have succeeded.
        val result = when (val sourceSelection = request.stateFetchOptions) {
            // Whichever source delivers first wins
            is StateFetchOptions.Both -> merge(
                apolloFlow,
                remoteFlow(
                    pollingCount = sourceSelection.pollingCount,
                    initialInterval = sourceSelection.pollingInterval,
                    pollingInterval = sourceSelection.pollingInterval
                )
            ).first()
            is StateFetchOptions.RemoteOnly -> remoteFlow(
                pollingCount = sourceSelection.pollingCount,
                initialInterval = 0,
                pollingInterval = sourceSelection.pollingInterval
            ).first()
            // ApolloOnly is matched by equality rather than with is, so it is a single object with
            // no polling settings.
            StateFetchOptions.ApolloOnly -> apolloFlow.first()
        }

        // Analytics are reported only after a result exists. They never change the returned value.
        if (aiFiltersConfig.trackNetworkAnalytics) {
            // The label is "success" for any success. A failure is mapped by its error type, for
            // example NoFaceFoundError becomes "noFaceFound".
            logNetworkResult(
                System.currentTimeMillis() - startTime,
                "state_fetch",
                request.operationType,
                when (result) {
                    is StateFetchResult.Failure -> when (result.error) {
                        is SubscribeEventError.Error -> "error"
                        is SubscribeEventError.NoFaceFoundError -> "noFaceFound"
                        is SubscribeEventError.ViolenceError -> "violence"
                    }

                    is StateFetchResult.Success -> "success"
                }
            )
        }

        // The origin inside the result tells the caller which source won and how long that source
        // took.
        return result
    }
}
