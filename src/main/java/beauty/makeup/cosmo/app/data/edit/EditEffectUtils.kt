/*
 * Maps face-reshape and makeup effect enums from the imaging library to string keys, checks
 * whether a makeup effect currently has a stored setting, and builds the menu entry (icon, label,
 * tier) for a makeup effect. The key functions return null for any enum value they do not list, so
 * callers must handle unmapped effects. isEffectApplied reads only the map it is given and keeps
 * no state of its own.
 */
package beauty.makeup.cosmo.app.data.edit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectCache
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.ReshapeEffect

/**
 * Each when block yields null for values it does not list, and the elvis operator hands control to
 * the next block, so the first block that recognises the effect supplies the key. No enum value
 * appears in two blocks, so block order does not change the result. Example: EYE_SIZE_RIGHT misses
 * the first three blocks and gets "eyeSize" from the fourth.
 */
fun ReshapeEffectItem.reshapeEffectKey(): String? {
    return when (effect) {
        // Left, right and overall variants share one key, so the key alone cannot tell them apart.
        ReshapeEffect.FACE_SHAPE_LEFT,
        ReshapeEffect.FACE_SHAPE_RIGHT,
        ReshapeEffect.FACE_SHAPE_OVERALL -> "faceShape"
        else -> null
    } ?: when (effect) {
        ReshapeEffect.CHIN_SHAPE_LEFT,
        ReshapeEffect.CHIN_SHAPE_RIGHT,
        ReshapeEffect.CHIN_SHAPE_OVERALL -> "chinShape"
        else -> null
    } ?: when (effect) {
        ReshapeEffect.FACE_WIDTH -> "faceWidth"
        ReshapeEffect.CHEEKBONE -> "cheekbone"
        ReshapeEffect.CHIN_LENGTH -> "chinLength"
        ReshapeEffect.JAW -> "jaw"
        ReshapeEffect.NOSE_SIZE -> "noseSize"
        ReshapeEffect.NOSE_LIFT -> "noseLift"
        ReshapeEffect.NOSE_BRIDGE -> "noseBridge"
        ReshapeEffect.NOSE_TIP -> "noseTip"
        ReshapeEffect.NOSE_WIDTH -> "noseWidth"
        else -> null
    } ?: when (effect) {

        ReshapeEffect.NOSE_WING -> "noseWing"
        ReshapeEffect.EYE_SIZE_LEFT,
        ReshapeEffect.EYE_SIZE_RIGHT,
        ReshapeEffect.EYE_SIZE_OVERALL -> "eyeSize"
        else -> null
    } ?: when (effect) {
        ReshapeEffect.EYE_HEIGHT -> "eyeHeight"
        ReshapeEffect.EYE_WIDTH -> "eyeWidth"
        ReshapeEffect.EYE_DISTANCE -> "eyeDistance"
        ReshapeEffect.EYE_ANGLE -> "eyeAngle"
        ReshapeEffect.LIP_SIZE -> "lipSize"
        else -> null
    } ?: when (effect) {
        ReshapeEffect.LIP_WIDTH -> "lipWidth"
        ReshapeEffect.LIP_HEIGHT_OVERALL -> "lipHeightOverall"
        ReshapeEffect.LIP_HEIGHT_UPPER -> "lipHeightUpper"
        ReshapeEffect.LIP_HEIGHT_LOWER -> "lipHeightLower"
        ReshapeEffect.LIP_PEAK -> "lipPeak"
        else -> null
    }
}

/**
 * Uses the same null-then-elvis chaining; effects outside these twelve return null.
 */
fun PerfectEffect.perfectEffectKey(): String? {
    return when (this) {
        PerfectEffect.EYESHADOW -> "eyeshadow"
        PerfectEffect.MASCARA -> "eyelash"
        // The key for MASCARA is "eyelash", matching the eyelash label chosen in createMakeupItem.
        PerfectEffect.EYELINER -> "eyeliner"
        PerfectEffect.BLUSH -> "blush"
        PerfectEffect.FOUNDATION -> "foundation"
        PerfectEffect.LIPSTICK -> "lipstick"
        PerfectEffect.EYEBROW -> "eyebrow"
        else -> null
    } ?: when (this) {
        PerfectEffect.HIGHLIGHTER -> "highlighter"
        PerfectEffect.CONTOUR -> "contour"
        PerfectEffect.LIP_LINER -> "lipliner"
        PerfectEffect.EYE_COLOR -> "eyeColor"
        PerfectEffect.SKIN_SMOOTH -> "skinSmooth"
        else -> null
    }
}

/**
 * Returns false when the effect has no cache entry.
 */
fun PerfectEffect.isEffectApplied(appliedEffectCache: Map<PerfectEffect, EffectCache>) = when (this) {
    // Skin smoothing counts as applied only with a nonzero intensity, so an entry with intensity 0
    // reads as not applied.
    PerfectEffect.SKIN_SMOOTH -> appliedEffectCache[this]?.intensity.let {
        if (it == null || it == 0)
            return@let false
        return@let true
    }
    else -> appliedEffectCache[this]?.skuInfo.let {
        if (it == null)
            return@let false
        return@let true
    }
}

/**
 * Effects outside the twelve listed fall back to a generic icon and the makeup menu label.
 */
fun PerfectEffect.createMakeupItem(): MakeupEffect {
    @DrawableRes val iconId = when (this) {
        PerfectEffect.EYESHADOW -> R.drawable.ic_makeup_item_eyeshadow
        PerfectEffect.MASCARA -> R.drawable.ic_makeup_item_eye_mascara
        PerfectEffect.EYELINER -> R.drawable.ic_makeup_item_eyeliner
        PerfectEffect.BLUSH -> R.drawable.ic_makeup_item_blush
        PerfectEffect.FOUNDATION -> R.drawable.ic_makeup_item_foundation
        PerfectEffect.LIPSTICK -> R.drawable.ic_makeup_item_lipstick
        PerfectEffect.EYEBROW -> R.drawable.ic_makeup_item_eyebrow
        PerfectEffect.HIGHLIGHTER -> R.drawable.ic_makeup_item_highlighter
        PerfectEffect.CONTOUR -> R.drawable.ic_makeup_item_contour
        PerfectEffect.LIP_LINER -> R.drawable.ic_makeup_item_lip_liner
        PerfectEffect.EYE_COLOR -> R.drawable.ic_makeup_item_eye_color
        PerfectEffect.SKIN_SMOOTH -> R.drawable.ic_makeup_item_skin_smooth
        else -> R.drawable.ic_menu_none
    }

    @StringRes val textId = when (this) {
        PerfectEffect.EYESHADOW -> R.string.makeup_item_eyeshadow
        PerfectEffect.MASCARA -> R.string.makeup_item_eyelash
        PerfectEffect.EYELINER -> R.string.makeup_item_eyeliner
        PerfectEffect.BLUSH -> R.string.makeup_item_blush
        PerfectEffect.FOUNDATION -> R.string.makeup_item_foundation
        PerfectEffect.LIPSTICK -> R.string.makeup_item_lipstick
        PerfectEffect.EYEBROW -> R.string.makeup_item_eyebrow
        PerfectEffect.HIGHLIGHTER -> R.string.makeup_item_highlighter
        PerfectEffect.CONTOUR -> R.string.makeup_item_contour
        PerfectEffect.LIP_LINER -> R.string.makeup_item_lip_liner
        PerfectEffect.EYE_COLOR -> R.string.makeup_item_eye_color
        PerfectEffect.SKIN_SMOOTH -> R.string.makeup_item_skin_smooth
        else -> R.string.edit_main_menu_makeup
    }

    // Every item is built as ProType.Free, whatever the effect.
    val type = ProType.Free

    return MakeupEffect(this, iconId, textId, type)
}
