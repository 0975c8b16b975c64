package com.elvalia.payboxlib.api.inapp.repository

/** What asked for an in-app verify: a sync of the store's purchases, or a new purchase. */
enum class InAppProductRepositoryVerifyCallerType {
    SYNC,
    PURCHASE
}
