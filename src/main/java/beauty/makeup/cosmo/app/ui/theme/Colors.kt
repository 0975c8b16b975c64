package beauty.makeup.cosmo.app.ui.theme

import androidx.compose.ui.graphics.Color
import beauty.makeup.cosmo.app.theme.CosmoPalette

/**
 * The app's brand gradient, secondary through primary to tertiary of the light scheme. Gradient
 * buttons, banners, badges and progress bars draw it.
 */
val Color.Companion.appGradientColors: List<Color>
    get() = listOf(CosmoPalette.R, CosmoPalette.N, CosmoPalette.T)

val Color.Companion.gradientColors: List<Color>
    get() = appGradientColors

val Color.Companion.titleGradientColors: List<Color>
    get() = appGradientColors

fun Color.Companion.primaryGradient(): List<Color> = appGradientColors

fun Color.Companion.gradients(): List<Color> = appGradientColors

fun Color.Companion.buttonGradient(): List<Color> = appGradientColors

fun Color.Companion.buttonGradients(): List<Color> = appGradientColors

/** Gold, for the premium banner. */
val Color.Companion.premiumGradient: List<Color>
    get() = listOf(Color(0xFFF7C948), Color(0xFFE8A317))

/** Yellow to orange, for the special offer's confirm button. */
val Color.Companion.brightYellowGradients: List<Color>
    get() = listOf(Color(0xFFFFE259), Color(0xFFFFA751))

fun Color.Companion.primaryColor(): Color = CosmoPalette.N

/** The border of a selected pattern or colour cell; an unselected one gets a faint grey line. */
fun Color.Companion.selectedBorder(): Color = CosmoPalette.N

fun Color.Companion.unselectedBorder(): Color = Color(0x33000000)
