/*
 * Forwards a main-menu tap to the caller only once the UI state's selected face has resolved to a
 * Success result.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import beauty.makeup.cosmo.app.ui.edit.MainCategory

import app.result.Success
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditUiState

internal class MainMenuClickHandler(
    val uiState: PhotoEditUiState,
    val onMainMenuItemClick: (MainCategory) -> Unit
) : (MainCategory) -> Unit {
    override fun invoke(mainMenuItem: MainCategory) {
        // Any state other than Success drops the tap without feedback.
        if (uiState.selectedFace is Success) {
            onMainMenuItemClick(mainMenuItem)
        }
    }
}
