/*
 * App Startup initializer that puts a BeautyErrorReporter into ErrorReporterHolder at launch, so
 * that reportError calls from ReleaseTree reach Crashlytics.
 */
package beauty.makeup.cosmo.app.init.errorreporting

import android.content.Context
import androidx.startup.Initializer
import app.log.ErrorReporterHolder

class ErrorReporterInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val beautyErrorReporter = BeautyErrorReporter()
        ErrorReporterHolder.errorReporter = beautyErrorReporter
    }

    /**
     * Has no dependencies, so it can run first and TimberInitializer can depend on it.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
