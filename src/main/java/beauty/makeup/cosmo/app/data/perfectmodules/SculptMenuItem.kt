/*
 * One sculpt menu entry decoded from JSON, holding an id and an access value but no name.
 */
package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.serialization.Serializable

@Serializable
data class SculptMenuItem(
    val id: String,
    val access: String,
)
