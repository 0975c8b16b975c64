/*
 * Describes one menu entry by icon and label resource IDs, optionally tied to a category, a makeup
 * effect or a reshape effect.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.ui.edit.MainCategory

/**
 * All three links default to null.
 */
data class MenuItem2(
    @DrawableRes val iconId: Int,
    @StringRes val textId: Int,
    val mainCategory: MainCategory? = null,
    val makeupEffect: MakeupEffect? = null,
    val reshapeEffect: ReshapeEffectItem? = null
)
