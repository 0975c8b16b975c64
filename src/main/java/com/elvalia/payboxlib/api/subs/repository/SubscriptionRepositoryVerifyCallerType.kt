package com.elvalia.payboxlib.api.subs.repository

/** What asked for a subscription verify: a sync of the store's purchases, or a new purchase. */
enum class SubscriptionRepositoryVerifyCallerType {
    SYNC,
    PURCHASE
}
