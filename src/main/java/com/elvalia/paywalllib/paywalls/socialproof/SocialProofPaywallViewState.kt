/*
 * Immutable screen state for the paywall, with two visibility values derived from it each time
 * they are read.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View

import com.elvalia.paywalllib.paywalls.socialproof.model.SocialProofReviewItem

data class SocialProofPaywallViewState(
    val reviewItems: List<SocialProofReviewItem> = emptyList(),
    val productListState: ProductListState? = null,
    val purchaseResultState: PurchaseResultState? = null,
    val isBillingUnavailable: Boolean = false,
    val trialOptionSelected: Boolean = true
) {
    val productListVisibility: Int
        get() = when {
            // The list is hidden when billing is unavailable or the product list is Unavailable;
            // INVISIBLE keeps its layout space, unlike GONE.
            isBillingUnavailable || productListState is ProductListState.Unavailable -> {
                View.INVISIBLE
            }
            productListState != null && productListState.isLoading() -> View.INVISIBLE
            else -> View.VISIBLE
        }

    val trialOptionVisibility: Int
        get() = when {
            isBillingUnavailable || productListState is ProductListState.Unavailable -> {
                View.INVISIBLE
            }
            productListState != null && productListState.isLoading() -> View.INVISIBLE
            // The trial option follows the list's rules and is also hidden when it is not
            // selected; the defaults (null list state, selected true) show both.
            !trialOptionSelected -> View.INVISIBLE
            else -> View.VISIBLE
        }
}
