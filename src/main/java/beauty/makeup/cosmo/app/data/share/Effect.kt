/*
 * Serializable effect entry with a name, a sample, a Deeplink and a localization id, listed within
 * Discover.
 */
package beauty.makeup.cosmo.app.data.share

import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import kotlinx.serialization.Serializable

@Serializable
data class Effect(
    val name: String,
    val sample: String,
    val deeplink: Deeplink,
    val localizationId: String
)
