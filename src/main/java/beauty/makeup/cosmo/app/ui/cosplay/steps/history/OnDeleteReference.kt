/*
 * Deletes a history result after logging the historyContentDeleted event for it.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import results.ResultItem

import beauty.makeup.cosmo.app.ui.components.SaveState

internal class OnDeleteReference(private val receiver: GenerationHistoryViewModel) : (ResultItem) -> Unit {
    override fun invoke(result: ResultItem) {
        // The event is logged before deleteResult runs, and DeletedState tells the view model
        // which outcome to record.
        receiver.trackEvent("historyContentDeleted", result)
        receiver.deleteResult(result, SaveState.DeletedState)
    }
}
