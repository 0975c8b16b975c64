/*
 * A function object that calls openPlayStoreAccount on the fragment's context; requireContext
 * throws if the fragment is detached.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount

internal class OpenPlayStoreAccountAction(private val fragment: PaywallDialogResubscribeYearlyFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.requireContext().openPlayStoreAccount()
    }
}
