/*
 * Copies the given AI save test group into uiState, leaving other fields unchanged.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.data.abtest.AiSaveTestGroup

import kotlinx.coroutines.flow.update

 suspend fun ShareViewModel.onAiSaveTestGroup(group: AiSaveTestGroup) {
        uiState.update {
            it.copy(aiSaveTestGroup = group)
        }
    }
