/*
 * Fills the price labels once a product fetch succeeds, then hides the spinner. Only the first two
 * products are read. A yearly product sets the main button to its per-week price, and a weekly
 * product sets the secondary label to its per-year price struck through. Null or failed results
 * change nothing.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.databinding.FragmentPaywallUpgradeDailylimitBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.payboxlib.client.product.ProductFetchResult
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogDailyLimitFragment.observeProducts() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.productsStateFlow.collectLatest { product ->
            onProductsResult(product)
        }
    }
}

private fun PaywallDialogDailyLimitFragment.onProductsResult(product: ProductFetchResult?) {
    if (product is ProductFetchResult.Success){
        // getOrNull fills in null when fewer than two products arrive, and the loop skips those
        // entries. Products past the second are ignored.
        viewModel.productDetailsList = arrayListOf(product.productDetailData.products.getOrNull(0),product.productDetailData.products.getOrNull(1))

        viewModel.productDetailsList?.forEach { productDetailData ->
            if (productDetailData != null) {
                // With no cosplayProducts, both the yearly and weekly checks fail and the product
                // is skipped.
                if (viewModel.cosplayProducts?.isYearly(productDetailData.productId) == true){
                    // Yearly price in micros, shown per week
                    val yearly = productDetailData.priceAmountMicros / 52.0 / 1000000.0
                    val formatted = "%.2f".format(yearly)
                    // "%.2f" uses the default locale's decimal mark, and the currency is prepended
                    // with no space.
                    val price = productDetailData.priceCurrency + formatted

                    (binding as FragmentPaywallUpgradeDailylimitBinding?)?.continueBtn2?.text = getString(R.string.cosplaylib_upgrade_for,price)
                } else {
                    if (productDetailData != null && viewModel.cosplayProducts?.isWeekly(productDetailData.productId) == true){
                        (binding as FragmentPaywallUpgradeDailylimitBinding?)?.apply {
                            // The binding can hold null for this view; in that case the label is
                            // left unset.
                            continueBtnExp?.let {
                                // Weekly price in micros, shown per year
                                val weekly = productDetailData.priceAmountMicros.toDouble() * 52 / 1000000.0
                                val formatted = "%.2f".format(weekly)
                                val price = productDetailData.priceCurrency + formatted
                                // Parsing as HTML turns the strike tags into a strikethrough
                                // inside the localized string.
                                it.text = HtmlCompat.fromHtml(
                                    getString(
                                        R.string.cosplaylib_instead_of_price,
                                        "<strike>$price</strike>"
                                    ), HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            }
                        }
                    }
                }
            }
        }

        (binding as FragmentPaywallUpgradeDailylimitBinding?)?.apply {
            this.circleProgressBarInf?.hide()
        }
    }
}
