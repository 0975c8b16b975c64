package com.elvalia.payboxlib.api.subs.repository

/**
 * Paybox Api Data;
 * request object for checking subscription verify.
 */
data class SubscriptionRepositoryStatusRequest(
    val purchaseToken: String,
    val appPlatform: String = "ANDROID"
)
