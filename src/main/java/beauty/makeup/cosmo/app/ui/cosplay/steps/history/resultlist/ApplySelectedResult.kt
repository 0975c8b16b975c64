/*
 * Copies the chosen result's page title, correlation id and image urls into the UI state in one
 * atomic update. selectCorrelatedResult calls it on the main dispatcher after it finds a match.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity

import kotlinx.coroutines.flow.update

internal fun ResultListViewModel.applySelectedResult(
    entity: CosplayResultEntity,
    pageTitle: String?,
    allImageUrls: List<String>?
) {
    // Publish the selected result's title, correlation id and image urls
    mutableUiState.update {
        it.copy(
            pageTitle = pageTitle,
            correlationId = entity.correlation_id,
            allImageUrls = allImageUrls
        )
    }
}
