/*
 * Groups one makeup effect with the product entries offered for it.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import com.renvivel.perfectlib.PerfectEffect

data class MakeupEffectInfo(
    val effect: PerfectEffect,
    val products: List<EffectProductInfo>,
)
