/*
 * Timber tree that drops verbose and debug logs and sends the rest to Crashlytics. A non-blank
 * message becomes a Crashlytics breadcrumb log. After that, a throwable is passed to the reporter
 * in ErrorReporterHolder. So is an ERROR or ASSERT message that has no throwable. WARN and INFO
 * messages without a throwable only become breadcrumbs. Failures inside logging are logged through
 * ErrorLogger, except cancellations other than timeouts, which are rethrown.
 */
package beauty.makeup.cosmo.app.init.errorreporting

import android.util.Log
import app.log.ErrorReporterHolder
import beauty.makeup.cosmo.app.core.ErrorLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import timber.log.Timber

class ReleaseTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }

        try {
            if (message.isNotBlank()) {
                // For example, tag "Auth" and message "failed" give "Auth: failed". A null or
                // blank tag adds no prefix.
                val tagPrefix = if (tag.isNullOrBlank()) "" else "$tag: "
                val crashlyticsMessage = tagPrefix + message
                try {
                    FirebaseCrashlytics.getInstance().log(crashlyticsMessage)
                } catch (e: TimeoutCancellationException) {
                    ErrorLogger.logException(e)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }

            // Errors without a throwable are reported as a synthetic exception
            if (t != null) {
                // If no reporter has been set, only this logcat warning is written and the
                // throwable is not reported.
                if (ErrorReporterHolder.errorReporter == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporterHolder.errorReporter?.reportError(t)
            } else if (priority == Log.ERROR || priority == Log.ASSERT) {
                val exception = Exception(message)
                if (ErrorReporterHolder.errorReporter == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporterHolder.errorReporter?.reportError(exception)
            }
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
