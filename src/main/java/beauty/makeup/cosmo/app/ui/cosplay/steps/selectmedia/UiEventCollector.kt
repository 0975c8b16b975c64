/*
 * Handles one-off screen events: two of them show a short toast with the minimum or maximum photo
 * count read from the current UI state, and the navigation event publishes the chosen photos to
 * the shared view model before navigating back. Reading the state values at emit time picks up the
 * latest counts and the latest callback.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.utils.ext.showToast
import kotlinx.coroutines.flow.FlowCollector
import cosplay.CosplayShareViewModel

internal class UiEventCollector(
    private val context: Context,
    private val cosplayShareViewModel: CosplayShareViewModel,
    private val uiState: State<SelectMediaUiState>,
    private val currentNavigateBackWithSelectedPhotos: State<() -> Unit>,
) : FlowCollector<SelectMediaEvent> {
    override suspend fun emit(value: SelectMediaEvent) {
        // Other event types match no branch and are ignored.
        when {
            value == SelectMediaEvent.ShowToastForMinPhoto ->
                context.showToast(
                    Toast.LENGTH_SHORT,
                    context.getString(
                        R.string.aicreation_select_min_count_warning,
                        uiState.value.minMaxPhotoCount.first,
                    ),
                )

            value == SelectMediaEvent.ShowToastForExceedMaxPhoto ->
                context.showToast(
                    Toast.LENGTH_SHORT,
                    context.getString(
                        R.string.aicreation_select_max_count_warning,
                        uiState.value.minMaxPhotoCount.second,
                    ),
                )

            value is SelectMediaEvent.NavigateBackWithSelectedPhotos -> {
                // Set before the callback so the shared model already holds the photos when
                // navigation runs.
                cosplayShareViewModel.selectedPhotos.value = value.photos
                currentNavigateBackWithSelectedPhotos.value()
            }
        }
    }
}
