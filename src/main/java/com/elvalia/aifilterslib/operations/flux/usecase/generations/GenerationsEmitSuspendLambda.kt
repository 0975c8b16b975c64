/*
 * Logs the size of each updated generation list and sends it to the producer channel, where send
 * suspends until the channel can accept it.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generations

import kotlinx.coroutines.channels.ProducerScope

import logging.LogMessage

class GenerationsEmitSuspendLambda(
    private val generationsUseCase: FluxGenerationsUseCase,
    private val channel: ProducerScope<List<Any>>,
) {

  suspend operator fun invoke(items: List<Any>) {
    generationsUseCase.logger.log(
        LogMessage.Text("Emitting updated cosplay generation items ${items.size}"))
    channel.send(items)
  }
}
