/*
 * Same capture flow as FirstAnalysisPageEffect: when the share flag is true, a launched coroutine
 * renders the layer and passes the bitmap, or null on error, to the callback.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import beauty.makeup.cosmo.app.core.ErrorLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

private fun SecondAnalysisPageEffect(
    onShareClickTriggered: Boolean,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    graphicsLayer: GraphicsLayer,
    currentOnShareClick: androidx.compose.runtime.State<((ImageBitmap?) -> Unit)>
) {
    if (onShareClickTriggered) {
        coroutineScope.launch {
            try {
                // toImageBitmap suspends, which is why it runs inside launch.
                val bitmap = graphicsLayer.toImageBitmap()
                currentOnShareClick.value(bitmap)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The callback receives null before logging, so any non-cancellation failure still
                // answers the share request.
                currentOnShareClick.value(null)
                ErrorLogger.logThrowable(e)
            }
        }
    }
}
