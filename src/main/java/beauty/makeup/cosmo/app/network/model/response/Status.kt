/*
 * A name and integer code pair that Data uses for its status.
 */
package beauty.makeup.cosmo.app.network.model.response

import com.squareup.moshi.Json

data class Status(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "code")
    val code: Int? = null
)
