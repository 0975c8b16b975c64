/*
 * Holds the share screen's state as one immutable value whose defaults describe a fresh screen:
 * media loading, async results empty, optional info null and flags off except tryNowIsEnabled.
 * Being a data class, it changes through copy(), and equality compares every field.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.ui.graphics.ImageBitmap
import app.result.AsyncResult
import app.result.EmptyObservableValue
import beauty.makeup.cosmo.app.data.abtest.AiSaveTestGroup
import beauty.makeup.cosmo.app.data.share.DiscoverContent
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.ui.home.AiProfileBottomSheetInfo

/**
 * A fresh state has mediaState at ShareState.LoadingState.instance while filteredFile, videoPath
 * and faceList hold EmptyObservableValue, so media shows as loading before those results exist.
 */
data class ShareUiState(

    val isUserPro: Boolean = false,
    val photoFromCam: Boolean = false,
    val mediaState: ShareState = ShareState.LoadingState.instance,
    val filteredImagePath: String? = null,
    val filteredFile: AsyncResult<ImageBitmap> = EmptyObservableValue,
    val videoPath: AsyncResult<String> = EmptyObservableValue,
    val isVideoPlayerOpen: Boolean = false,
    val isVideoPlaying: Boolean = false,
    val toolTip: ShareTooltip? = null,
    val faceList: AsyncResult<List<String>> = EmptyObservableValue,
    val pendingShareImage: Boolean = false,
    val showRateDialog: Boolean = false,
    val savedPhotoPath: String? = null,

    val discoverContent: DiscoverContent? = null,
    val show4kLoading: Boolean = false,
    val superResImageSaved: Boolean = false,
    val activeToastState: SaveState = SaveState.SaveNoneState,
    val shareType: ShareType = ShareType.Cosmo,
    val aiSaveTestGroup: AiSaveTestGroup = AiSaveTestGroup.GROUP_1,
    val aiProfileBottomSheetInfo: AiProfileBottomSheetInfo? = null,
    val tryNowIsEnabled: Boolean = true,
    val cosplayImageSetInfo: CosplayImageSetInfo? = null,
    val aiVideoInfo: AiVideoInfo? = null
)
