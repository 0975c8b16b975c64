/*
 * Opens the help page with the fragment's context on a tap; it does nothing when the fragment has
 * no context.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View

import help.HelpPage

class HelpClickListener(private val fragment: SocialProofPaywallFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.context?.let {
            HelpPage.open(it)
        }
    }
}
