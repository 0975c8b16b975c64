package com.elvalia.paywalllib.paywalls.reminder

import android.view.View

/**
 * Represents the complete UI state of the Paywall screen at any given moment.
 *
 * @param productListState The state of the fetched products (Loading or Loaded).
 * @param purchaseResultState The state of the purchase transaction.
 * @param isBillingUnavailable Whether billing is unavailable.
 */
data class ReminderPaywallFragmentViewState(
    val productListState: ProductLoadState? = null,
    val purchaseResultState: PurchaseState? = null,

    val isBillingUnavailable: Boolean = false,

    // Flag indicating if the offer includes a free trial
    val hasFreeTrial: Boolean = false
) {

    /**
     * Computes the visibility of the main content container (the product list and buttons).
     * Content is visible only if billing is available, products are not loading
     * and the product query did not fail.
     */
    val contentVisibility: Int get() {
        // Content is hidden when billing is unavailable, while loading, or when the state is
        // Loaded with an Error result. A null state shows content.
        return if (isBillingUnavailable || productListState is ProductLoadState.Loading) {
            View.GONE
        } else {
            if (
                productListState == null || !ReminderPaywallUtils.isLoadingState(productListState)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Computes the visibility of the loading indicator.
     * It is visible while the product list is loading, and also when
     * billing is unavailable or the product query failed.
     */
    val progressVisibility: Int get() {
        // This is the exact complement of contentVisibility: the progress indicator is visible
        // in every case where the content is hidden, and a null state shows neither.
        return if (productListState != null && productListState is ProductLoadState.Loading) {
            View.VISIBLE
        } else {
            if (
                isBillingUnavailable ||
                (productListState != null && ReminderPaywallUtils.isLoadingState(productListState))
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
