package com.elvalia.paywalllib.paywalls.tricky

import android.view.View
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.ProductFetchResult

/** The product fetch: running, or ended with the store's answer. */
sealed class ProductsState {
    data object Loading : ProductsState()

    data class Success(val result: ProductFetchResult) : ProductsState()
}

/** A purchase: running, or ended with the billing result (a cancel or failure too). */
sealed class PurchaseState {
    data object Loading : PurchaseState()

    data class Result(val result: PurchaseResult) : PurchaseState()
}

/**
 * The tricky paywall's screen state. The switch on means the free trial (monthly) plan.
 */
data class TrickyViewState(
    val products: ProductsState? = null,
    val purchase: PurchaseState? = null,
    val isSwitchChecked: Boolean = false,
    val isPlayBillingUnavailable: Boolean = false,
    val userIdentifier: String? = null,
    val joinCount: String? = null,
) {
    /** Whether the store answered the product fetch with an error. */
    fun isProductsLoadFailed(): Boolean =
        (products as? ProductsState.Success)?.result is ProductFetchResult.Error

    /** The plans, switch and texts show unless billing is unavailable or the products failed to load. */
    fun loadedVisibility(): Int =
        if (isPlayBillingUnavailable || isProductsLoadFailed()) View.GONE else View.VISIBLE
}
