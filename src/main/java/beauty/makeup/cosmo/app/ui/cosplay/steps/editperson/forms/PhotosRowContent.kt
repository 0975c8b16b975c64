/*
 * Fills a lazy row with four photo slots from the selection, and one shared PhotosItemContent
 * draws each slot.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.foundation.lazy.LazyListScope

import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos

internal class PhotosRowContent(
    private val selectedPhotos: SelectedPhotos?
) : kotlin.jvm.functions.Function1<LazyListScope, kotlin.Unit> {
    override fun invoke(scope: LazyListScope) {
        val photos = selectedPhotos?.photos ?: emptyList()
        val itemContent = PhotosItemContent(photos)
        // The count is fixed at 4. Two photos fill indexes 0 and 1, indexes 2 and 3 get
        // placeholders, and a null selection gives four placeholders.
        scope.items(
            count = 4,
            itemContent = { index -> itemContent(this, index) }
        )
    }

}
