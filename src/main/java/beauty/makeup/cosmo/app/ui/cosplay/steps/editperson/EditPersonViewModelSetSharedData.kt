/*
 * Waits 300 ms, then triggers the action button for the shared model only when shared data and its
 * modelId are non-null and isFirstLoad is true.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.data.cosplay.SharedData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun EditPersonViewModel.setSharedDataAfterDelay(sharedData: SharedData?) {
    delay(300)

    sharedData?.let { data ->
        data.modelId?.let { modelId ->
            if (isFirstLoad) {
                // Launched in viewModelScope, so this function returns without waiting for
                // onActionButton to finish.
                viewModelScope.launch {
                    onActionButton(modelId, data.gender)
                }
            }
        }
    }
}
