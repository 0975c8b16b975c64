/*
 * Supplies composable content that shows MainMenu for the state's current main category; taps pass
 * through MainMenuClickHandler, which drops them until the selected face is a Success.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.b_2
import androidx.compose.runtime.Composable

import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.MainMenu

private class PhotoEditBottomContent(
    val uiState: PhotoEditUiState,
    val onMainMenuItemClick: (MainCategory) -> Unit
) : @Composable b_2.() -> Unit {
    @Composable
    override fun invoke(animationScope: b_2) = MainMenu(
        mainCategory = uiState.mainCategory,
        onClick = MainMenuClickHandler(uiState, onMainMenuItemClick)
    )
}
