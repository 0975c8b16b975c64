/*
 * Groups one face part with its reshape effect entries and the icon and label resources that
 * represent it.
 */
package beauty.makeup.cosmo.app.data.edit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import beauty.makeup.cosmo.app.data.sdk.ReshapeEffectInfo

data class ReshapePart(
    val part: FacePart,
    val items: List<ReshapeEffectInfo>,
    @DrawableRes val iconId: Int,
    @StringRes val textId: Int,
)
