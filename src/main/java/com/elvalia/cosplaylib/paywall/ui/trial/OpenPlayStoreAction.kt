package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.fragment.app.Fragment
import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount

/**
 * A function object, so it can be passed where a () -> Unit handler is expected: opens the Play
 * Store account page for the paywall fragment or dialog it is given. requireContext throws if the
 * fragment is not attached.
 */
class OpenPlayStoreAction(
    private val fragment: Fragment
) : () -> Unit {

    override fun invoke() {
        openStore()
    }

    private fun openStore() {
        fragment.requireContext().openPlayStoreAccount()
    }
}
