/*
 * Enumerates seven lipstick finishes, each pairing a lowercase string key with a string resource
 * for its on-screen label.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup.lipstick

import androidx.annotation.StringRes
import beauty.makeup.cosmo.app.R

/**
 * Declaration order sets each entry's ordinal and the order values() returns, so reordering
 * entries changes both.
 */
enum class LipstickItem(
    val nameId: String,
    @StringRes val nameText: Int,
) {
    Matte("matte", R.string.lipstick_pattern_matte),
    Gloss("gloss", R.string.lipstick_pattern_gloss),
    Sheer("sheer", R.string.lipstick_pattern_sheer),
    Satin("satin", R.string.lipstick_pattern_satin),
    Shimmer("shimmer", R.string.lipstick_pattern_shimmer),
    Metallic("metallic", R.string.lipstick_pattern_metallic),
    Holographic("holographic", R.string.lipstick_pattern_holographic);

}
