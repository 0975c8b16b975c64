package com.elvalia.paywalllib.paywalls.reminder

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Reads the action that ReminderPaywallFragment.sendResult puts in its result bundle and hands it
 * on.
 */
class ReminderPaywallResultListener(
    private val resultListener: (ReminderPaywallResultAction) -> Unit
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Bundles without an action under this key are ignored, so the callback never receives
        // null.
        result.getParcelable<ReminderPaywallResultAction>("RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT")
            ?.let { action -> resultListener(action) }
    }
}
