/*
 * On a products ERROR, hides the spinner, sets the button to retry and picks one error view by
 * reading the current billingStatusFlow value; non-error statuses do nothing.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.show

internal fun PaywallDialogResubscribeYearlyFragment.handleProductsStatus(it: Status) {
    if (it == Status.ERROR) {
        binding?.run {
            circleProgressBarInf.hide()
            continueBtn.text = getString(R.string.retry)
            // A billing error takes precedence over the network error
            if (viewModel.billingStatusFlow.value == Status.ERROR) {
                googleError.show()
                networkError.hide()
                errorInvisibleGroup.invisible()
                return
            }
            // The network error is shown only while no offers are displayed
            if (!firstOffer.isVisible()) {
                googleError.hide()
                networkError.show()
                errorInvisibleGroup.show()
            }
        }
    }
}
