package beauty.makeup.cosmo.app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.t_2

val RobotoFontFamily = FontFamily(
  Font(FontResources.roboto_regular, t_2.g),
  Font(FontResources.roboto_bold, t_2.j),
  Font(FontResources.roboto_medium, t_2.h),
  Font(FontResources.roboto_light, t_2.f)
)

/**
 * Unlike the color locals this one has a default, so reads outside CosmoTheme get
 * CosmoTypography.Default instead of throwing.
 */
val LocalCosmoTypography: ProvidableCompositionLocal<CosmoTypography> = staticCompositionLocalOf(
  defaultFactory = { CosmoTypography.Default },
)
