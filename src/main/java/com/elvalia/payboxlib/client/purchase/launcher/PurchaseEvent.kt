/*
 * Events emitted while a purchase flow runs. Purchased compares its purchase list, while Started,
 * Error and Canceled are plain classes compared by identity, so callers should match them with is
 * checks rather than equality.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.android.billingclient.api.Purchase

sealed class PurchaseEvent {

    class Started : PurchaseEvent()

    data class Purchased(val purchases: List<Purchase>) : PurchaseEvent() {
        override fun toString() = "Purchased(purchases=$purchases)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Purchased) return false

            if (purchases != other.purchases) return false

            return true
        }

        override fun hashCode(): Int = purchases.hashCode()
    }

    class Error(val errorCode: Int) : PurchaseEvent()

    class Canceled : PurchaseEvent()

}
