/*
 * Builds light and dark CosmoColorScheme values from palette entries and installs one through
 * composition locals inside a MaterialTheme. CosmoTheme picks the scheme from darkTheme, keeps one
 * remembered instance per darkTheme value, and rewrites its main slots on every recomposition
 * before providing it. Typography, the dark flag and a disabled alpha are provided alongside it.
 */
package beauty.makeup.cosmo.app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

/**
 * In both schemes onSecondary, onTertiary and onTertiaryContainer share one entry, and gradient1
 * runs from secondary to tertiary. surfaceTint equals onSurface, so elevated surfaces are tinted
 * with their own content color.
 */
val LightColorScheme = CosmoColorScheme(
  primary = CosmoPalette.N,
  primary38 = CosmoPalette.P,
  onPrimary = CosmoPalette.O,
  onPrimary28 = CosmoPalette.Q,
  secondary = CosmoPalette.R,
  onSecondary = CosmoPalette.S,
  tertiary = CosmoPalette.T,
  onTertiary = CosmoPalette.S,
  gradient1 = listOf(CosmoPalette.R, CosmoPalette.T),
  onTertiaryContainer = CosmoPalette.S,
  background = CosmoPalette.z,
  onBackground = CosmoPalette.A,
  onBackground30 = CosmoPalette.C,
  onBackground70 = CosmoPalette.B,
  surface = CosmoPalette.D,
  onSurface = CosmoPalette.E,
  onSurface70 = CosmoPalette.G,
  onSurface50 = CosmoPalette.I,
  onSurface30 = CosmoPalette.L,
  onSurface15 = CosmoPalette.M,
  surface80 = CosmoPalette.F,
  surface60 = CosmoPalette.H,
  surface36 = CosmoPalette.J,
  surface20 = CosmoPalette.K,
  surfaceTint = CosmoPalette.E,
  white100 = CosmoPalette.U,
  white52 = CosmoPalette.V,
  error = CosmoPalette.W,
  onError = CosmoPalette.X,
)

val DarkColorScheme = CosmoColorScheme(
  primary = CosmoPalette.o,
  primary38 = CosmoPalette.q,
  onPrimary = CosmoPalette.p,
  onPrimary28 = CosmoPalette.r,
  secondary = CosmoPalette.s,
  onSecondary = CosmoPalette.t,
  tertiary = CosmoPalette.u,
  onTertiary = CosmoPalette.t,
  gradient1 = listOf(CosmoPalette.s, CosmoPalette.u),
  onTertiaryContainer = CosmoPalette.t,
  background = CosmoPalette.a,
  onBackground = CosmoPalette.b,
  onBackground30 = CosmoPalette.d,
  onBackground70 = CosmoPalette.c,
  surface = CosmoPalette.e,
  onSurface = CosmoPalette.f,
  onSurface70 = CosmoPalette.h,
  onSurface50 = CosmoPalette.j,
  onSurface30 = CosmoPalette.m,
  onSurface15 = CosmoPalette.n,
  surface80 = CosmoPalette.g,
  surface60 = CosmoPalette.i,
  surface36 = CosmoPalette.k,
  surface20 = CosmoPalette.l,
  surfaceTint = CosmoPalette.f,
  white100 = CosmoPalette.v,
  white52 = CosmoPalette.w,
  error = CosmoPalette.x,
  onError = CosmoPalette.y,
)

/**
 * Alpha for ripple feedback in each interaction state; pressed and focused use the same value.
 */
val CosmoRippleAlpha: RippleAlpha = RippleAlpha(
  draggedAlpha = 0.16f,
  focusedAlpha = 0.12f,
  hoveredAlpha = 0.08f,
  pressedAlpha = 0.12f,
)

@Composable
fun CosmoTheme(
  darkTheme: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit
) {
  val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme
  // remember keyed on darkTheme keeps the same instance across recompositions and replaces it only
  // when the theme flips.
  val cosmoColorScheme = remember(darkTheme) { colorScheme.copy() }
  // Only the main slots are reassigned here. primary38, onPrimary28, the onBackground and
  // onSurface alpha variants and the numbered surface variants keep whatever the remembered
  // instance already holds.
  cosmoColorScheme.apply {
    primary = colorScheme.primary
    onPrimary = colorScheme.onPrimary
    secondary = colorScheme.secondary
    onSecondary = colorScheme.onSecondary
    tertiary = colorScheme.tertiary
    onTertiary = colorScheme.onTertiary
    gradient1 = colorScheme.gradient1
    onTertiaryContainer = colorScheme.onTertiaryContainer
    background = colorScheme.background
    onBackground = colorScheme.onBackground
    surface = colorScheme.surface
    onSurface = colorScheme.onSurface
    surfaceTint = colorScheme.surfaceTint
    white100 = colorScheme.white100
    white52 = colorScheme.white52
    error = colorScheme.error
    onError = colorScheme.onError
  }
  // Provides every Cosmo local, including a fixed disabled alpha of 0.38. Because these are static
  // locals, a change such as a darkTheme flip recomposes all of content rather than only the code
  // that reads them.
  CompositionLocalProvider(
    LocalCosmoColorScheme provides cosmoColorScheme,
    LocalCosmoTypography provides CosmoTypography.Default,
    LocalDarkTheme provides darkTheme,
    LocalDisabledAlpha provides 0.38f,
  ) {
    // Material3 components get the CosmoThemeDefaults schemes, not cosmoColorScheme, so slot
    // changes made above do not reach them.
    MaterialTheme(
      colorScheme = if (darkTheme) CosmoThemeDefaults.darkColorScheme else CosmoThemeDefaults.lightColorScheme,
      typography = CosmoThemeDefaults.cosmoTypography,
      shapes = CosmoThemeDefaults.cosmoShapes,
      content = content,
      )
  }
}
