/*
 * Factory function for the ViewModel provider that builds TrickyPaywallViewModel from the captured
 * fragment request and ignores the CreationExtras.
 */
package com.elvalia.paywalllib.paywalls.tricky

import androidx.lifecycle.viewmodel.CreationExtras

internal class TrickyPaywallViewModelInitializer(
    private val fragmentRequest: TrickyPaywallFragmentRequest
) : (CreationExtras) -> TrickyPaywallViewModel {
    override fun invoke(extras: CreationExtras): TrickyPaywallViewModel {
        return TrickyPaywallViewModel(
            fragmentRequest = fragmentRequest
        )
    }
}
