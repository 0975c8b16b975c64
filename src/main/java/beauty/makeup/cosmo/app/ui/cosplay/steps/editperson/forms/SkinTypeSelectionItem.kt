/*
 * Wraps one lazy-list item's content so that each invocation renders SkinTypeSelection. The
 * current skin type comes from the captured EditPersonUiState, and the select callback and shake
 * controller are forwarded as given.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import beauty.makeup.cosmo.app.data.cosplay.editperson.SkinType
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonUiState
import beauty.makeup.cosmo.app.utils.ShakeConfigHolder
import kotlin.jvm.functions.Function3

internal class SkinTypeSelectionItem(
    private val uiState: EditPersonUiState,
    private val onSkinTypeSelect: (SkinType) -> Unit,
    private val skinTypeShakeController: ShakeConfigHolder,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        SkinTypeSelection(
            skinType = uiState.singleUserSelections.skinType,
            onSkinTypeSelect = onSkinTypeSelect,
            shakeController = skinTypeShakeController,
        )
    }

}
