/*
 * Supplies the UI-side view of SDK reshape effects: the slider range for an effect, the group of
 * linked effects it belongs to, and the icon and label shown for it. Grouping drives the applied
 * check. An effect in a group counts as applied when any of its siblings has a non-zero intensity
 * in the cache. Effects that belong to no group are judged on their own. All of these are
 * stateless extension functions that read the fixed lists in ReshapeEffectGroups.
 */
package beauty.makeup.cosmo.app.data.edit

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.sdk.ReshapeEffectGroups
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import com.renvivel.perfectlib.ReshapeEffect

/**
 * Effects in the jaw/cheekbone group only move one way, so their slider runs 0..100. Every other
 * effect is two-sided around zero, so -100..100.
 */
fun ReshapeEffect.getValueRange(): ClosedFloatingPointRange<Float> {
    return if (ReshapeEffectGroups.jawCheekboneEffects.contains(this)) 0f..100f else -100f..100f
}

/**
 * The groups are checked in a fixed order: face shape, then chin shape, then eye size. If an
 * effect appeared in two lists, the first match would win. The whole sibling list is returned, not
 * the effect alone. Null means the effect stands alone, and isGroupApplied then falls back to a
 * one-item list.
 */
fun ReshapeEffect.getGroupEffects(): List<ReshapeEffect>? {
    return when {
        ReshapeEffectGroups.faceShapeEffects.contains(this) -> ReshapeEffectGroups.faceShapeEffects
        ReshapeEffectGroups.chinShapeEffects.contains(this) -> ReshapeEffectGroups.chinShapeEffects
        ReshapeEffectGroups.eyeSizeEffects.contains(this) -> ReshapeEffectGroups.eyeSizeEffects
        else -> null
    }
}

// True when any effect of this effect's group (or the effect alone) has a non-zero intensity.
fun ReshapeEffect.isGroupApplied(
    appliedReshapeCache: Map<ReshapeEffect, ReshapeCache>
): Boolean = (getGroupEffects() ?: listOf(this)).any { effect ->
    val intensity = appliedReshapeCache[effect]?.intensity ?: 0
    // An effect missing from the cache counts as intensity 0, so an empty map makes every group
    // report not applied.
    intensity != 0
}

/**
 * The icon and the label are chosen by two separate lookups. The left, right and overall variants
 * of a grouped effect share one icon and one label. Any effect not listed falls back to the
 * face-shape icon and the generic reshape menu string.
 */
fun ReshapeEffect.getReshapeItem(): ReshapeEffectItem {
    val itemRes = when (this) {
        ReshapeEffect.FACE_SHAPE_LEFT, ReshapeEffect.FACE_SHAPE_RIGHT, ReshapeEffect.FACE_SHAPE_OVERALL -> R.drawable.ic_reshape_item_face_shape
        ReshapeEffect.FACE_WIDTH -> R.drawable.ic_reshape_item_face_width
        ReshapeEffect.JAW -> R.drawable.ic_reshape_item_face_jaw
        ReshapeEffect.CHEEKBONE -> R.drawable.ic_reshape_item_face_cheekbone
        ReshapeEffect.CHIN_LENGTH -> R.drawable.ic_reshape_item_face_chin_length
        ReshapeEffect.CHIN_SHAPE_LEFT, ReshapeEffect.CHIN_SHAPE_RIGHT, ReshapeEffect.CHIN_SHAPE_OVERALL -> R.drawable.ic_reshape_item_face_chin_shape
        ReshapeEffect.NOSE_SIZE -> R.drawable.ic_reshape_item_nose_size
        ReshapeEffect.NOSE_LIFT -> R.drawable.ic_reshape_item_nose_lift
        ReshapeEffect.NOSE_BRIDGE -> R.drawable.ic_reshape_item_nose_bridge
        ReshapeEffect.NOSE_TIP -> R.drawable.ic_reshape_item_nose_tip
        ReshapeEffect.NOSE_WING -> R.drawable.ic_reshape_item_nose_wing
        ReshapeEffect.NOSE_WIDTH -> R.drawable.ic_reshape_item_nose_width
        ReshapeEffect.LIP_SIZE -> R.drawable.ic_reshape_item_lip_size
        ReshapeEffect.LIP_WIDTH -> R.drawable.ic_reshape_item_lip_width
        ReshapeEffect.LIP_HEIGHT_OVERALL -> R.drawable.ic_reshape_item_lip_height
        ReshapeEffect.LIP_HEIGHT_UPPER -> R.drawable.ic_reshape_item_lip_height_upper
        ReshapeEffect.LIP_HEIGHT_LOWER -> R.drawable.ic_reshape_item_lip_height_lower
        ReshapeEffect.LIP_PEAK -> R.drawable.ic_reshape_item_lip_peak
        ReshapeEffect.EYE_SIZE_LEFT, ReshapeEffect.EYE_SIZE_RIGHT, ReshapeEffect.EYE_SIZE_OVERALL -> R.drawable.ic_reshape_item_eye_size
        ReshapeEffect.EYE_WIDTH -> R.drawable.ic_reshape_item_eye_width
        ReshapeEffect.EYE_HEIGHT -> R.drawable.ic_reshape_item_eye_height
        ReshapeEffect.EYE_DISTANCE -> R.drawable.ic_reshape_item_eye_distance
        ReshapeEffect.EYE_ANGLE -> R.drawable.ic_reshape_item_eye_angle
        else -> R.drawable.ic_reshape_item_face_shape
    }

    val tetRes = when (this) {
        ReshapeEffect.FACE_SHAPE_LEFT, ReshapeEffect.FACE_SHAPE_RIGHT, ReshapeEffect.FACE_SHAPE_OVERALL -> R.string.reshape_item_face_shape
        // Width labels are shared across face, nose, lips and eyes, so the text alone does not say
        // which part is meant. The part is implied by where the item is shown.
        ReshapeEffect.FACE_WIDTH, ReshapeEffect.NOSE_WIDTH,  ReshapeEffect.LIP_WIDTH, ReshapeEffect.EYE_WIDTH -> R.string.reshape_item_width
        ReshapeEffect.JAW -> R.string.reshape_item_face_jaw
        ReshapeEffect.CHEEKBONE -> R.string.reshape_item_face_cheekbone
        ReshapeEffect.CHIN_LENGTH -> R.string.reshape_item_face_chin_length
        ReshapeEffect.CHIN_SHAPE_LEFT, ReshapeEffect.CHIN_SHAPE_RIGHT, ReshapeEffect.CHIN_SHAPE_OVERALL -> R.string.reshape_item_chin_shape_overall
        ReshapeEffect.NOSE_SIZE, ReshapeEffect.LIP_SIZE, ReshapeEffect.EYE_SIZE_LEFT, ReshapeEffect.EYE_SIZE_RIGHT, ReshapeEffect.EYE_SIZE_OVERALL -> R.string.reshape_item_size
        ReshapeEffect.NOSE_LIFT -> R.string.reshape_item_nose_lift
        ReshapeEffect.NOSE_BRIDGE -> R.string.reshape_item_nose_bridge
        ReshapeEffect.NOSE_TIP -> R.string.reshape_item_nose_tip
        ReshapeEffect.NOSE_WING -> R.string.reshape_item_nose_wing
        ReshapeEffect.LIP_HEIGHT_OVERALL -> R.string.reshape_item_lip_height_overall
        ReshapeEffect.LIP_HEIGHT_UPPER -> R.string.reshape_item_lip_height_upper
        ReshapeEffect.LIP_HEIGHT_LOWER -> R.string.reshape_item_lip_height_lower
        ReshapeEffect.LIP_PEAK -> R.string.reshape_item_lip_peak
        ReshapeEffect.EYE_HEIGHT -> R.string.reshape_item_height
        ReshapeEffect.EYE_DISTANCE -> R.string.reshape_item_eye_distance
        ReshapeEffect.EYE_ANGLE -> R.string.reshape_item_eye_angle
        else -> R.string.edit_main_menu_reshape
    }

    // Every reshape item is built as free. No effect is marked as paid here.
    return ReshapeEffectItem(this, itemRes, tetRes, proType = ProType.Free)
}
