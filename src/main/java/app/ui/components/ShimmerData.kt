/*
 * Configures a shimmer's fill and border, each with an optional progress range and colors.
 */
package app.ui.components

import androidx.annotation.FloatRange

data class ShimmerData(
    val fillProgress: Progress? = null,
    val fillColors: ShimmerColors? = null,
    val solidBorderOverFill: Boolean = false,
    val borderProgress: Progress? = null,
    val borderColors: BorderColors? = null
) {
    /**
     * The 0 to 1 ranges are annotation hints; the constructor does not check them.
     */
    data class Progress(
        @FloatRange(from = 0.0, to = 1.0)
        val start: Float,
        @FloatRange(from = 0.0, to = 1.0)
        val end: Float
    )
}
