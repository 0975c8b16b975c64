/*
 * Holds the theme's composition locals for the color scheme, the dark flag and the disabled alpha.
 * It also has two helpers that derive colors from a CosmoColorScheme: one pairs a background with
 * its content color, the other tints the surface by elevation.
 */
package beauty.makeup.cosmo.app.theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ln

/**
 * The default factory throws, so reading this outside a provider such as CosmoTheme fails at
 * composition instead of using a silent value.
 */
val LocalCosmoColorScheme: ProvidableCompositionLocal<CosmoColorScheme> = staticCompositionLocalOf(
  defaultFactory = { error("No CosmoColorScheme provided") }
)

val LocalDarkTheme: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf(
  defaultFactory = { error("No dark theme value provided") }
)

val LocalDisabledAlpha: ProvidableCompositionLocal<Float> = staticCompositionLocalOf(
  defaultFactory = { error("No disabled alpha value provided") },
)

/**
 * Returns the content color paired with [color] in the current [CosmoColorScheme],
 * falling back to [LocalContentColor] when there is no match.
 */
@Composable
fun contentColorFor(color: Color): Color {
  val colorScheme = LocalCosmoColorScheme.current
  // Branches are checked top to bottom, so if two slots hold the same color the earlier one
  // decides; surface and its three numbered variants all map to onSurface.
  return when (color) {
    colorScheme.primary -> colorScheme.onPrimary
    colorScheme.surface -> colorScheme.onSurface
    colorScheme.surface36 -> colorScheme.onSurface
    colorScheme.surface60 -> colorScheme.onSurface
    colorScheme.surface80 -> colorScheme.onSurface
    colorScheme.secondary -> colorScheme.onSecondary
    colorScheme.tertiary -> colorScheme.onTertiary
    colorScheme.background -> colorScheme.onBackground
    colorScheme.error -> colorScheme.onError
    else -> Color.Unspecified
  }.takeOrElse {
    LocalContentColor.current
  }
}

/**
 * Overlays [CosmoColorScheme.surfaceTint] on the surface color with an alpha that grows with [elevation].
 */
fun CosmoColorScheme.surfaceColorAtElevation(
  elevation: Dp,
): Color =
  if (elevation == 0.dp) surface else {
    val alpha = ((4.5f * ln(elevation.value + 1)) + 2f) / 100f
    surfaceTint.copy(alpha = alpha).compositeOver(surface)
  }
