/*
 * Serializable record tying a module id to one image id and URL.
 */
package beauty.makeup.cosmo.app.data.photoprocess

import kotlinx.serialization.Serializable

@Serializable
data class AppliedModule(
    val modId: String,
    val imageId: String,
    val imageUrl: String
)
