/*
 * Serializable root object that pairs the suggestions with the discover section.
 */
package beauty.makeup.cosmo.app.data.share

import kotlinx.serialization.Serializable

@Serializable
data class DiscoverContent(
    val suggestions: Suggestions,
    val discover: Discover
)
