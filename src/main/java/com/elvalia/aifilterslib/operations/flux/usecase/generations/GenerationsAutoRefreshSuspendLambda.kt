/*
 * Streams stored generations into a producer channel while a refresh loop runs beside it, passing
 * each observed list through the emit step.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generations

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

import logging.LogMessage

class GenerationsAutoRefreshSuspendLambda(
    private val generationsUseCase: FluxGenerationsUseCase,
    private val request: GenerationsRequest,
) {

  suspend operator fun invoke(channel: ProducerScope<List<Any>>) {
    generationsUseCase.logger.log(LogMessage.Text("Fetching generations: Auto Refreshing"))

    // Refreshing runs alongside the collection of stored generations.
    channel.launch { GenerationsFetchSuspendLambda(generationsUseCase, request)(this) }

    // collect returns only when the observed flow completes, so invoke stays suspended while
    // updates keep arriving.
    generationsUseCase.observeGenerations(request).collect { items ->
      GenerationsEmitSuspendLambda(generationsUseCase, channel)(items)
    }
  }
}
