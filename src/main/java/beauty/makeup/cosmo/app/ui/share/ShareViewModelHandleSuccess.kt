/*
 * Finishes a super-resolution save by downloading the result image, saving it, and reporting the
 * outcome through uiState, analytics and the event flow. On success the saved path and flags go
 * into uiState before the event is logged and the toast shown. On an error code, handleFailure
 * clears the loading flag, emits Idle and logs the error.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.core.ErrorLogger
import cosplay.ai.superres.imagedownload.ImageDownloader
import cosplay.ai.superres.imagedownload.ImageDownloaderWrapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

internal fun ShareViewModel.handleSuccessCoroutine(resultUrl: String) {
    viewModelScope.launch {
        val imageDownloader = ImageDownloader(
            context,
            name = context.getString(R.string.app_name)
        )
        // Each handled branch clears show4kLoading: Success does it directly, and Error does it
        // through handleFailure.
        when (val imageDownloaderWrapper =
            imageDownloader.downloadAndSaveImage(resultUrl)) {
            is ImageDownloaderWrapper.Success -> {
                uiState.update {
                    it.copy(
                        savedPhotoPath = imageDownloaderWrapper.path,
                        show4kLoading = false,
                        superResImageSaved = true
                    )
                }

                analytics.logEvent(
                    "saveSuperResApplied",
                    "appModule" to sourceModule,
                    "path" to path,
                    "collection" to collection
                )

                showSavedToast()
            }

            is ImageDownloaderWrapper.Error -> {
                // The wrapper's code is kept in the message so the logged throwable shows why the
                // download failed.
                handleFailure(
                    Throwable("Image cannot downloaded code is: ${imageDownloaderWrapper.code}")
                )
            }
        }
    }
}

/**
 * Starts its own coroutine, so the caller returns right away without waiting for the emit or the
 * logging.
 */
internal fun ShareViewModel.handleFailure(throwable: Throwable) {
    viewModelScope.launch {
        uiState.update {
            it.copy(show4kLoading = false)
        }

        eventFlow.emit(ShareAction.Idle())

        ErrorLogger.logThrowable(throwable)
    }
}
