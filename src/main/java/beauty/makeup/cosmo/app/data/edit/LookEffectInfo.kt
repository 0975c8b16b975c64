/*
 * Pairs an optional LookInfo with its ProType, which defaults to Free.
 */
package beauty.makeup.cosmo.app.data.edit

import com.renvivel.perfectlib.LookInfo

data class LookEffectInfo(
    val lookInfo: LookInfo? = null,
    val proType: ProType = ProType.Free
)
