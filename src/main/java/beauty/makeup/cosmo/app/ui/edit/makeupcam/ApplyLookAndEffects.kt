/*
 * Applies a look through VtoManager, then the view model's look effects. Timeouts and ordinary
 * exceptions are logged, while other cancellation is rethrown.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.manager.VtoManager
import com.renvivel.perfectlib.LookInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException

internal suspend inline fun CoroutineScope.applyLookAndEffects(
    look: LookInfo,
    model: MakeupCamViewModel,
) {
    try {

        VtoManager.applyLook(look)
        // Runs only if VtoManager.applyLook returned without throwing.
        model.applyLookEffects()

    } catch (e: TimeoutCancellationException) {
        // Handle timeout
        ErrorLogger.logException(e)
        ErrorLogger.logThrowable(e)
    } catch (e: CancellationException) {
        // Timeout is matched in the earlier branch, so only non-timeout cancellation reaches this
        // rethrow.
        throw e
    } catch (e: Exception) {

        ErrorLogger.logException(e)
        ErrorLogger.logThrowable(e)
    }
}
