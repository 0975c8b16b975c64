/*
 * Serializable record pairing a module string with its title and title id.
 */
package beauty.makeup.cosmo.app.data.share

import kotlinx.serialization.Serializable

@Serializable
data class Module(
    val title: String,
    val titleId: String,
    val module: String
)
