/*
 * Opens the feedback sheet by setting the shared MutableState flag to true; this handler never
 * clears it.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.runtime.MutableState

private class ShowFeedbackSheetClick(private val showFeedbackModalSheet: MutableState<Boolean>) :
	() -> Unit {
	override fun invoke() {
		showFeedbackModalSheet.value = true
	}

}
