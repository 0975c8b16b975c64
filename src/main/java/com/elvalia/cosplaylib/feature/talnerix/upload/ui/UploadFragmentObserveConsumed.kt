/*
 * Collects the view model's result URL flow while the fragment is at least started. On success it
 * switches the progress view to a done state, then hands the URL to the event listener. Error,
 * loading and null values change nothing.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.res2.StringIds
import com.elvalia.cosplaylib.core.base.network.NetworkResponse
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.delay

/**
 * Observes consumed result events and shows the created state before passing the result on.
 */
private suspend fun UploadFragment.observeConsumed() {
    // Collection is cancelled when the fragment drops below STARTED and begins again when it
    // returns.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.resultUrlFlow.collect { networkResponse: NetworkResponse<String>? ->
            when (networkResponse) {
                is NetworkResponse.Error -> {
                }

                is NetworkResponse.Loading -> {
                }

                is NetworkResponse.Success -> {
                    // Each binding access is null-safe, so a missing binding skips these view
                    // changes but not the delay or the callback.
                    binding?.circleProgressBar?.isIndeterminate = false
                    binding?.leftText?.hide()
                    binding?.processText2?.hide()
                    binding?.circleProgressBarInf?.hide()
                    binding?.icDone?.show()
                    binding?.processExp?.text = getString(StringIds.cosplaylib_created)

                    // The one-second pause keeps the created state visible; if the lifecycle
                    // leaves STARTED meanwhile, the coroutine is cancelled and showMessage is
                    // skipped.
                    delay(1000)

                    eventListener?.showMessage(
                        networkResponse.data,
                    )
                }

                null -> {
                }
            }
        }
    }
}
