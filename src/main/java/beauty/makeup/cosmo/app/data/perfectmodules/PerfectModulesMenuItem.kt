/*
 * One looks or makeup menu entry decoded from JSON.
 */
package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.serialization.Serializable

/**
 * None of the fields has a default, so each must be present in the JSON.
 */
@Serializable
data class PerfectModulesMenuItem(
    val id: String,
    val name: String,
    val access: String,
)
