/*
 * Builds a back-click callback that cancels the module edit first, then runs whatever
 * navigate-back lambda the State holds at click time.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel

internal fun backClickHandler(
    viewModel: ModuleEditorHandlerViewModel,
    currentNavigateBack: State<() -> Unit>
): () -> Unit = {
    viewModel.onCancelClicked()
    currentNavigateBack.value.invoke()
}
