/*
 * Handles the 4K save tap: it logs the module, path and collection, then fetches the 4K image for
 * pro users or sends everyone else to the paywall.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants

internal class OnSaveIn4kClick(private val viewModel: ShareViewModel) {
    suspend operator fun invoke() {
        val params = arrayOf(
            "appModule" to viewModel.sourceModule,
            "path" to viewModel.path,
            "collection" to viewModel.collection,
        )
        Analytics.d("saveSuperResClick", *params)
        if (viewModel.uiState.value.isUserPro) {
            viewModel.get4kImage()
        } else {
            // Remember the pending request so it can resume after the paywall
            viewModel.superResPending = true
            // Emitted only after the flag is set, so whatever reacts to this event already sees
            // superResPending as true.
            viewModel.eventFlow.emit(ShareAction.SourceSelected(PaywallConstants.PaywallSource.SuperRes.id))
        }
    }
}
