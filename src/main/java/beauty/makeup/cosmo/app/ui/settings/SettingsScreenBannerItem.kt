/*
 * Lazy list item content that renders Banner from the current uiState.bannerState with the stored
 * click handler and no modifier argument.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class SettingsScreenBannerItem(
	private val uiState: SettingsUiState,
	private val onBannerClick: () -> Unit
) : @Composable LazyItemScope.() -> Unit {
	@Composable
	override fun invoke(scope: LazyItemScope) {
		Banner(uiState.bannerState, onBannerClick)
	}
}
