/*
 * Wraps the fragment as a no-argument callable that calls openPlayStoreAccount on its context.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount

internal class OpenPlayStoreAccountAction(
    private val fragment: PaywallDialogStepsYearlyFragment
) : () -> Unit {
    override fun invoke() {
        fragment.requireContext().openPlayStoreAccount()
    }
}
