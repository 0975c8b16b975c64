/*
 * Handles a tap on the close control: it does nothing while a purchase is in progress, otherwise
 * it logs "proClose" and publishes Closed.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View

class CloseClickListener(
    private val fragment: SocialProofPaywallFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment.viewModel) {
            if (isPurchaseInProgress()) {
                return
            }
            logEvent("proClose")
            fragment.publishResult(SocialProofPaywallFragmentResultAction.Closed)
        }
    }
}
