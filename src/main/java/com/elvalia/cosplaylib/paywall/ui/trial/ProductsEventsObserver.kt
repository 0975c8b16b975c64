/*
 * Collects product fetch results while the fragment is STARTED. On a success, it stores the first
 * two products in the view model, writes their price text into the yearly and weekly offer rows,
 * and reveals the offers with the free-trial button. Other results are ignored here;
 * ProductsStatusObserver handles the error path.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import com.elvalia.payboxlib.client.product.ProductFetchResult
import kotlinx.coroutines.flow.collectLatest

class ProductsEventsObserver(private val fragment: PaywallDialogFragment) {
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.productsStateFlow.collectLatest {
                // getOrNull always keeps the list at two entries and pads with null when fewer
                // products came back, so each item must be null-checked later.
                if (it is ProductFetchResult.Success) {
                    /**
                     * pass product detail items to view model.
                     */
                    fragment.viewModel.productDetailsList = arrayListOf(
                        it.productDetailData.products.getOrNull(0),
                        it.productDetailData.products.getOrNull(1)
                    )

                    /**
                     * set price and period text for the yearly and weekly products.
                     */
                    fragment.viewModel.productDetailsList?.forEach { item ->
                        val productItem = item
                        // Looked up for each item. A null cosplayProducts skips both branches and
                        // leaves the offer text unchanged.
                        val products = fragment.viewModel.cosplayProducts

                        // A product is placed in a row by its type, not by its position: yearly
                        // fills firstOfferDetail, weekly fills secondOfferDetail, and a product
                        // that is neither is skipped. For example, if index 0 is weekly and index
                        // 1 yearly, both rows still get the right text.
                        if (productItem != null &&
                            products != null &&
                            products.isYearly(productItem.productId)
                        ) {
                            val day = fragment.getString(R.string.cosplaylib_year)

                            fragment.binding?.firstOfferDetail?.text =
                                fragment.getString(
                                    R.string.cosplaylib_purchase_product_title,
                                    productItem.productFormattedPrice,
                                    day
                                )
                        } else if (productItem != null &&
                            fragment.viewModel.cosplayProducts?.isWeekly(productItem.productId)
                                ?: false
                        ) {
                            val day = fragment.getString(R.string.cosplaylib_week)

                            fragment.binding?.secondOfferDetail?.text =
                                fragment.getString(
                                    R.string.cosplaylib_purchase_product_title,
                                    productItem.productFormattedPrice,
                                    day
                                )
                        }
                    }

                    /**
                     * show offers with real price.
                     */
                    fragment.binding?.let {
                        with(it) {
                            // The offers are shown even if one row's price text was not set above.
                            // This restores errorInvisibleGroup after an earlier error hid it.
                            firstOffer.showView()
                            secondOffer.showView()
                            switchHolder.showView()
                            continueBtn.text =
                                fragment.getString(R.string.cosplaylib_start_free_trial)

                            circleProgressBarInf.hideView()
                            googleError.hideView()
                            networkError.hideView()
                            errorInvisibleGroup.showView()
                        }
                    }
                }
            }
        }
    }
}
