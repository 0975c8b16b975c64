/*
 * Opens the terms of use on a tap when the fragment has a context, then logs "proTerm" whether or
 * not a context was available.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View

import legal.LegalPages

class TermsClickListener(
    private val fragment: SocialProofPaywallFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.context?.let {
            LegalPages.openTermsOfUse(it)
        }
        fragment.viewModel.logEvent("proTerm")
    }
}
