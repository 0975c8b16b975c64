/*
 * Cancels and deletes every stored AI video result whose correlation id matches the given one,
 * then shows the requested toast whether or not anything matched.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.ui.components.SaveState
import cosplay.ai.talnerix.common.usecase.CancelUseCase

internal class DeleteAiVideoResultInnerCoroutine (
    private val viewModel: GenerationHistoryViewModel,
    private val toastState: SaveState,
    private val deletedItemCorrId: String?,
) {
    suspend fun execute() {
        for (item in viewModel.cosplayResultRepository.getAllAiVideoResults()) {
            // A null deletedItemCorrId matches items whose correlation id is also null; such items
            // are deleted without a cancel call because the let below skips them.
            if (item.correlation_id == deletedItemCorrId) {
                val operationType = "ai-mix-video"
                item.correlation_id?.let { correlationId ->
                    viewModel.cancelUseCase.cancel(
                        CancelUseCase.Param(
                            correlation_id = correlationId,
                            operation_type = operationType,
                        )
                    )
                }
                viewModel.cosplayResultRepository.deleteAiVideoResult(item)
            }
        }
        viewModel.showActiveToast(toastState)
    }
}
