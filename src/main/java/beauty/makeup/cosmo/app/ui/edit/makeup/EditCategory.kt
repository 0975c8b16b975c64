/*
 * Models the active editing category: each variant holds its own optional selection and reports a
 * fixed MainCategory (makeup maps to MAKEUP, looks to LOOKS, sculpt to RESHAPE).
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import beauty.makeup.cosmo.app.data.edit.FacePart
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide

sealed class EditCategory {
    abstract val mainCategory: MainCategory

    data class MakeupCategory(
        val effect: MakeupEffect?,
    ) : EditCategory() {
        override val mainCategory: MainCategory
            get() = MainCategory.MAKEUP
    }

    data class LooksCategory(
        val lookInfo: LookEffectInfo?,
    ) : EditCategory() {
        override val mainCategory: MainCategory
            get() = MainCategory.LOOKS
    }

    /**
     * Every field has a default, so SculptCategory() means no part and no reshape effect chosen,
     * with side OVERALL.
     */
    data class SculptCategory(
        val part: FacePart? = null,
        val reshapeEffect: ReshapeEffectItem? = null,
        val reshapeSide: ReshapeSide = ReshapeSide.OVERALL,
    ) : EditCategory() {
        override val mainCategory: MainCategory
            get() = MainCategory.RESHAPE
    }
}
