/*
 * Lists the skin tone choices, each pairing a lowercase id string with a drawable resource used as
 * its icon.
 */
package beauty.makeup.cosmo.app.data.cosplay.editperson

import androidx.annotation.DrawableRes
import beauty.makeup.cosmo.app.R

enum class SkinType(val id: String, @DrawableRes val icon: Int) {
    Porcelain("porcelain skin", R.drawable.skin_1),
    Caucasian("caucasian skin", R.drawable.skin_2),
    ModerateBrown("moderate brown skin", R.drawable.skin_4),
    Black("black skin", R.drawable.skin_6),
}
