/*
 * Lazy list item content that wraps the whole settings list in a SettingsGroup container. Every
 * callback, the restoring flag and analytics pass unchanged into a new SettingsScreenListContent,
 * which draws the rows. This class only adds the group around them.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import beauty.makeup.cosmo.app.analytics.Analytics

private class SettingsScreenGroupContent(
	private val uiState: SettingsUiState,
	private val onRemoveWatermarkClick: () -> Unit,
	private val onRestoreClick: () -> Unit,
	private val isRestoring: Boolean,
	private val onRateClick: () -> Unit,
	private val analytics: Analytics,
	private val onShareClick: () -> Unit,
	private val onDarkThemeChange: (Boolean) -> Unit
) : @Composable LazyItemScope.() -> Unit {
	@Composable
	override fun invoke(scope: LazyItemScope) {
		SettingsGroup(
			content = SettingsScreenListContent(
				uiState,
				onRemoveWatermarkClick,
				onRestoreClick,
				isRestoring,
				onRateClick,
				analytics,
				onShareClick,
				onDarkThemeChange
			)
		)
	}
}
