/*
 * Handles clicks on two paywall screens, chosen by kind. Kind 0 logs a back event for the tricky
 * paywall, throttles its cancel image for 500 ms and calls checkTrialState. Any other kind closes
 * the hidden paywall through PaywallRouter when the fragment still has a context.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.cosplaylib.databinding.FragmentTrickyPaywallDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.blockClicksFor
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import routing.PaywallRouter

class TrickyPaywallClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                // fragment must be a PaywallTrickyFragment for kind 0 and a HiddenPaywallFragment
                // otherwise, or the cast throws.
                val paywallTrickyFragment = fragment as PaywallTrickyFragment
                paywallTrickyFragment.viewModel.paywallRepository.logProBack(
                    paywallTrickyFragment.viewModel.paywallData?.ref,
                    paywallTrickyFragment.viewModel.planType, paywallTrickyFragment.viewModel.paywallData?.filter
                )
                (paywallTrickyFragment.binding as FragmentTrickyPaywallDialogBinding?)?.cancelImage?.blockClicksFor(500L)
                // The event is logged before checkTrialState runs, so it is recorded whatever that
                // check decides.
                paywallTrickyFragment.checkTrialState()

            }
            else -> {
                val myFragment = fragment as HiddenPaywallFragment
                // A fragment with no context ignores the click.
                myFragment.context?.let { PaywallRouter.close(it) }
            }
        }
    }

}
