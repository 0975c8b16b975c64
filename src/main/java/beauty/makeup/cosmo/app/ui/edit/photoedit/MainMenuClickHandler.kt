package beauty.makeup.cosmo.app.ui.edit.photoedit

import beauty.makeup.cosmo.app.ui.edit.MainCategory

import state.Loaded

internal class MainMenuClickHandler(
    val uiState: PhotoEditUiState,
    val onMainMenuItemClick: (MainCategory) -> Unit
) : (MainCategory) -> Unit {
    override fun invoke(mainMenuItem: MainCategory) {
        // Clicks arriving before the face state reaches Loaded are dropped, not queued.
        if (uiState.faceState is Loaded) {
            onMainMenuItemClick(mainMenuItem)
        }
    }
}
