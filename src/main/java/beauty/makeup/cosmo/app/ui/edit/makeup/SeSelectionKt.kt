/*
 * Maps each edit category to its module and exposes variant-specific fields as nullable values,
 * which are null for other variants; two flags are derived from them.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import beauty.makeup.cosmo.app.data.edit.FacePart
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.SeModule

import com.renvivel.perfectlib.PerfectEffect

/**
 * The when has no else, so a new EditCategory subtype must be mapped here before this compiles.
 */
val EditCategory.seModule: SeModule
  get() = when (this) {
    is EditCategory.LooksCategory -> SeModule.LOOKS
    is EditCategory.SculptCategory -> SeModule.SCULPT
    is EditCategory.MakeupCategory -> SeModule.MAKEUP
  }

val EditCategory.makeupEffect: MakeupEffect?
  get() = (this as? EditCategory.MakeupCategory)?.effect

val EditCategory.reshapeEffect: ReshapeEffectItem?
  get() = (this as? EditCategory.SculptCategory)?.reshapeEffect

val EditCategory.facePart: FacePart?
  get() = (this as? EditCategory.SculptCategory)?.part

val EditCategory.looks: LookEffectInfo?
  get() = (this as? EditCategory.LooksCategory)?.lookInfo

val EditCategory.isSkinSmoothable: Boolean
  get() = when {
    // Sculpt and looks categories always qualify, and a makeup category qualifies unless its
    // effect is SKIN_SMOOTH itself.
    facePart != null || looks != null -> true
    else -> makeupEffect?.let { it.effect != PerfectEffect.SKIN_SMOOTH } ?: false
  }

/**
 * True only for a makeup category whose effect is none of the four below, so LIPSTICK gives false
 * and a sculpt category gives false.
 */
val EditCategory.isOtherEffect: Boolean
  get() = makeupEffect?.run {
    when (effect) {
      PerfectEffect.FOUNDATION -> false
      PerfectEffect.EYE_COLOR -> false
      PerfectEffect.LIPSTICK -> false
      PerfectEffect.SKIN_SMOOTH -> false
      else -> true
    }
  } ?: false
