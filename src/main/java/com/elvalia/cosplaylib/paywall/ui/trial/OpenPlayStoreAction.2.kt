package com.elvalia.cosplaylib.paywall.ui.trial

import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount

/**
 * Opens the Play Store account page; requireContext throws if the fragment is detached.
 */
private class OpenPlayStoreAction(
    private val fragment: PaywallFragment
) : () -> Unit {
    override fun invoke() {
        openPlayStoreAccount(context = fragment.requireContext())
    }
}
