/*
 * Applies the stored pending filter if it is free or the user is pro, then clears it in every case
 * where one was pending.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.FilterType

import kotlinx.coroutines.flow.first

suspend fun AiPhotoEditViewModel.applyPendingFilter() {
        val filterToApply = pendingFilter ?: return


        if (filterToApply.type == FilterType.Free) {
            onFilterSelect(filterToApply, null)
            pendingFilter = null
            return
        }


        // Reads only the current pro status, not later changes.
        val isPro = userRepository.isPro.first()


        if (isPro) {
            onFilterSelect(filterToApply, null)
        }

        pendingFilter = null
    }
