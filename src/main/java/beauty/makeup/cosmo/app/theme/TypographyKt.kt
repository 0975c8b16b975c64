/*
 * Declares the Roboto font family from four weighted resources and the composition local that
 * carries CosmoTypography.
 */
package beauty.makeup.cosmo.app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

val RobotoFontFamily = FontFamily(
  Font(FontResources.roboto_regular, FontWeight.Normal),
  Font(FontResources.roboto_bold, FontWeight.Bold),
  Font(FontResources.roboto_medium, FontWeight.Medium),
  Font(FontResources.roboto_light, FontWeight.Light)
)

/**
 * Unlike the color locals, this one falls back to CosmoTypography.Default when no provider is
 * present.
 */
val LocalCosmoTypography: ProvidableCompositionLocal<CosmoTypography> = staticCompositionLocalOf(
  defaultFactory = { CosmoTypography.Default },
)
