/*
 * Serializable suggestion group with a title and subtitle, each with its own id, plus a list of
 * Module entries.
 */
package beauty.makeup.cosmo.app.data.share

import kotlinx.serialization.Serializable

@Serializable
data class Suggestions(
    val title: String,
    val titleId: String,
    val subtitle: String,
    val subtitleId: String,
    val modules: List<Module>
)
