package com.elvalia.cosplaylib.paywall.ui.trial

import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount

/**
 * A function object, so it can be passed where a () -> Unit handler is expected. requireContext
 * throws if the fragment is not attached.
 */
class OpenPlayStoreAction(
    private val fragment: PaywallDialogFragment
) : () -> Unit {

    override fun invoke() {
        openStore()
    }

    private fun openStore() {
        fragment.requireContext().openPlayStoreAccount()
    }
}
