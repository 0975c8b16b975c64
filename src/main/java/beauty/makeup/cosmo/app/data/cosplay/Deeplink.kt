/*
 * Serializable deeplink payload whose fields are all nullable strings, with usage state read from
 * the "usage_state" key.
 */
package beauty.makeup.cosmo.app.data.cosplay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Deeplink(
    val path: String?,
    val op: String?,
    val id: String?,
    val collection: String?,
    @SerialName("usage_state") val usageState: String?,
    val version: String?,
)
