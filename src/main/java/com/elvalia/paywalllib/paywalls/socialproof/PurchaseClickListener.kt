/*
 * Sends a tap, chosen by the view's tag, to either a purchase or a data reload, and ignores all
 * taps while a purchase is in progress.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View

class PurchaseClickListener(
    private val fragment: SocialProofPaywallFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment.viewModel) {
            if (isPurchaseInProgress()) {
                return
            }
            // The view's tag selects the action: "2" starts a purchase, "1" reloads the data
            when (view.tag as? String) {
                "2" -> {
                    // The purchase is skipped when no activity is attached, and a tag that is not
                    // one of these two Strings matches no branch.
                    fragment.activity?.also { activity ->
                        startPurchase(activity)
                    }
                }
                "1" -> loadInitialData()
            }
        }
    }
}
