package com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model

/** A verified in-app purchase as the purchase server describes it. */
data class InAppProductDataResponse(
    val invoice_token: String?,
    val transaction_id: String?,
    val product_id: String?,
    val credit: Credit?,
) {
    /** The credits the purchase carries. */
    data class Credit(val in_use: Int?, val remaining: Int?, val total: Int?)
}
