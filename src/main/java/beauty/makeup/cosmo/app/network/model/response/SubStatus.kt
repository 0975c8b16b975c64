/*
 * A name and code pair for Data's sub-status; unlike Status, its code is a Double.
 */
package beauty.makeup.cosmo.app.network.model.response

import com.squareup.moshi.Json

data class SubStatus(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "code")
    val code: Double? = null
)
