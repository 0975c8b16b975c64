/*
 * Reacts to each true processing report from the upload view model by marking the fragment busy,
 * starting its progress display and asking for results.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.cosplaylib.feature.talnerix.upload.model.UploadUiModel
import kotlinx.coroutines.CoroutineScope

// Once processing is reported, resets the flag, refreshes the UI and checks the results
internal suspend fun CoroutineScope.collectProcessingState(fragment: UploadFragment) {
    fragment.viewModel.isProcessingState.collect { isProcessing ->
        if (isProcessing) {
            // Clears the flag first, so the flow is back at false before the results check starts.
            fragment.viewModel.isProcessingState.value = false
            fragment.isProcessing = true
            fragment.startProgress()
            fragment.updateRemainingTime()
            // Prefers the selected item's id and falls back to the error state's correlation_id
            // when that is null; if both are absent, checkResults gets null.
            val id =
                fragment.cosplayViewModel.selectedItem ?: (fragment.viewModel.errorState.value
                    as UploadUiModel?)?.correlation_id
            fragment.viewModel.checkResults(id)
        }
    }
}
