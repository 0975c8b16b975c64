package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

/** A status block of the server's status answer: its code and the lifetime-value details. */
data class SubscriptionStatus(
    val code: Float?,
    val ltv_source: String? = null,
    val ltv_type: String? = null,
    val paywall_id: String? = null,
    val ltv: Double? = null,
    val schedule_date: Long? = null,
    val ltv_is_consumption: Boolean? = null,
)
