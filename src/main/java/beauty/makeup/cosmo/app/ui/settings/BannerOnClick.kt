/*
 * Forwards banner clicks to onBannerClick unless the state is Subscribed, in which case the click
 * is ignored.
 */
package beauty.makeup.cosmo.app.ui.settings

private class BannerOnClick(
	private val bannerState: BannerState,
	private val onBannerClick: () -> Unit
) : () -> Unit {
	override fun invoke() {
		if (bannerState !is BannerState.Subscribed) onBannerClick()
	}
}
