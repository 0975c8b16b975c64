/*
 * Handles taps on a continue control for two screens, chosen by the action code. For action 0 on
 * the yearly paywall, the current billing and product status decides the outcome. An error in
 * either status starts a retry with a loading UI. A successful product load starts a purchase of
 * the weekly or yearly product, depending on the switch. Any other status does nothing beyond the
 * click animation. Any other action turns on the booster view flag in an EnhancementFragment's
 * view state; the back listener turns it off again.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.animateClick
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.enhancementlib.EnhancementFragment

class PaywallStepsContinueClickListener(
    val fragment: Fragment, val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Throws ClassCastException if action 0 is given another fragment type.
                val proDialogFragment = fragment as PaywallDialogStepsYearlyFragment
                // The error test comes first, so a billing ERROR triggers a retry even when the
                // products status is SUCCESS. For example, billing ERROR with products SUCCESS
                // takes this branch and never reaches the purchase.
                if (proDialogFragment.viewModel.billingStatusFlow.value == Status.ERROR || proDialogFragment.viewModel.productsStatusFlow.value == Status.ERROR) {
                    // The button text is cleared and the error views are swapped for the progress
                    // group and spinner, so the screen shows loading while refresh runs.
                    proDialogFragment.binding?.continueBtn?.text = ""
                    proDialogFragment.binding?.googleError?.hide()
                    proDialogFragment.binding?.networkError?.hide()
                    proDialogFragment.binding?.errorInvisibleGroup?.show()
                    proDialogFragment.binding?.circleProgressBarInf?.show()
                    // The retry is logged before refresh is requested.
                    proDialogFragment.viewModel.paywallRepository.logProNoSkuRetry(
                        proDialogFragment.viewModel.paywallData?.ref,
                        proDialogFragment.viewModel.planType,
                        proDialogFragment.viewModel.paywallData?.filter,
                    )
                    proDialogFragment.viewModel.refresh()
                } else if (proDialogFragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
                    // Controls are disabled before a product is looked up, so they stay disabled
                    // even when no matching product is found and no purchase starts.
                    proDialogFragment.disableControls()
                    proDialogFragment.binding?.let {
                        // Switch on selects the weekly plan, off the yearly one
                        if (it.customSwitch.isChecked) {
                            // find returns the first product whose id the cosplayProducts helper
                            // reports as weekly. A null list, a null helper or no match gives
                            // null, and then nothing is logged or bought.
                            val product =
                                proDialogFragment.viewModel.productDetailsList?.find {
                                    // Comparing with == true treats a null cosplayProducts as no
                                    // match.
                                    proDialogFragment.viewModel.cosplayProducts?.isWeekly(it?.productId) == true
                                }
                            product?.let {
                                proDialogFragment.viewModel.paywallRepository.logRefEvent(
                                    proDialogFragment.viewModel.paywallData?.ref,
                                    proDialogFragment.viewModel.planType,
                                    it.productId,
                                    proDialogFragment.viewModel.paywallData?.filter
                                )
                                // requireActivity throws IllegalStateException if the fragment is
                                // no longer attached to an activity.
                                proDialogFragment.viewModel.purchaseProductProd(proDialogFragment.requireActivity(), it)
                            }
                        } else {
                            val product =
                                proDialogFragment.viewModel.productDetailsList?.find {
                                    // The ?: false fallback treats a null cosplayProducts as no
                                    // match, the same way as == true in the weekly branch.
                                    proDialogFragment.viewModel.cosplayProducts?.isYearly(it?.productId)
                                        ?: false
                                }
                            product?.let {
                                proDialogFragment.viewModel.paywallRepository.logRefEvent(
                                    proDialogFragment.viewModel.paywallData?.ref,
                                    proDialogFragment.viewModel.planType,
                                    it.productId,
                                    proDialogFragment.viewModel.paywallData?.filter
                                )
                                proDialogFragment.viewModel.purchaseProductProd(proDialogFragment.requireActivity(), it)
                            }
                        }
                    }
                }
                // This runs after every action-0 tap, whichever branch was taken.
                proDialogFragment.binding?.continueBtnHolder?.animateClick(500L)
            }

            else -> {
                val editActivity = fragment as EnhancementFragment
                val enhancementViewModel = editActivity.enhancementViewModel
                enhancementViewModel.mutableViewState.value =
                    enhancementViewModel.getCurrentViewState().copy(shouldShowBoosterViewOnLoading = true)
            }
        }
    }

}
