package beauty.makeup.cosmo.app.ui.dimensions

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing for the current window size: rememberDimensions reads it through fromWidth, and
 * app.ui.theme.rememberWindowDimensions builds the same three values for each WindowSize.
 */
@Immutable
data class Dimensions(
    /** Inset from the window's side edges. */
    val horizontalPadding: Dp = 16.dp,
    /** Gap between stacked blocks. */
    val spacing: Dp = 16.dp,
    /** Gap between the items of a row. */
    val itemSpacing: Dp = 4.dp,
) {
    val padding: Dp get() = spacing / 2
    val mediumSpacing: Dp get() = spacing
    val topPadding: Dp get() = horizontalPadding
    val closeButtonPadding: Dp get() = horizontalPadding
    val gridContentPadding: Dp get() = itemSpacing
    val iconSize: Dp get() = 48.dp
    val height: Dp get() = 64.dp

    companion object {
        /** Under 600dp is Small, under 905dp Medium, wider Large. */
        fun fromWidth(width: Dp): Dimensions = when {
            width < 600.dp -> Dimensions(16.dp, 16.dp, 4.dp)
            width < 905.dp -> Dimensions(32.dp, 24.dp, 8.dp)
            else -> Dimensions(32.dp, 24.dp, 12.dp)
        }
    }
}
