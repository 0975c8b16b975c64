/*
 * Wraps a Banner call as a composable lambda object with no parameters, using the state, click
 * handler and modifier it was built with.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class BannerContentLambda(
	private val bannerState: BannerState,
	private val onBannerClick: () -> Unit,
	private val modifier: Modifier
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		Banner(bannerState, onBannerClick, modifier)
	}
}
