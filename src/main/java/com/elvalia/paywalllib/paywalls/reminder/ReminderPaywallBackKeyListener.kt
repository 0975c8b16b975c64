package com.elvalia.paywalllib.paywalls.reminder

import android.view.KeyEvent
import android.view.View

/**
 * Listener for the hardware/software back button press.
 * Ensures that pressing "Back" is treated as a "Close" action if no purchase was made.
 */
class ReminderPaywallBackKeyListener(private val fragment: ReminderPaywallFragment) :
    View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only listen to "Back" key press
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }

        // Proceed only when the key is pressed (ACTION_DOWN)
        if (event.action != KeyEvent.ACTION_DOWN) {
            // Only the down event acts, so one press sends at most one Closed result.
            return false
        }

        // The back press is consumed even after a completed purchase. In that case pressing back
        // does nothing instead of closing.
        with(fragment) {
            with(viewModel) {
                if (!isPurchaseCompleted()) {
                    // Send analytics and result if user backs out without buying
                    sendProClosedEvent()
                    sendResult(ReminderPaywallResultAction.Closed)
                }
            }
        }

        // Return true to signal that we handled the back press
        return true
    }
}
