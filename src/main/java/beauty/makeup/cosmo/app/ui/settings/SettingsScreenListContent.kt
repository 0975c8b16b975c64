/*
 * Builds the settings list as a full-width column of rows separated by dividers. The rate and
 * share rows go through RateClick and ShareClick, so each tap also logs an analytics event. The
 * dark mode switch goes through DarkThemeToggle, which flips the current theme flag. The watermark
 * and restore rows appear only for users who are not pro, and each brings its own trailing
 * divider.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics

internal class SettingsScreenListContent(
	private val uiState: SettingsUiState,
	private val onRemoveWatermarkClick: () -> Unit,
	private val onRestoreClick: () -> Unit,
	private val isRestoring: Boolean,
	private val onRateClick: () -> Unit,
	private val analytics: Analytics,
	private val onShareClick: () -> Unit,
	private val onDarkThemeChange: (Boolean) -> Unit
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		Column(modifier = Modifier.fillMaxWidth()) {
			// Inside this branch isUserPro is false, so the watermark switch always shows
			// unchecked.
			if (!uiState.isUserPro) {
				SettingsSwitchItem(
					R.drawable.ic_settings_watermark,
					R.string.settings_remove_watermark,
					onRemoveWatermarkClick,
					checked = uiState.isUserPro
				)
				SettingsDivider()
			}
			SettingsItem(
				R.drawable.ic_settings_rate,
				R.string.settings_rate,
				onItemClick = RateClick(onRateClick, analytics)
			)
			SettingsDivider()
			SettingsItem(
				R.drawable.ic_settings_share,
				R.string.settings_share,
				onItemClick = ShareClick(onShareClick, analytics)
			)
			SettingsDivider()
			// The restore row shows a restoring state through isRestoring and calls onRestoreClick
			// directly, without analytics.
			if (!uiState.isUserPro) {
				SettingsItem(
					R.drawable.ic_settings_restore,
					R.string.settings_restore,
					onItemClick = onRestoreClick,
					isRestoring = isRestoring
				)
				SettingsDivider()
			}
			// The toggle works from the uiState captured in this composition, so a true
			// isDarkTheme sends false.
			SettingsSwitchItem(
				R.drawable.ic_settings_theme,
				R.string.settings_dark_mode,
				onCheckedChange = DarkThemeToggle(onDarkThemeChange, uiState),
				checked = uiState.isDarkTheme,
				modifier = Modifier.fillMaxWidth()
			)
		}
	}
}
