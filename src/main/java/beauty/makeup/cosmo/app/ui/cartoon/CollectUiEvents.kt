/*
 * Suspends while collecting AI filter effects. Each effect goes to a UiEventCollector, which turns
 * it into a toast, a navigation or a module-editor call.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import android.content.Context
import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterEffect
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import kotlinx.coroutines.flow.SharedFlow

internal suspend fun collectUiEvents(
    uiEvents: SharedFlow<AiFilterEffect>,
    model: ModuleEditorHandlerViewModel,
    controller: CosmoNavController,
    context: Context,
    currentNavigateBack: State<() -> Unit>
) {
    // Collecting a SharedFlow never completes normally, so this call returns only when the calling
    // coroutine is cancelled.
    uiEvents.collect(
        UiEventCollector(
            model = model,
            controller = controller,
            context = context,
            currentNavigateBack = currentNavigateBack
        )
    )
}
