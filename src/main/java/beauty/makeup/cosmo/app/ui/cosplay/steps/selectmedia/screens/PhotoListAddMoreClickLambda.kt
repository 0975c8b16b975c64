/*
 * Click handler for the add-more tile. It logs the addPhotosClick event first, then calls the
 * caller's select-more callback.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import beauty.makeup.cosmo.app.analytics.Analytics

internal class PhotoListAddMoreClickLambda(
    private val analytics: Analytics,
    private val onSelectMoreClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        analytics.logEvent("addPhotosClick")
        onSelectMoreClick()
    }
}
