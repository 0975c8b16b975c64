/*
 * Holds one immutable snapshot of the result list screen, changed only by copy inside
 * mutableUiState.update. downloadProgress is a fraction: 2 of 4 images saved gives 0.5.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.GenerationDialogState

data class ResultListUiState(
    val isUserPro: Boolean? = false,
    val pageTitle: String? = null,
    val correlationId: String? = null,
    val allImageUrls: List<String>? = null,
    val downloadProgress: Float = 0f,
    val activeDialog: GenerationDialogState = GenerationDialogState.None,
    val activeToastState: SaveState = SaveState.SaveNoneState,
)
