/*
 * Handles the back click, chosen by kind. Kind 0 logs a back event for the upgrade paywall,
 * throttles its cancel image for 500 ms and pops the back stack with navigateUp. Other kinds close
 * the reminder paywall through PaywallRouter when a context exists.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.databinding.FragmentPaywallUpgradeDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.blockClicksFor
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import routing.PaywallRouter

/**
 * The fragment's type must match kind: PaywallUpgradeFragment for 0, ReminderPaywallFragment
 * otherwise.
 */
class UpgradeDialogNavClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                val paywallFragment = fragment as PaywallUpgradeFragment
                paywallFragment.viewModel.paywallRepository.logProBack(
                    paywallFragment.viewModel.paywallData?.ref,
                    paywallFragment.viewModel.planType, paywallFragment.viewModel.paywallData?.filter
                )
                (paywallFragment.binding as FragmentPaywallUpgradeDialogBinding?)?.cancelImage?.blockClicksFor(500L)
                // Logging and throttling run first, so the event is recorded even when navigateUp
                // has nothing to pop.
                paywallFragment.findNavController().navigateUp()
            }
            else -> {
                val myFragment = fragment as ReminderPaywallFragment
                // A fragment with no context ignores the click.
                myFragment.context?.let { PaywallRouter.close(it) }
            }
        }
    }

}
