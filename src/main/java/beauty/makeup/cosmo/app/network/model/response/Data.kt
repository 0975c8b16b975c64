/*
 * Moshi model of a subscription record that binds snake_case JSON keys to camelCase properties.
 * Every property has a default, and most are nullable, so a record can be built with no arguments.
 */
package beauty.makeup.cosmo.app.network.model.response

import com.squareup.moshi.Json

/**
 * Codes and timestamps are typed Double, and isPro reads mainStatusCode. The status and subStatus
 * properties default to empty objects rather than null.
 */
data class Data(
    @Json(name = "user_id")
    val userId: String? = null,
    @Json(name = "invoice_token")
    val invoiceToken: String? = null,
    @Json(name = "transaction_id")
    val transactionId: String? = null,
    @Json(name = "product_id")
    val productId: String? = null,
    @Json(name = "main_status_code")
    val mainStatusCode: Double? = null,
    @Json(name = "status")
    val status: Status? = Status(),
    @Json(name = "sub_status")
    val subStatus: SubStatus? = SubStatus(),
    @Json(name = "renew_count")
    val renewCount: Int? = null,
    @Json(name = "start_date")
    val startDate: Double? = null,
    @Json(name = "end_date")
    val endDate: Double? = null,
    @Json(name = "created_at")
    val createdAt: Double? = null,
    @Json(name = "updated_at")
    val updatedAt: Double? = null
)
