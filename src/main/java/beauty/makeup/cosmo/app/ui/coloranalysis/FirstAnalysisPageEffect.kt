/*
 * Turns a true share flag into a coroutine that renders the graphics layer to an ImageBitmap and
 * hands it to the current share callback, or null when capture fails.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import beauty.makeup.cosmo.app.core.ErrorLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

private fun FirstAnalysisPageEffect(
    onShareClickTriggered: Boolean,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    graphicsLayer: GraphicsLayer,
    currentOnShareClick: androidx.compose.runtime.State<((ImageBitmap?) -> Unit)>
) {
    // A false flag does nothing, while each call with true launches a new capture.
    if (onShareClickTriggered) {
        coroutineScope.launch {
            try {
                val bitmap = graphicsLayer.toImageBitmap()
                // The callback is read from the State at call time, after the suspending capture.
                currentOnShareClick.value(bitmap)
            } catch (e: CancellationException) {
                // Rethrowing lets cancellation stop the coroutine instead of reporting a null
                // image.
                throw e
            } catch (e: Exception) {
                // Any other Exception still calls the callback, with null,
                // before logging.
                currentOnShareClick.value(null)
                ErrorLogger.logThrowable(e)
            }
        }
    }
}
