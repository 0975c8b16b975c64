/*
 * Returns a copy of the photo whose filter list holds only the given filter, dropping any filters
 * applied before.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import beauty.makeup.cosmo.app.data.photoprocess.AppliedFilter
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto

suspend fun applyAppliedFilter(
    photo: ProcessingPhoto,
    appliedFilter: AppliedFilter
): ProcessingPhoto {
    return photo.copy(appliedFilters = listOf(appliedFilter))
}
