/*
 * Copies the nested status fields and the top-level fields of the status response into one
 * SubsStatusResult.Response.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponseData

/** Reads the server's status body into a [SubsStatusResult]; a missing body is a failure. */
object SubscriptionStatusMapper {
    fun map(body: SubscriptionStatusResponseData?): SubsStatusResult {
        if (body == null) return SubsStatusResult.Failure(IllegalStateException("Empty Body."))
        // The status code comes from status.code, or else from main_status_code, and is turned
        // into text. For example, with no status.code and a main_status_code of 3, the result is
        // Code("3"). A null status leaves the fields drawn from it null, but end_date,
        // invoice_token and product_id are still read.
        return SubsStatusResult.Response(
            ltvSource = body.status?.ltv_source,
            status = body.status?.code?.let { SubsStatusResult.Code(it.toString()) }
                ?: body.main_status_code?.let { SubsStatusResult.Code(it.toString()) },
            ltvType = body.status?.ltv_type,
            paywallId = body.status?.paywall_id,
            ltv = body.status?.ltv,
            subDetail = body.sub_status?.code?.let { SubsStatusResult.Code(it.toString()) },
            scheduleDate = body.status?.schedule_date,
            ltvIsConsumption = body.status?.ltv_is_consumption,
            expireDate = body.end_date,
            invoiceToken = body.invoice_token,
            productId = body.product_id,
        )
    }
}
