package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.GenerationDialogState
import repository.CosplayResultRepository
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import dispatchers.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ResultListViewModel @Inject constructor(
    ioDispatcher: IoDispatcher,
    internal val mainDispatcher: CoroutineDispatcher,
    private val context: Context,
    internal val cosplayResultRepository: CosplayResultRepository,
    savedStateHandle: SavedStateHandle,
    private val analytics: Analytics,
) : ViewModel() {

    internal var loadJob: Job? = null

    internal val ioDispatcher: CoroutineDispatcher = ioDispatcher

    /**
     * Read once at construction; null when the saved state holds no correlationId entry.
     */
    internal val correlationId: String? = savedStateHandle["correlationId"]

    internal val pendingSelection = mutableStateOf<CosplayResultEntity?>(null)

    internal val mutableUiState = MutableStateFlow(ResultListUiState())
    val uiState = mutableUiState.asStateFlow()

    fun setSelection(selection: GenerationDialogState) {
        mutableUiState.update { it.copy(activeDialog = selection) }
    }

    fun clearSelection() {
        // Closing is the None dialog state, the same type that setSelection writes.
        mutableUiState.update { it.copy(activeDialog = GenerationDialogState.None) }
    }

    // Shows the toast and, unless it is the empty state, schedules hiding it again
    private fun showActiveToast(saveState: SaveState) = mutableUiState.update {
        it.copy(activeToastState = saveState)
    }.also {
        // SaveNoneState is the hidden toast, so no hide is scheduled for it.
        if (saveState != SaveState.SaveNoneState) {
            // Launched in viewModelScope, so a pending hide is dropped when the ViewModel is
            // cleared.
            viewModelScope.launch {
                clearActiveToastAfterDelay()
            }
        }
    }
}
