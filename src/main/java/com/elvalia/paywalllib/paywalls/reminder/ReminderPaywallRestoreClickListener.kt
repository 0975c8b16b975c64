package com.elvalia.paywalllib.paywalls.reminder

import android.view.View

/**
 * Listener triggered when the user clicks the "Restore" button.
 * Initiates the process of verifying existing subscriptions with the store.
 */
class ReminderPaywallRestoreClickListener(private val fragment: ReminderPaywallFragment) :
    View.OnClickListener {

    /**
     * Unlike close and back, there is no purchase check here, so every click calls
     * restoreSubscription again.
     */
    override fun onClick(view: View) {
        with(fragment) {
            with(viewModel) {
                // Launches the restoration logic in the view model's scope
                restoreSubscription()
            }
        }
    }
}
