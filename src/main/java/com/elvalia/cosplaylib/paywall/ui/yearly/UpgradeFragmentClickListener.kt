/*
 * Handles a click by kind. Kind 0 logs a back event on the upgrade paywall, throttles its cancel
 * image for 500 ms and calls checkSharedState. Otherwise it asks the social proof paywall to
 * restore the subscription.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.cosplaylib.databinding.FragmentPaywallUpgradeDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.blockClicksFor
import com.elvalia.paywalllib.paywalls.socialproof.SocialProofPaywallFragment

class UpgradeFragmentClickListener(val  fragment: Fragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                // fragment must be a PaywallUpgradeFragment for kind 0 and a
                // SocialProofPaywallFragment otherwise; a mismatch makes the cast throw.
                val paywallFragment = fragment as PaywallUpgradeFragment
                paywallFragment.viewModel.paywallRepository.logProBack(
                    paywallFragment.viewModel.paywallData?.ref,
                    paywallFragment.viewModel.planType, paywallFragment.viewModel.paywallData?.filter
                )
                (paywallFragment.binding as FragmentPaywallUpgradeDialogBinding?)?.cancelImage?.blockClicksFor(500L)
                // A null binding only skips the throttle above; this state check still runs.
                paywallFragment.checkSharedState()

            }
            else -> {
                val myFragment = fragment as SocialProofPaywallFragment
                myFragment.restoreSubscription()
            }
        }
    }

}
