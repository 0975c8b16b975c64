/*
 * Suspends while collecting photo-edit UI events and hands each one to a UiEventCollector built
 * from the given context, navigation controller, editor model and back action.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.content.Context
import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import kotlinx.coroutines.flow.SharedFlow

internal suspend fun collectPhotoEditUiEvents(
    uiEvents: SharedFlow<PhotoEditEvent>,
    context: Context,
    navController: CosmoNavController,
    model: ModuleEditorHandlerViewModel,
    navigateBack: State<() -> Unit>,
) {
    // Collecting a SharedFlow never completes normally, so this call runs until the calling
    // coroutine is cancelled.
    uiEvents.collect(
        UiEventCollector(
            context = context,
            navigateBack = navigateBack,
            navController = navController,
            model = model,
        ),
    )
}
