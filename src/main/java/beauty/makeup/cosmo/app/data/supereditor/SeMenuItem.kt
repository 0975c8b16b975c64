/*
 * Serializable record for one menu entry decoded from JSON.
 */
package beauty.makeup.cosmo.app.data.supereditor

import kotlinx.serialization.Serializable

@Serializable
public data class SeMenuItem(
    val id: String,
    val name: String,
    val access: String,
    val url: String
)
