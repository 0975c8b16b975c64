/*
 * Wraps one lazy-list item's content so that each invocation renders SelectedPhotoSection from the
 * EditPersonUiState captured at construction. The add-photo callback and shake controller are
 * passed through as given.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonUiState
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import beauty.makeup.cosmo.app.utils.ShakeConfigHolder
import kotlin.jvm.functions.Function3

internal class SelectedPhotoSectionItem(
    private val uiState: EditPersonUiState,
    private val onAddPhotoClick: (selectedPhotos: SelectedPhotos) -> Unit,
    private val photosShakeController: ShakeConfigHolder,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The deep link and selected photos are read from uiState when the item is invoked, so the
        // section shows that state object's current values.
        SelectedPhotoSection(
            deepLink = uiState.deepLink,
            selectedPhotos = uiState.singleUserSelections.selectedPhotos,
            onAddPhotoClick = onAddPhotoClick,
            shakeController = photosShakeController,
        )
    }

}
