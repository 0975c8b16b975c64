/*
 * Models deform actions as a sealed hierarchy of five families (Slide, Shift, Warp, Stretch and
 * Twist) plus NoDeform, each leaf being a data class. Because every family is sealed, a when over
 * DeformOperation or over one family can be exhaustive without an else branch. The variant within
 * a family is encoded by the concrete class, not by a field.
 */
package app.deform

/**
 * Deform actions, each carrying its deform configuration.
 */
@Suppress("unused")
sealed class DeformOperation(
    open val deformConfig: DeformAmount
) {

    /**
     * Slide has only forward and backward variants, unlike the other families, which pair Increase
     * and Decrease.
     */
    sealed class Slide(
        deformConfig: DeformAmount
    ) : DeformOperation(deformConfig) {

        /**
         * Each leaf re-declares deformConfig as an override in its primary constructor, so the
         * data class includes it in equals, hashCode, copy and componentN.
         */
        data class SlideForward(
            override val deformConfig: DeformAmount
        ) : Slide(deformConfig)

        data class SlideBackward(
            override val deformConfig: DeformAmount
        ) : Slide(deformConfig)
    }

    sealed class Shift(
        deformConfig: DeformAmount
    ) : DeformOperation(deformConfig) {

        /**
         * ShiftIncrease(x) and ShiftDecrease(x) are unequal even with the same x, since direction
         * lives in the type.
         */
        data class ShiftIncrease(
            override val deformConfig: DeformAmount
        ) : Shift(deformConfig)

        data class ShiftDecrease(
            override val deformConfig: DeformAmount
        ) : Shift(deformConfig)

        /**
         * Data class equality includes the concrete class, so Shift.ShiftBackward never equals
         * Warp.WarpBackward even with equal deformConfig.
         */
        data class ShiftBackward(
            override val deformConfig: DeformAmount
        ) : Shift(deformConfig)
    }

    /**
     * Warp, Stretch and Twist share the Increase, Decrease and Backward triple, so code can match
     * a whole family with a single is check.
     */
    sealed class Warp(
        deformConfig: DeformAmount
    ) : DeformOperation(deformConfig) {

        data class WarpIncrease(
            override val deformConfig: DeformAmount
        ) : Warp(deformConfig)

        data class WarpDecrease(
            override val deformConfig: DeformAmount
        ) : Warp(deformConfig)

        data class WarpBackward(
            override val deformConfig: DeformAmount
        ) : Warp(deformConfig)
    }

    sealed class Stretch(
        deformConfig: DeformAmount
    ) : DeformOperation(deformConfig) {

        data class StretchIncrease(
            override val deformConfig: DeformAmount
        ) : Stretch(deformConfig)

        data class StretchDecrease(
            override val deformConfig: DeformAmount
        ) : Stretch(deformConfig)

        data class StretchBackward(
            override val deformConfig: DeformAmount
        ) : Stretch(deformConfig)
    }

    sealed class Twist(
        deformConfig: DeformAmount
    ) : DeformOperation(deformConfig) {

        data class TwistIncrease(
            override val deformConfig: DeformAmount
        ) : Twist(deformConfig)

        data class TwistDecrease(
            override val deformConfig: DeformAmount
        ) : Twist(deformConfig)

        data class TwistBackward(
            override val deformConfig: DeformAmount
        ) : Twist(deformConfig)
    }

    /**
     * NoDeform still carries a DeformAmount, so every operation exposes deformConfig without null
     * checks.
     */
    data class NoDeform(
        override val deformConfig: DeformAmount
    ) : DeformOperation(deformConfig)
}
