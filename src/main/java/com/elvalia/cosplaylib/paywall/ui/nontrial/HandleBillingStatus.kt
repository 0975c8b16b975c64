/*
 * On a billing ERROR, hides the spinner, relabels the continue button to retry, shows the billing
 * error, hides the network error and makes errorInvisibleGroup invisible; any other status leaves
 * the screen unchanged.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.show

internal fun PaywallDialogResubscribeYearlyFragment.handleBillingStatus(it: Status) {
    if (it == Status.ERROR) {
        binding?.run {
            circleProgressBarInf.hide()
            continueBtn.text = getString(R.string.retry)
            googleError.show()
            networkError.hide()
            errorInvisibleGroup.invisible()
        }
    }
}
