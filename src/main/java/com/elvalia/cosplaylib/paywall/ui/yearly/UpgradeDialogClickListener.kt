/*
 * Handles the continue button of the yearly upgrade paywall, and for other kinds closes the
 * reminder paywall. For kind 0, the current values of the billing and products status flows pick
 * the path. An ERROR in either one resets the button to a loading state, logs a retry and
 * refreshes the view model. A SUCCESS products status disables views and starts buying the first
 * yearly product. After either path the button holder is throttled for 500 ms.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.databinding.FragmentPaywallUpgradeDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.blockClicksFor
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import reminderrouting.ReminderRouter

/**
 * The fragment's type must match kind: PaywallUpgradeFragment for 0, ReminderPaywallFragment
 * otherwise.
 */
class UpgradeDialogClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                val paywallFragment = fragment as PaywallUpgradeFragment
                // The error check comes first, so billing ERROR with products SUCCESS still
                // retries. Any other combination, such as loading, reaches only the throttle at
                // the end.
                if (paywallFragment.viewModel.billingStatusFlow.value == Status.ERROR || paywallFragment.viewModel.productsStatusFlow.value == Status.ERROR) {
                    (paywallFragment.binding as FragmentPaywallUpgradeDialogBinding?)?.continueBtn?.text = ""
                    (paywallFragment.binding as FragmentPaywallUpgradeDialogBinding?)?.googleError?.hideView()
                    (paywallFragment.binding as FragmentPaywallUpgradeDialogBinding?)?.networkError?.hideView()
                    (paywallFragment.binding as FragmentPaywallUpgradeDialogBinding?)?.circleProgressBarInf?.showView()

                    paywallFragment.viewModel.paywallRepository.logProNoSkuRetry(
                        paywallFragment.viewModel.paywallData?.ref,
                        paywallFragment.viewModel.planType, paywallFragment.viewModel.paywallData?.filter
                    )
                    paywallFragment.viewModel.refresh()
                } else if (paywallFragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
                    paywallFragment.disableViews()
                    // Picks the first entry for which isYearly reports true. A null list, null
                    // cosplayProducts or no match gives null, which skips both logging and
                    // purchase.
                    val productdetailItem =
                        paywallFragment.viewModel.productDetailsList?.firstOrNull {
                            paywallFragment.viewModel.cosplayProducts?.isYearly(
                                it?.productId
                            ) == true
                        }
                    productdetailItem?.let {
                        paywallFragment.viewModel.paywallRepository.logRefEvent(
                            paywallFragment.viewModel.paywallData?.ref,
                            paywallFragment.viewModel.planType,
                            productdetailItem.productId,
                            paywallFragment.viewModel.paywallData?.filter
                        )
                        // Buying needs the hosting activity; requireActivity throws when the
                        // fragment is not attached.
                        paywallFragment.viewModel.purchaseProductProd(paywallFragment.requireActivity(), it)
                    }
                }
                (paywallFragment.binding as FragmentPaywallUpgradeDialogBinding?)?.continueBtnHolder?.blockClicksFor(500L)

            }
            else -> {
                val myFragment = fragment as ReminderPaywallFragment
                // Closes the reminder paywall only when the fragment has a context.
                myFragment.context?.let { ReminderRouter.close(it) }
            }
        }
    }

}
