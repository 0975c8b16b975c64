package app.deform

/**
 * Deform actions, each carrying its deform configuration.
 */
@Suppress("unused")
sealed class DeformOperation(
    open val deformConfig: DeformAmount
) {

    /**
     * Slide has only Forward and Backward; the other families have Increase, Decrease and
     * Backward.
     */
    sealed class SlideOperation(
        deformConfig: DeformAmount
    ) : DeformOperation(deformConfig) {

        data class Forward(
            override val deformConfig: DeformAmount
        ) : SlideOperation(deformConfig)

        data class Backward(
            override val deformConfig: DeformAmount
        ) : SlideOperation(deformConfig)
    }

    sealed class ShiftOperation(
        deformConfig: DeformAmount
    ) : DeformOperation(deformConfig) {

        data class Increase(
            override val deformConfig: DeformAmount
        ) : ShiftOperation(deformConfig)

        data class Decrease(
            override val deformConfig: DeformAmount
        ) : ShiftOperation(deformConfig)

        /**
         * Data class equality includes the concrete class, so ShiftOperation.Backward never equals
         * WarpOperation.Backward even with equal deformConfig.
         */
        data class Backward(
            override val deformConfig: DeformAmount
        ) : ShiftOperation(deformConfig)
    }

    sealed class WarpOperation(
        deformConfig: DeformAmount
    ) : DeformOperation(deformConfig) {

        data class Increase(
            override val deformConfig: DeformAmount
        ) : WarpOperation(deformConfig)

        data class Decrease(
            override val deformConfig: DeformAmount
        ) : WarpOperation(deformConfig)

        data class Backward(
            override val deformConfig: DeformAmount
        ) : WarpOperation(deformConfig)
    }

    sealed class StretchOperation(
        deformConfig: DeformAmount
    ) : DeformOperation(deformConfig) {

        data class Increase(
            override val deformConfig: DeformAmount
        ) : StretchOperation(deformConfig)

        data class Decrease(
            override val deformConfig: DeformAmount
        ) : StretchOperation(deformConfig)

        data class Backward(
            override val deformConfig: DeformAmount
        ) : StretchOperation(deformConfig)
    }

    sealed class TwistOperation(
        deformConfig: DeformAmount
    ) : DeformOperation(deformConfig) {

        data class Increase(
            override val deformConfig: DeformAmount
        ) : TwistOperation(deformConfig)

        data class Decrease(
            override val deformConfig: DeformAmount
        ) : TwistOperation(deformConfig)

        data class Backward(
            override val deformConfig: DeformAmount
        ) : TwistOperation(deformConfig)
    }

    /**
     * None still carries a DeformAmount, so every operation exposes deformConfig without null
     * checks.
     */
    data class None(
        override val deformConfig: DeformAmount
    ) : DeformOperation(deformConfig)
}
