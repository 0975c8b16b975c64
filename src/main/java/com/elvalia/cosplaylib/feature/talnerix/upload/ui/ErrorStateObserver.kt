/*
 * Shows the correlation id of each error state in the upload screen's corrIdText view, collecting
 * the view model's errorState only while the fragment is at least STARTED.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.databinding.FragmentUploadBinding
import com.elvalia.cosplaylib.feature.talnerix.upload.model.UploadUiModel
import kotlinx.coroutines.flow.collectLatest

internal class ErrorStateObserver(
    private val fragment: UploadFragment
) {

    /**
     * Read again on every access, so each update writes to whatever binding the fragment holds at
     * that moment.
     */
    private val binding: FragmentUploadBinding?
        get() = this.fragment.binding as FragmentUploadBinding?

    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.errorState.collectLatest(showCorrelationId())
        }
    }

    private fun showCorrelationId(): suspend (UploadUiModel?) -> Unit {
        // A null model, binding or text view skips the write and leaves the previous text.
        return { model: UploadUiModel? ->
            if (model != null) {
                val corrIdText = binding?.corrIdText
                if (corrIdText != null) {
                    corrIdText.text = model.correlation_id
                }
            }
        }
    }
}
