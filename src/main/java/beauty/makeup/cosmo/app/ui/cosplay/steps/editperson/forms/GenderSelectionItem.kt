/*
 * Places the gender selector in a lazy list as one item. It reads the current gender from
 * uiState's single-user selections and passes the select callback and shake holder through
 * unchanged.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonUiState
import beauty.makeup.cosmo.app.utils.ShakeConfigHolder

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

internal class GenderSelectionItem(
    private val uiState: EditPersonUiState,
    private val onGenderSelect: (Gender) -> Unit,
    private val genderShakeController: ShakeConfigHolder
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The gender is read during composition, so each recomposition shows the gender held by
        // the uiState this instance was built with.
        GenderSelection(
            selectedGender = uiState.singleUserSelections.gender,
            onGenderSelect = onGenderSelect,
            shakeController = genderShakeController
        )
    }

}
