/*
 * Switches the screen to the gallery source and records the access level whenever storage access
 * is anything but denied.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import beauty.makeup.cosmo.app.utils.permission.StorageAccess
import kotlinx.coroutines.flow.update

internal class OnStorageAccessChange(
    private val viewModel: SelectMediaViewModel,
) : (StorageAccess) -> Unit {
    override fun invoke(storageAccess: StorageAccess) {
        // Denied leaves the state untouched, so the current source and stored access remain.
        if (storageAccess != StorageAccess.Denied) {
            viewModel.uiState.update {
                it.copy(
                    state = SelectMediaSource.Gallery.INSTANCE,
                    storageAccess = storageAccess,
                )
            }
        }
    }
}
