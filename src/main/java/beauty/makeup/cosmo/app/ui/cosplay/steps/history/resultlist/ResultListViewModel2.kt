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
import sm.IoDispatcher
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
    private val mainDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val cosplayResultRepository: CosplayResultRepository,
    savedStateHandle: SavedStateHandle,
    private val analytics: Analytics,
) : ViewModel() {

    private var loadJob: Job? = null

    private val ioDispatcher: CoroutineDispatcher = ioDispatcher

    /**
     * Read once at construction; null when the saved state holds no correlationId entry.
     */
    private val correlationId: String? = savedStateHandle["correlationId"]

    private val pendingSelection = mutableStateOf<Any?>(null)

    private val mutableUiState = MutableStateFlow(ResultListUiState())
    val uiState = mutableUiState.asStateFlow()

    fun setSelection(selection: GenerationDialogState) {
        mutableUiState.update { it.copy(dialogState = selection) }
    }

    fun clearSelection() {
        // Closing is the Hidden dialog state, the same type that setSelection writes.
        mutableUiState.update { it.copy(dialogState = GenerationDialogState.Hidden) }
    }

    // Shows the toast and, unless it is the empty state, schedules hiding it again
    private fun showActiveToast(saveState: SaveState.SavedState) = mutableUiState.update {
        it.copy(activeToastState = saveState)
    }.also {
        // Stops the recursion here: the hide call passes SaveNoneState, which must not schedule
        // another hide of its own.
        if (saveState != SaveState.SaveNoneState) {
            // Launched in viewModelScope, so a pending hide is dropped when the ViewModel is
            // cleared.
            viewModelScope.launch {
                delay(saveState.getDuration())
                showActiveToast(SaveState.SaveNoneState)
            }
        }
    }
}
