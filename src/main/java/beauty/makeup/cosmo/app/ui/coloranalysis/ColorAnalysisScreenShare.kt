/*
 * Captures the graphics layer as an ImageBitmap and passes it to the latest share callback read
 * from the State holder. If capturing fails, the callback receives null instead and the error is
 * logged.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import beauty.makeup.cosmo.app.core.ErrorLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.shareStyleBitmap(
    graphicsLayer: GraphicsLayer,
    currentOnShareClick: State<(ImageBitmap?) -> Unit>,
) {
    try {
        val goodValue = graphicsLayer.toImageBitmap()
        currentOnShareClick.value.invoke(goodValue)
    } catch (throwable: Exception) {
        // Coroutine cancellation is rethrown so it propagates instead of being handled as a failed
        // capture.
        if (throwable is CancellationException) throw throwable
        // Sharing goes on without an image when capturing fails
        currentOnShareClick.value.invoke(null)
        ErrorLogger.logThrowable(throwable)
    }
}
