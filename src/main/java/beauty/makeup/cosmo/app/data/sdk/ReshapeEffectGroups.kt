/*
 * Groups reshape effects into fixed sets: an immutable jaw and cheekbone pair, plus left, overall
 * and right triples for face shape, chin shape and eye size.
 */
package beauty.makeup.cosmo.app.data.sdk

import com.google.common.collect.ImmutableSet
import com.renvivel.perfectlib.ReshapeEffect

object ReshapeEffectGroups {

    val jawCheekboneEffects: ImmutableSet<ReshapeEffect> =
        ImmutableSet.of(ReshapeEffect.JAW, ReshapeEffect.CHEEKBONE)

    /**
     * The face and chin lists put the overall effect in the middle, while the eye list puts it
     * first.
     */
    val faceShapeEffects = listOf(
        ReshapeEffect.FACE_SHAPE_LEFT,
        ReshapeEffect.FACE_SHAPE_OVERALL,
        ReshapeEffect.FACE_SHAPE_RIGHT
    )

    val chinShapeEffects = listOf(
        ReshapeEffect.CHIN_SHAPE_LEFT,
        ReshapeEffect.CHIN_SHAPE_OVERALL,
        ReshapeEffect.CHIN_SHAPE_RIGHT
    )

    val eyeSizeEffects = listOf(
        ReshapeEffect.EYE_SIZE_OVERALL,
        ReshapeEffect.EYE_SIZE_LEFT,
        ReshapeEffect.EYE_SIZE_RIGHT
    )
}
