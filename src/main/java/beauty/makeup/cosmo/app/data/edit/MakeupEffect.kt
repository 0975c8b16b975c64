/*
 * Bundles a PerfectEffect with integer icon and text ids and its ProType.
 */
package beauty.makeup.cosmo.app.data.edit

import com.renvivel.perfectlib.PerfectEffect

data class MakeupEffect(val effect: PerfectEffect,
                        val iconId: Int,
                        val textId: Int,
                        val proType: ProType
)
