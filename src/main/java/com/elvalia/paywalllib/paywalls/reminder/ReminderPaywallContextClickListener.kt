package com.elvalia.paywalllib.paywalls.reminder

import android.view.View
import links.openLink

/**
 * Click listener that opens a link using the fragment's context.
 */
class ReminderPaywallContextClickListener(private val fragment: ReminderPaywallFragment) :
    View.OnClickListener {

    /**
     * A detached fragment has no context, so the click is then ignored.
     */
    override fun onClick(view: View) {
        // Only possible while the fragment is attached to a context
        fragment.context?.let { openLink(it) }
    }
}
