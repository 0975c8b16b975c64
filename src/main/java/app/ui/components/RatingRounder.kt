/*
 * Rounds a rating up to the next whole or half step for Full and Half intervals, and returns other
 * ratings unchanged.
 */
package app.ui.components

import beauty.makeup.cosmo.app.ui.components.ratingbar.model.RatingInterval

fun roundRating(rating: Float, ratingInterval: RatingInterval, isIndicator: Boolean): Float {
    val defaultValue = 0.001f
    // Non-indicators lift ratings below 0.001, so Full turns 0 into 1, while an indicator keeps 0
    // at 0.
    val minValue = if (isIndicator && rating < 0.1f) 0.0f else defaultValue
    return when (ratingInterval) {
        RatingInterval.Full -> kotlin.math.ceil(rating.coerceAtLeast(minValue).toDouble()).toFloat()
        RatingInterval.Half -> {
            val intPart = rating.toInt()
            val fractionalPart = rating - intPart
            when {
                fractionalPart == 0f || fractionalPart == 0.5f -> rating
                // For example, 2.3 becomes 2.5, and 2.7 goes to the ceil branch and becomes 3.
                fractionalPart < 0.5f -> intPart + 0.5f
                else -> kotlin.math.ceil(
                    rating.coerceAtLeast(
                        minValue
                    ).toDouble()
                ).toFloat()
            }
        }

        else -> rating
    }
}
