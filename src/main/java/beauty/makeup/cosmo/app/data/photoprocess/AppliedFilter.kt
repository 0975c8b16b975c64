/*
 * Serializable record tying a filter and its variant to one image id and URL.
 */
package beauty.makeup.cosmo.app.data.photoprocess

import kotlinx.serialization.Serializable

@Serializable
data class AppliedFilter(
    val filterId: String,
    val variantId: String,
    val imageId: String,
    val imageUrl: String
)
