/*
 * The outcomes a purchase can end in, with Success split by product kind so that each carries its
 * own data.
 */
package com.elvalia.payboxlib

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

sealed class PurchaseResult {
    object Idle : PurchaseResult()

    sealed class Success : PurchaseResult() {
        data class Subs(val subscriptionData: SubscriptionData) : Success()
        data class InApp(val purchasedItemData: InAppProductData) : Success()
    }

    data class Failed(val throwable: Throwable) : PurchaseResult()

    object Canceled : PurchaseResult()
    /**
     * Pending is a class rather than an object, so each instance is distinct and compares by
     * identity, unlike Idle and Canceled.
     */
    class Pending : PurchaseResult()
}
