/*
 * On a successful product fetch, takes the first two products, writes the yearly and weekly prices
 * into the offer texts, then shows both offers and the resubscribe button and clears the spinner
 * and error views. A null or non-success result changes nothing.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.client.product.ProductFetchResult

internal fun PaywallDialogResubscribeYearlyFragment.handleProductsState(it: ProductFetchResult?) {
    if (it is ProductFetchResult.Success) {
        // getOrNull always yields exactly two slots, so one product gives [p, null], none gives
        // [null, null], and products past the second are dropped.
        viewModel.productDetailsList = it.productDetailData.products.let { products ->
            listOf(products.getOrNull(0), products.getOrNull(1))
        }.toCollection(ArrayList())
        // Null slots and products that cosplayProducts reports as neither yearly nor weekly are
        // skipped, so that offer keeps its earlier text; if both products are yearly, the second
        // overwrites the first.
        viewModel.productDetailsList?.forEach { productDetail ->
            if (productDetail != null && viewModel.cosplayProducts?.isYearly(productDetail.productId) == true) {
                binding?.firstOfferDetail?.text = getString(
                    R.string.cosplaylib_purchase_product_title,
                    productDetail.productFormattedPrice,
                    getString(R.string.cosplaylib_year)
                )
            } else if (productDetail != null && viewModel.cosplayProducts?.isWeekly(
                    productDetail.productId
                ) == true
            ) {
                binding?.secondOfferDetail?.text =
                    getString(
                        R.string.cosplaylib_purchase_product_title,
                        productDetail.productFormattedPrice,
                        getString(R.string.cosplaylib_week)
                    )
            }
        }
        // Runs even when a slot was null, so an offer can be shown with its previous text.
        binding?.run {
            firstOffer.show()
            secondOffer.show()
            continueBtn.text = getString(R.string.cosplaylib_click_here_to_resubscribe)
            circleProgressBarInf.hide()
            googleError.hide()
            networkError.hide()
            errorInvisibleGroup.show()
        }
    }
}
