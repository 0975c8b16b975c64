/*
 * Navigates back, then clears photoEditUserError in the view model state so the error is gone from
 * the state.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update

private class ResetPhotoEditStateAction(
    private val viewModel: PhotoEditViewModel,
    private val navigateBack: State<() -> Unit>,
) : (() -> Unit) {
    override fun invoke() {
        // The callback is read from State at call time, so the latest one runs.
        navigateBack.value.invoke()
        viewModel.mutableState.update {
            it.copy(photoEditUserError = null)
        }
    }
}
