/*
 * Hands the entered feedback text to onFeedbackClick first, then hides the feedback sheet by
 * setting its shared state to false.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState

private class FeedbackSubmitAction(
    private val onFeedbackClick: (String) -> Unit,
    private val showFeedbackModalSheet: MutableState<Boolean>,
) : Function1<String, Unit> {
    override fun invoke(feedBack: String) {
        onFeedbackClick(feedBack)
        showFeedbackModalSheet.value = false
    }
}
