/*
 * Serializable filter entry; access "free" maps to a free filter, any other value to pro.
 */
package beauty.makeup.cosmo.app.data.aifilters

import kotlinx.serialization.Serializable

@Serializable
data class AiFilter(
    val id: String,
    val name: String,
    val access: String,
    val icon: String
)
