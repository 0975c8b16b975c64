/*
 * Defines the app's light and dark Material palettes and two theme entry points. The parameterless
 * `BeautyTheme` reads a dark-mode flag from a Hilt-provided `ThemeViewModel` and passes it to the
 * overload. That overload picks a palette and wraps the content in `MaterialTheme` with the app's
 * typography and shapes.
 */
package beauty.makeup.cosmo.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Dark palette: black background, slightly translucent black surface and white text on primary and
 * secondary, with the remaining values taken from `AppGradients`.
 */
val darkColors: Colors = darkColors(
    primary = AppGradients.getSecondaryBrush(Color),
    primaryVariant = AppGradients.getTextPrimaryBrush(Color),
    secondary = AppGradients.getSecondaryBrush(Color),
    secondaryVariant = AppGradients.getTextPrimaryBrush(Color),
    background = Color.Black,
    surface = Color.Black.copy(alpha = 0.85f),
    onPrimary = Color.White,
    onSecondary = Color.White,
)

/**
 * Light palette: white background and surface, with on-primary and on-secondary taken from the
 * accent value rather than a fixed color.
 */
val lightColors: Colors = lightColors(
    primary = AppGradients.getPrimaryBrush(Color),
    primaryVariant = AppGradients.getTextSecondaryBrush(Color),
    secondary = AppGradients.getPrimaryBrush(Color),
    secondaryVariant = AppGradients.getTextSecondaryBrush(Color),
    background = Color.White,
    surface = Color.White,
    onPrimary = AppGradients.getAccentBrush(Color),
    onSecondary = AppGradients.getAccentBrush(Color),
)

@Composable
fun BeautyTheme(content : @Composable () -> Unit) {
    val themeViewModel: ThemeViewModel = hiltViewModel()

    // Collected with lifecycle awareness, so a change to `darkModeState` recomposes the theme
    // while the screen is at least started.
    val isDarkMode by themeViewModel.darkModeState.collectAsStateWithLifecycle()

    BeautyTheme(darkTheme = isDarkMode, content = content)
}

/**
 * The system-setting default applies only when this overload is called directly, because the
 * view-model overload always passes its own value.
 */
@Composable
fun BeautyTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {

    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        typography = AppTypography,
        shapes = AppShapes,
        content = content
    )
}
