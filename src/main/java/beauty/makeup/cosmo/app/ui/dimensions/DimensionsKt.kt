/*
 * Provides a Dimensions value to Compose through a static composition local, which defaults to
 * Dimensions(), and through a remembered value built from the current screen width.
 */
package beauty.makeup.cosmo.app.ui.dimensions

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

val LocalDimensions: ProvidableCompositionLocal<Dimensions> = staticCompositionLocalOf { Dimensions() }

@Composable
fun rememberDimensions(
    configuration: Configuration = LocalConfiguration.current,
) = remember(configuration) {
    // Keyed on configuration, so the value is rebuilt when the configuration changes; a
    // screenWidthDp of 360 passes 360.dp.
    Dimensions.fromWidth(configuration.screenWidthDp.dp)
}
