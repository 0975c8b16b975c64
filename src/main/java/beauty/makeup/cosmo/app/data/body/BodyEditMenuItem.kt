/*
 * One body-edit menu entry, decoded from JSON by kotlinx.serialization.
 */
package beauty.makeup.cosmo.app.data.body

import kotlinx.serialization.Serializable

@Serializable
data class BodyEditMenuItem(
    val id: String,
    val name: String,
    val access: String,
)
