/*
 * Toggles dark theme by passing the opposite of the captured uiState.isDarkTheme to
 * onDarkThemeChange.
 */
package beauty.makeup.cosmo.app.ui.settings

internal class DarkThemeToggle(
	private val onDarkThemeChange: (Boolean) -> Unit,
	private val uiState: SettingsUiState
) : () -> Unit {
	override fun invoke() {
		onDarkThemeChange(uiState.isDarkTheme.not())
	}
}
