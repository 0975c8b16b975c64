/*
 * Cancels and deletes every stored cosplay result whose correlation id matches the given one, then
 * shows the requested toast, even when nothing matched.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.ui.components.SaveState
import cosplay.ai.talnerix.common.usecase.CancelUseCase

internal class DeleteCosplayResultInnerCoroutine(
    private val viewModel: GenerationHistoryViewModel,
    private val toastState: SaveState,
    private val deletedItemCorrId: String?,
) {
    suspend fun execute() {
        for (item in viewModel.cosplayResultRepository.getAllCosplayResults()) {
            if (item.correlation_id == deletedItemCorrId) {
                // The cancel operation type follows the upload route: "galbeRioRoop" maps to
                // "face-swap-image", "wellaRia" maps to "ai-mix", and any other route falls back to
                // "cosplay".
                val operationType =
                    when (item.uploadArgument.route) {
                        "galbeRioRoop" -> "face-swap-image"
                        "wellaRia" -> "ai-mix"
                        else -> "cosplay"
                    }
                // Cancel runs before delete, so if it throws, the item stays stored, no toast is
                // shown and the exception reaches the caller. An item with a null correlation id
                // is deleted without any cancel call.
                item.correlation_id?.let { correlationId ->
                    viewModel.cancelUseCase.cancel(
                        CancelUseCase.Param(
                            correlation_id = correlationId,
                            operation_type = operationType,
                        )
                    )
                }
                viewModel.cosplayResultRepository.deleteCosplayResult(item)
            }
        }
        viewModel.showActiveToast(toastState)
    }
}
