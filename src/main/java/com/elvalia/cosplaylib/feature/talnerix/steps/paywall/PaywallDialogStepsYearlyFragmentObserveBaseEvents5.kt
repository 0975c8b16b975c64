/*
 * While the fragment is started, turns each ERROR status from the view model into an error layout:
 * the spinner is hidden, the continue button is relabeled to retry, then one of two error views is
 * chosen. Other statuses change nothing.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.visible
import kotlinx.coroutines.flow.collectLatest
import app.res2.StringIds

private suspend fun PaywallDialogStepsYearlyFragment.observeBaseEvents5() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.status.collectLatest {
            when (it) {
                Status.ERROR -> {
                    binding?.circleProgressBar?.gone()
                    binding?.continueBtn?.text = getString(StringIds.retry)
                    // A billing failure takes precedence: it shows the billing error view and
                    // hides the network error and its group.
                    if (viewModel.billingStatus.value == Status.ERROR) {
                        binding?.googleError?.visible()
                        binding?.networkError?.gone()
                        binding?.errorInvisibleGroup?.invisible()
                    } else if (binding?.firstOffer?.isVisible() == false) {
                        binding?.googleError?.gone()
                        binding?.networkError?.visible()
                        binding?.errorInvisibleGroup?.visible()
                    }
                }

                else -> {
                }
            }
        }
    }
}
