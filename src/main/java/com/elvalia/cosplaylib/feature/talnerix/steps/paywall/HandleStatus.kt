/*
 * Turns an ERROR status into a retry screen: the spinner hides, the continue button reads retry,
 * and googleError shows in place of networkError.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.invisibleView
import com.elvalia.cosplaylib.uimodule.extensions.showView

internal fun PaywallDialogStepsYearlyFragment.handleStatus(status: Status) {
    when (status) {
        Status.ERROR -> {
            binding?.circleProgressBarInf?.hideView()

            binding?.continueBtn?.text = getString(R.string.retry)

            binding?.googleError?.showView()

            binding?.networkError?.hideView()

            binding?.errorInvisibleGroup?.invisibleView()
        }

        else -> {}
    }
}
