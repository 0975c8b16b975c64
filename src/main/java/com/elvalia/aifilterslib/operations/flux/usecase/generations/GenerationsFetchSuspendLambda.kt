/*
 * Each pass reads the current generations from localDataSource, asks remoteDataSource for each
 * one's state in turn, saves successful results back locally and then waits refreshIntervalMillis.
 * Failures are only logged.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generations

import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import logging.LogMessage

/**
 * Repeatedly loads the stored generations and refreshes the state of each one
 * from the remote data source, persisting successful results.
 */
class GenerationsFetchSuspendLambda(
    private val generationsUseCase: FluxGenerationsUseCase,
    private val request: GenerationsRequest,
) {

  suspend operator fun invoke(scope: CoroutineScope) {
    // A refreshCount of zero or less runs no pass. With 3 passes and a 5000 ms interval, the
    // method waits about 15 seconds in total, because it also delays after the last pass.
    repeat(generationsUseCase.refreshCount) {
      val generations = generationsUseCase.localDataSource.getGenerations(request)
      generationsUseCase.logger.log(
          LogMessage.Text("Fetched current generations from local : ${generations.size}"))

      for (generation in generations) {
        generationsUseCase.logger.log(
            LogMessage.Text("Will fetch from remote data source to check generation state"))
        // Requests run one after another, so a slow fetch holds back the rest of the pass.
        val result = generationsUseCase.remoteDataSource.fetchGenerationState(generation)
        if (result is StateFetchResult.Failure) {
          generationsUseCase.logger.log(
              LogMessage.Text("Failed while fetching cosplay generations from remote ${result.error.message}"))
        } else if (result is StateFetchResult.Success) {
          generationsUseCase.logger.log(
              LogMessage.Text("Fetched Successfully! Will be persist into database. ${result.data.correlationId}"))
          generationsUseCase.localDataSource.saveGeneration(result.data)
        }
      }

      delay(generationsUseCase.refreshIntervalMillis)
    }
  }
}
