/*
 * Reports the share-watermark paywall source to the screen through the event flow.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants

suspend fun ShareViewModel.onProClick() {
    eventFlow.emit(ShareAction.SourceSelected(PaywallConstants.PaywallSource.ShareWatermark.id))
}
