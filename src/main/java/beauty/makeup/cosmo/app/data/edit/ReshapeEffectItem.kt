/*
 * Holds one reshape effect with its icon and label resources and pro tier, with value equality
 * from the data class and a fixed toString format.
 */
package beauty.makeup.cosmo.app.data.edit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renvivel.perfectlib.ReshapeEffect

data class ReshapeEffectItem(
        val effect: ReshapeEffect,
        @DrawableRes val iconId: Int,
        @StringRes val textId: Int,
        val proType: ProType
) {
    // Printed under the name "ReshapeEffect"
    override fun toString(): String =
            "ReshapeEffect(effect=$effect, iconId=$iconId, textId=$textId, proType=$proType)"
}
