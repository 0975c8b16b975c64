/*
 * Fixed style values for a before/after slider; every property is a read-only constant, so each
 * instance carries identical settings.
 */
package beauty.makeup.cosmo.app.ui.components.beforeafter

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

class BeforeAfterSliderStyle {
    val enabled = true
    val dividerColors = listOf(Color.Unspecified, Color.Unspecified)
    val dividerWidth = 1f
    val thumbVisible = false
    val thumbColor = Color.Unspecified
    val thumbShape: Shape = CircleShape
    val thumbBorderWidth = 2f
    val label: Int? = null
    val thumbSize = 24f
    /**
     * Evaluates to 85f, the fraction 0.85 scaled by 100.
     */
    val initialPosition: Float = 0.85f * 100
}
