/*
 * Pairs a test id with a test group id, and either one may be null.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

data class SubscriptionABTest(
    val test_id: String?,
    val test_group_id: String?
)
