/*
 * One-off events from the selection screen: a toast for too few photos, a toast for too many, and
 * a return carrying the chosen photos.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

sealed interface SelectMediaEvent {
    data object ShowToastForMinPhoto : SelectMediaEvent
    data object ShowToastForExceedMaxPhoto : SelectMediaEvent
    data class NavigateBackWithSelectedPhotos(val photos: SelectedPhotos) : SelectMediaEvent
}
