/*
 * Hides the feedback modal sheet by setting its shared visibility state to false.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState

private class FeedbackDismissAction(
    private val showFeedbackModalSheet: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showFeedbackModalSheet.value = false
    }
}
