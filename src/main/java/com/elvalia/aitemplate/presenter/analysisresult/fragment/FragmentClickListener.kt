/*
 * Handles a click in one of two ways chosen by kind. 0 calls sendResult on an analysis-result
 * fragment. Any other value runs the continue action of a daily-limit paywall dialog: the view
 * model's billing and product statuses decide between retrying the product load and logging the
 * yearly product, and the continue-button holder is shown afterwards either way. The fragment is
 * cast to the class that kind implies, so a mismatched pair throws ClassCastException on click.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.yearly.PaywallDialogDailyLimitFragment
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

class FragmentClickListener(
    private val fragment: Fragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (fragment as AiTemplateLibAnalysisResultFragment).sendResult()
            else -> {
                val fragment = fragment as PaywallDialogDailyLimitFragment
                with(fragment) {
                    // Either status at ERROR means no products can be offered, so the click
                    // becomes a retry instead of a purchase step.
                    val showRefreshButton = viewModel.billingStatusFlow.value == Status.ERROR ||
                        viewModel.productsStatusFlow.value == Status.ERROR

                    if (showRefreshButton) {
                        binding?.continueBtn2?.text = ""
                        binding?.continueBtnExp?.text = ""
                        binding?.circleProgressBar?.hide()
                        viewModel.paywallRepository.logProNoSkuRetry(
                            ref = viewModel.paywallData?.ref,
                            cosplayPlanType = viewModel.planType,
                            filter = viewModel.paywallData?.filter
                        )
                        viewModel.refresh()
                    } else if (viewModel.productsStatusFlow.value == Status.SUCCESS) {
                        showLoading()
                        // Picks the first product detail whose id the cosplay product set reports
                        // as yearly. A null set counts as no match, so nothing is logged.
                        viewModel.productDetailsList?.find {
                            viewModel.cosplayProducts?.isYearly(it?.productId)
                                ?: false
                        }?.let {
                            viewModel.paywallRepository.logRefEvent(
                                ref = viewModel.paywallData?.ref,
                                cosplayPlanType = viewModel.planType,
                                productId = it.productId,
                                filter = viewModel.paywallData?.filter
                            )
                            viewModel.selectedProduct()!!
                        }
                    }

                    binding?.continueBtnHolder?.show(500)
                }
            }
        }
    }
}
