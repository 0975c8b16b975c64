package com.elvalia.payboxlib.api.inapp.datasource.remote.status

/** An in-app purchase token whose status to ask the purchase server for. */
data class InAppStatusRequest(
    val purchaseToken: String,
    val platformType: String,
    val appId: String,
)
