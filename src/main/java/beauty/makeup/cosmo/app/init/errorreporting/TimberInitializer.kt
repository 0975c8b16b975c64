/*
 * App Startup initializer that plants ReleaseTree in Timber, so logs written after startup go to
 * Crashlytics.
 */
package beauty.makeup.cosmo.app.init.errorreporting

import android.content.Context
import androidx.startup.Initializer
import timber.log.Timber

class TimberInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val tree = ReleaseTree()
        Timber.plant(tree)
    }

    /**
     * This makes it run after ErrorReporterInitializer, so a reporter is in the holder before the
     * first error is logged.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            ErrorReporterInitializer::class.java
        )
    }
}
