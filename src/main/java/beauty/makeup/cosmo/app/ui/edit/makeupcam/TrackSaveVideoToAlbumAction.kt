/*
 * Records analytics for saving a makeup camera video to the album, using a save counter to flag
 * the first save.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.data.edit.AppModule

class TrackSaveVideoToAlbumAction(
    private val viewModel: MakeupCamViewModel
) {
    suspend operator fun invoke() {
        viewModel.mediaSaveCounter.increase()
        val value = listOf(
            "media" to "video",
            "appModule" to AppModule.MAKEUPCAM.id
        )
        // The count is read after increase, so a count of 1 also logs firstSaveToAlbum. Other
        // saves log only saveToAlbum and app_convert.
        if (viewModel.mediaSaveCounter.getCount() == 1) {
            viewModel.analytics.logEventParams("firstSaveToAlbum", value)
        }
        viewModel.analytics.logEventParams("saveToAlbum", value)
        viewModel.analytics.trackEvent("app_convert")
    }
}
