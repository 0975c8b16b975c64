package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.analytics.Analytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class RequestReview(private val viewModel: ShareViewModel) {
    suspend operator fun invoke() {
        // The dialog shows only on the first saved media, never once it has been displayed or for
        // country "IN".
        if (viewModel.userRepository.rateDialogDisplayedFlow.first()) return
        if (viewModel.mediaSaveCounter.getCount() != 1) return
        if (viewModel.userRepository.countryFlow.first() == "IN") return
        // A 400 ms pause comes before the dialog appears.
        delay(400L)
        val params = arrayOf(
            "appModule" to viewModel.sourceModule,
            "source" to "save",
        )
        Analytics.d("ratingPopupView", *params)
        viewModel.uiState.update { it.copy(showRateDialog = true) }
        viewModel.userRepository.setRateDialogDisplayed()
    }
}
