/*
 * Pairs a reshape effect with its hidden flag and pro tier, defaulting to shown and Free.
 */
package beauty.makeup.cosmo.app.data.sdk

import beauty.makeup.cosmo.app.data.edit.ProType
import com.renvivel.perfectlib.ReshapeEffect

data class ReshapeEffectInfo(
    val effect: ReshapeEffect,
    val isHidden: Boolean = false,
    val proType: ProType = ProType.Free,
)
