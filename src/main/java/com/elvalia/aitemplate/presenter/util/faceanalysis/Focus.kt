/*
 * Each crop target pairs an aspect ratio with an output size: square and portrait faces use 512,
 * and free-ratio areas use 1024.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

sealed class Focus(open val aspectRatio: AspectRatio2, val size: Int) {
    data object FaceFocus : Focus(AspectRatio2.Square, 512)
    data object FacePortrait : Focus(AspectRatio2.Portrait, 512)
    data class AreaFocus(override val aspectRatio: AspectRatio2.Free) : Focus(aspectRatio, 1024)

    sealed class AspectRatio2(open val width: Float, open val height: Float) {
        data object Square : AspectRatio2(1f, 1f)

        data object Portrait : AspectRatio2(3.1f, 3.8f)

        /**
         * Free defaults to a 9:16 width-to-height ratio. AreaFocus overrides aspectRatio so its
         * type narrows to Free.
         */
        data class Free(override val width: Float = 9f, override val height: Float = 16f) :
            AspectRatio2(width, height)
    }
}
