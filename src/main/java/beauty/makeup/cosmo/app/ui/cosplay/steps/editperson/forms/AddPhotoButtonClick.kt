/*
 * Wraps the add-photo click handler with the current selection, so invoking it passes that
 * selection, possibly null, to onClick.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos

internal class AddPhotoButtonClick(
    private val onClick: (SelectedPhotos?) -> Unit,
    private val selectedPhotos: SelectedPhotos?
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        onClick(selectedPhotos)
    }

}
