/*
 * Collects every event from the flow with a UiEventCollector built from the given context, shared
 * view model and states, suspending until the flow ends or the calling coroutine is cancelled.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import android.content.Context
import androidx.compose.runtime.State
import cosplay.CosplayShareViewModel
import kotlinx.coroutines.flow.Flow

private suspend fun collectUiEvents(
    uiEvents: Flow<SelectMediaEvent>,
    context: Context,
    cosplayShareViewModel: CosplayShareViewModel,
    uiState: State<SelectMediaUiState>,
    currentNavigateBackWithSelectedPhotos: State<() -> Unit>,
) {
    uiEvents.collect(
        UiEventCollector(
            context = context,
            cosplayShareViewModel = cosplayShareViewModel,
            uiState = uiState,
            currentNavigateBackWithSelectedPhotos = currentNavigateBackWithSelectedPhotos,
        ),
    )
}
