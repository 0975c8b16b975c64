/*
 * Picks a Dimensions value from the current screen width. remember keyed on the Configuration
 * recomputes it only when the configuration changes, for example on rotation. A negative width
 * fails the require with an IllegalArgumentException.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.ui.dimensions.Dimensions
import beauty.makeup.cosmo.app.ui.dimensions.WindowSize

@Composable
fun rememberWindowDimensions(): Dimensions {
    val configuration = LocalConfiguration.current
    return remember(configuration) {
        val screenWidth = configuration.screenWidthDp.dp
        require(screenWidth >= 0.dp) { "Dp size cannot be negative" }
        // Widths below 600dp are Small, widths below 905dp are Medium, and wider screens are
        // Large; for example, 720dp gives Medium and therefore Dimensions(32.dp, 24.dp, 8.dp).
        val windowSize = when {
            screenWidth < 600.dp -> WindowSize.Small
            screenWidth < 905.dp -> WindowSize.Medium
            else -> WindowSize.Large
        }
        when (windowSize) {
            WindowSize.Small -> Dimensions(16.dp, 16.dp, 4.dp)
            WindowSize.Medium -> Dimensions(32.dp, 24.dp, 8.dp)
            WindowSize.Large -> Dimensions(32.dp, 24.dp, 12.dp)
        }
    }
}
