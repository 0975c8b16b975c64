package com.elvalia.paywalllib.paywalls.reminder

import android.view.View

/**
 * Listener for the Close button.
 * Handles the user's intent to exit without purchasing.
 */
class ReminderPaywallCloseClickListener(private val fragment: ReminderPaywallFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment) {
            with(viewModel) {
                // Ensure we don't send a 'Closed' event if the user just made a purchase
                if (!isPurchaseCompleted()) {
                    // After a completed purchase the click does nothing, so no Closed result
                    // follows a purchase. The analytics event is sent before the result.
                    sendProClosedEvent()
                    sendResult(ReminderPaywallResultAction.Closed)
                }
            }
        }
    }
}
