/*
 * Sends each reported throwable to Crashlytics as a non-fatal exception. ErrorReporterInitializer
 * puts it in ErrorReporterHolder, where ReleaseTree finds it. Failures while recording are logged,
 * not thrown.
 */
package beauty.makeup.cosmo.app.init.errorreporting

import app.log.ErrorReporter
import beauty.makeup.cosmo.app.core.ErrorLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

class BeautyErrorReporter : ErrorReporter {
    override fun reportError(throwable: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: TimeoutCancellationException) {
            // A timeout is a subtype of CancellationException, so this clause must come first.
            // Otherwise a timeout would be rethrown instead of logged.
            ErrorLogger.logException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
