/*
 * Forwards each received CosplayDeepLink unchanged to the openCosplayFlow callback given at
 * construction.
 */
package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.data.cosplay.CosplayDeepLink

private class DeepLinkForwarder(
    private val openCosplayFlow: (CosplayDeepLink) -> Unit,
) : Function1<CosplayDeepLink, Unit> {
    override fun invoke(deepLink: CosplayDeepLink) {
        openCosplayFlow(deepLink)
    }
}
