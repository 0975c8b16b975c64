/*
 * Discards a history result after logging the historyContentGenerationDiscarded event for it.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import results.ResultItem

import beauty.makeup.cosmo.app.ui.components.SaveState

internal class OnDiscardReference(private val receiver: GenerationHistoryViewModel) : (ResultItem) -> Unit {
    override fun invoke(result: ResultItem) {
        // Same path as a delete, except for the event name and the DiscardedState passed to
        // deleteResult.
        receiver.trackEvent("historyContentGenerationDiscarded", result)
        receiver.deleteResult(result, SaveState.DiscardedState)
    }
}
