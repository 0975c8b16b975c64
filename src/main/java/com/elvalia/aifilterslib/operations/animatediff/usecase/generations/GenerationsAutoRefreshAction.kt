/*
 * Handles the auto-refresh step for generations; invoke only logs an info message and sends
 * nothing to the given producer scope.
 */
package com.elvalia.aifilterslib.operations.animatediff.usecase.generations

import kotlinx.coroutines.channels.ProducerScope
import logging.LogMessage
import model.GenerationItem

class GenerationsAutoRefreshAction(
    private val useCase: AnimateDiffGenerationsUseCase,
    private val request: GenerationsRequest
) {

    suspend fun invoke(producerScope: ProducerScope<List<GenerationItem>>) {
        LogMessage.InfoMessage("Fetching generations: Auto Refreshing")
    }
}
