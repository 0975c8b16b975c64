/*
 * Top-level envelope holding one Data record under the JSON key data, defaulting to an empty Data.
 */
package beauty.makeup.cosmo.app.network.model.response

import com.squareup.moshi.Json

data class SubsApiResponse(
    @Json(name = "data")
    val data: Data? = Data()
)
