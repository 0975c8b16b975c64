/*
 * Finds the stored result whose correlation id matches the view model's and records it in
 * pendingSelection, or null when none matches. Only on a match are its title and image urls
 * derived and applied on the main dispatcher.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import cosplay.ai.talnerix.common.data.model.result.getAllImageUrls

import kotlinx.coroutines.withContext

internal suspend fun ResultListViewModel.selectCorrelatedResult() {
    val match = cosplayResultRepository.getAllCosplayResults()
        .firstOrNull { it.correlation_id == correlationId }

    pendingSelection.value = match
    val entity = pendingSelection.value ?: return

    val pageTitle = entity.uploadArgument.galbeRioCollection?.title
    val allImageUrls = entity.resultUiData?.getAllImageUrls()
    withContext(mainDispatcher) { applySelectedResult(entity, pageTitle, allImageUrls) }
}
