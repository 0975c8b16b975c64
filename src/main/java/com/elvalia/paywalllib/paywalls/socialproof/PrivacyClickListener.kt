/*
 * Opens the privacy policy on a tap when the fragment has a context, then logs "proPrivacy"
 * whether or not a context was available.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View

import legal.LegalPages

class PrivacyClickListener(
    private val fragment: SocialProofPaywallFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.context?.let {
            LegalPages.openPrivacyPolicy(it)
        }
        fragment.viewModel.logEvent("proPrivacy")
    }
}
