/*
 * Drives the result-list screen from one MutableStateFlow of ResultListUiState, which is the only
 * writable copy of screen state; the UI reads it through the read-only uiState. Dialog changes all
 * go through copy updates of activeDialog, save-all runs as one cancellable job on the IO
 * dispatcher, and toasts are set in state and later cleared by a coroutine in viewModelScope.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.GenerationDialogState
import repository.CosplayResultRepository
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.superres.imagedownload.ImageDownloader
import dispatchers.IoDispatcher
import javax.inject.Inject
import kotlin.jvm.internal.Ref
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

    /**
     * Holds the latest save-all job so that a repeated click can cancel it first; it is null until
     * the first click.
     */
    internal var loadJob: Job? = null

    /**
     * Keeps the injected IoDispatcher as a plain CoroutineDispatcher, and onSaveAllClick launches
     * its download work on it.
     */
    internal val ioDispatcher: CoroutineDispatcher = ioDispatcher

    /**
     * Read once at construction from the saved-state key correlationId; it is null when that key
     * is absent.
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

    fun onSaveAllClick() {
        setSelection(GenerationDialogState.Saving)
        // Cancelling before relaunching keeps at most one save-all job alive, so a second tap
        // restarts the save.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(ioDispatcher) {
            // The URL list is read from uiState when the job starts, so later changes are not
            // picked up; each run gets a new downloader and a counter starting at zero.
            saveAllImages(
                allImageUrls = uiState.value.allImageUrls,
                downloader = ImageDownloader(context, name = context.getString(R.string.app_name)),
                downloadedCount = Ref.IntRef()
            )
        }
    }

    // Shows the toast and, unless it is the empty state, schedules hiding it again
    internal fun showActiveToast(saveState: SaveState) = mutableUiState.update {
        it.copy(activeToastState = saveState)
    }.also {
        // SaveNoneState is the hidden toast, so no hide is scheduled for it.
        if (saveState != SaveState.SaveNoneState) {
            // Uses viewModelScope's default dispatcher, so a pending clear is cancelled along with
            // the ViewModel.
            viewModelScope.launch {
                clearActiveToastAfterDelay()
            }
        }
    }
}
