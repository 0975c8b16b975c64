/*
 * Fills the paywall's offer views from a product fetch result. On success it keeps the first two
 * products and writes the yearly price into the first offer text and the weekly price into the
 * second. It shows or hides the second offer according to the shared view model's enabled flag,
 * then hides the progress and error views and reveals the content group. A null or non-success
 * result leaves the views unchanged.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import app.res2.StringIds
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import com.elvalia.payboxlib.client.product.ProductFetchResult

fun PaywallDialogStepsYearlyFragment.handleProductsResult(result: ProductFetchResult?) {
    when (result) {
        is ProductFetchResult.Success -> {
            // getOrNull keeps the list at exactly two entries, padding with null; for example, one
            // fetched product gives [p0, null].
            viewModel.productDetailsList = arrayListOf(
                result.productDetailData.products.getOrNull(0),
                result.productDetailData.products.getOrNull(1),
            )

            viewModel.productDetailsList?.forEach {
                when {
                    // A yearly match fills the first offer; only otherwise is a weekly match
                    // tried, so a product matching both fills only the first.
                    it != null && viewModel.cosplayProducts?.isYearly(it.productId) == true -> binding?.firstOfferDetail?.apply {
                        text = getString(
                            StringIds.cosplaylib_purchase_product_title,
                            it.productFormattedPrice,
                            getString(StringIds.cosplaylib_year),
                        )
                    }

                    else -> {
                        if (it != null && viewModel.cosplayProducts?.isWeekly(it.productId) == true) {
                            binding?.secondOfferDetail?.apply {
                                text = getString(
                                    StringIds.cosplaylib_purchase_product_title,
                                    it.productFormattedPrice,
                                    getString(StringIds.cosplaylib_week),
                                )
                            }
                        }
                    }
                }
            }

            binding?.firstOffer?.showView()

            val cosplayViewModel = sharedViewModel
            if (!cosplayViewModel.enabled) {
                binding?.secondOffer?.hideView()
            } else {
                binding?.secondOffer?.showView()
            }

            putStrings()

            binding?.circleProgressBarInf?.hideView()
            binding?.googleError?.hideView()
            binding?.networkError?.hideView()
            binding?.errorInvisibleGroup?.showView()
        }

        else -> {
        }
    }
}
