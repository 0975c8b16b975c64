/*
 * Holds everything the media-selection screen draws as one immutable snapshot, changed through
 * copy, as the route does for the photo range. It starts with no folders or paged photos, unknown
 * pro and storage status, an empty selection, a 2-to-4 range and Continue disabled.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import androidx.paging.PagingData
import beauty.makeup.cosmo.app.data.media.MediaFolder
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.utils.permission.StorageAccess
import kotlinx.coroutines.flow.Flow

data class SelectMediaUiState(
    val isUserPro: Boolean? = null,
    val state: SelectMediaSource = SelectMediaSource.Gallery.INSTANCE,
    val mediaFolders: List<MediaFolder> = emptyList(),
    val selectedMediaFolder: MediaFolder? = null,
    val photosFlow: Flow<PagingData<MediaItem.Image>>? = null,
    val storageAccess: StorageAccess? = null,

    val selectedPhotos: SelectedPhotos = SelectedPhotos(emptyList()),
    val minMaxPhotoCount: Pair<Int, Int> = 2 to 4,
    val continueEnable: Boolean = false

)
