/*
 * Builds the app's root Compose UI. It reads the dark-mode flag from ThemeViewModel, applies
 * CosmoTheme with it, and hosts CosmoNavigation on a background-coloured Surface next to the
 * force-update dialog handler.
 */
package beauty.makeup.cosmo.app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import beauty.makeup.cosmo.app.theme.CosmoTheme
import beauty.makeup.cosmo.app.ui.forceupdate.ForceUpdateDialogHandler
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavigation
import beauty.makeup.cosmo.app.ui.theme.ThemeViewModel

@Composable
fun CosmoApp(
    modifier: Modifier = Modifier,
    themeViewModel: ThemeViewModel = viewModel(),
) {
    // Collection runs only while the lifecycle is at least STARTED, and the theme recomposes on
    // each new value.
    val isDark by themeViewModel.darkModeState.collectAsStateWithLifecycle()

    CosmoTheme(isDark) {
        Surface(modifier, color = MaterialTheme.colorScheme.background) {
            CosmoNavigation()
        }
        ForceUpdateDialogHandler()
    }
}
