/*
 * Handles emitting updated generation items; invoke logs how many items it was given, e.g. 3 for a
 * three-item list, and sends nothing.
 */
package com.elvalia.aifilterslib.operations.animatediff.usecase.generations

import kotlinx.coroutines.channels.ProducerScope
import logging.LogMessage
import model.GenerationItem

class GenerationsEmitAction(
    private val useCase: AnimateDiffGenerationsUseCase,
    private val producerScope: ProducerScope<List<GenerationItem>>,
) {

    suspend fun invoke(emittedItems: List<GenerationItem>) {
        LogMessage.InfoMessage("Emitting updated AnimateDiff generation items ${emittedItems.size}")
    }
}
