/*
 * Serializable category with optional male and female filter lists; a null list leaves that gender
 * out of the mapped category.
 */
package beauty.makeup.cosmo.app.data.aifilters

import kotlinx.serialization.Serializable

@Serializable
data class AiCategory(
    val id: String,
    val name: String,
    val maleFilters: List<AiFilter>?,
    val femaleFilters: List<AiFilter>?
)
