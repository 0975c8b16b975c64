/*
 * Final outcome of a purchase attempt. Purchased and Failed compare by value, with Failed
 * comparing its error code. Pending, Canceled and Unknown are plain classes compared by identity,
 * so two separate instances are never equal and callers should match them by type.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.android.billingclient.api.Purchase

sealed class PurchaseResult {

    data class Purchased(val purchases: List<Purchase>) : PurchaseResult() {
        override fun toString() = "Purchased(purchases=$purchases)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Purchased) return false

            if (purchases != other.purchases) return false

            return true
        }

        override fun hashCode(): Int = purchases.hashCode()
    }

    data class Failed(val errorCode: Int) : PurchaseResult()

    class Pending : PurchaseResult()

    class Canceled : PurchaseResult()

    class Unknown : PurchaseResult()

}
