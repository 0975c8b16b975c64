package com.elvalia.payboxlib.api.subs.datasource.remote.status

/** The subscription server's answer to a status request. */
sealed class SubsStatusResult {

    /** A status code as the server sends it (a number, e.g. 3 or 0.1). */
    data class Code(val code: String?)

    data class Response(
        val ltvSource: String?,
        val status: Code?,
        val ltvType: String?,
        val paywallId: String?,
        val ltv: Double?,
        val subDetail: Code?,
        val scheduleDate: Long?,
        val ltvIsConsumption: Boolean?,
        val expireDate: Long?,
        val invoiceToken: String? = null,
        val productId: String? = null,
    ) : SubsStatusResult()

    data class Failure(val error: Throwable) : SubsStatusResult()
}
