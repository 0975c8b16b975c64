/*
 * Serializable record of a title and subtitle with their ids, a list of effects and a base URL.
 */
package beauty.makeup.cosmo.app.data.share

import kotlinx.serialization.Serializable

@Serializable
data class Discover(
    val title: String,
    val titleId: String,
    val subtitle: String,
    val subtitleId: String,
    val effects: List<Effect>,
    val baseUrl: String
)
