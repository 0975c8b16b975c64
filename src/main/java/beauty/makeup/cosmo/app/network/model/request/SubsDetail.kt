/*
 * Describes subscription context (source, session index, paywall id and filter), all nullable and
 * named in snake_case for JSON.
 */
package beauty.makeup.cosmo.app.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubsDetail(
    @Json(name = "source") val source: String?,
    @Json(name = "session_index") val sessionIndex: Int?,
    @Json(name = "paywall_id") val paywallId: String?,
    @Json(name = "filter") val filter: String?
)
