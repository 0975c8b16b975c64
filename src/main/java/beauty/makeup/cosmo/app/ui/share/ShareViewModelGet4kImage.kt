package beauty.makeup.cosmo.app.ui.share

import app.imagesource.ImageSource
import app.superres.SuperResResult
import com.elvalia.payboxlib.PayBoxInstance
import java.io.File
import kotlinx.coroutines.flow.first

/**
 * Sends the shown image to the super resolution server: a generated cosplay image by its
 * correlation id and URL, any other image as its file. A result URL is saved to the gallery by
 * handleSuccess; an error, or no image to send, goes through handleFailure.
 */
internal suspend fun ShareViewModel.get4kImageCoroutine() {
    val invoiceToken = PayBoxInstance.subscriptionFlow.first().invoiceToken()
    val imageSetInfo = uiState.value.cosplayImageSetInfo
    val imageSource = if (uiState.value.shareType == ShareType.Cosplay && correlationId != null) {
        val imageUrl = imageSetInfo?.allImageUrls?.getOrNull(imageSetInfo.photoIndex ?: 0)
            ?: return handleFailure(Throwable("No cosplay image to upscale"))
        ImageSource.FromGeneratedImage(invoiceToken, correlationId, imageUrl)
    } else {
        val imagePath = getCurrentImagePath()
            ?: return handleFailure(Throwable("No image to upscale"))
        ImageSource.FromOriginalImage(invoiceToken, File(imagePath))
    }
    when (val result = superResController.applySuperRes(imageSource)) {
        is SuperResResult.Succeeded -> handleSuccess(result.resultUrl)
        is SuperResResult.Failed -> handleFailure(Throwable(result.error.toString()))
    }
}
