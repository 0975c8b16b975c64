package beauty.makeup.cosmo.app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The Material colour scheme that CosmoTheme provides (CosmoThemeDefaults' light or dark one). */
object CosmoColorSchemeTokens {
  val current: ColorScheme
    @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme
}
