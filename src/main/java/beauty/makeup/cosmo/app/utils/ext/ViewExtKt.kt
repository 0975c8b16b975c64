/*
 * Plays a virtual-key haptic tick on a view unless touch exploration is active. Failures are
 * logged, while coroutine cancellation is still rethrown.
 */
package beauty.makeup.cosmo.app.utils.ext

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.accessibility.AccessibilityManager
import beauty.makeup.cosmo.app.core.ErrorLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

fun View.performHapticFeedback() {
    val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    val canPerformFeedback = if (am == null) {
        true
    } else {
        !am.isTouchExplorationEnabled
    }
    if (canPerformFeedback) {
        // Turns on the view's own haptic flag, and the call passes FLAG_IGNORE_GLOBAL_SETTING, so
        // neither setting suppresses the tick.
        isHapticFeedbackEnabled = true
        try {
            performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING,
            )
        } catch (ex: TimeoutCancellationException) {
            // Caught before the general CancellationException branch, so timeouts are logged
            // rather than rethrown.
            ErrorLogger.logException(ex)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }
}
