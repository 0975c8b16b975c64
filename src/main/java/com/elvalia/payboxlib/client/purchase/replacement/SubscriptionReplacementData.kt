package com.elvalia.payboxlib.client.purchase.replacement

/**
 * Whether a new subscription purchase replaces the user's current one, and if so which purchase
 * token it replaces and in which proration mode.
 */
sealed class SubscriptionReplacementData {

    data class Replaced(
        val oldPurchaseToken: String,
        val prorationMode: Int = IMMEDIATE_WITH_TIME_PRORATION,
    ) : SubscriptionReplacementData()

    data class DoNotReplace(val reason: Reason) : SubscriptionReplacementData() {
        enum class Reason {
            UNSUPPORTED_PURCHASE_TYPE,
            BILLING_CLIENT_ERROR,
            NO_SUBSCRIPTION_FOUND,
        }
    }

    companion object {
        /** The billing library's proration mode that switches at once and credits the unused time. */
        const val IMMEDIATE_WITH_TIME_PRORATION = 1
    }
}
