/*
 * Holds one immutable snapshot of the generation history screen: the dialog and toast in view, the
 * paged results, download progress, and pro and notification permission status.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.paging.PagingData
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.ui.components.SaveState.SaveNoneState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import results.ResultItem

/**
 * The defaults show no dialog, no toast and an empty results flow.
 */
data class GenerateHistoryUiState(
    val isUserPro: Boolean? = false,
    val activeDialog: GenerationDialogState = GenerationDialogState.None,
    val activeToastState: SaveState = SaveNoneState,
    val sortedResultsWithVideoList: SortedResultsList? = null,
    val combinedResults: Flow<PagingData<ResultItem>> = emptyFlow(),
    val downloadProgress: Float = 0f,
    val isNotifPermGranted: Boolean = true,
)
