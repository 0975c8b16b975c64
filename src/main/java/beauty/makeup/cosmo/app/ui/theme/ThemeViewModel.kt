/*
 * Switches the app between dark and light themes: setDark logs the choice to analytics, applies it
 * as AppCompatDelegate's default night mode, then saves it through the local data source, while
 * darkModeState exposes the data source's flag.
 */
package beauty.makeup.cosmo.app.ui.theme

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.theme.ThemeLocalDataSource
import javax.inject.Inject
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ThemeViewModel @Inject constructor(
    private val themeLocalDataSource: ThemeLocalDataSource,
    private val analytics: Analytics,
) : ViewModel() {
    val darkModeState = themeLocalDataSource.isDark

    fun setDark(isDark: Boolean) {
        viewModelScope.launch {
            analytics.logEvent("modeSwitchClick", "mode" to if (isDark) "dark" else "light")
            // The night mode is applied before the save call, so the theme changes even if saving
            // is slow.
            AppCompatDelegate.setDefaultNightMode(
                if (isDark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
            themeLocalDataSource.setDark(isDark)
        }
    }
}
