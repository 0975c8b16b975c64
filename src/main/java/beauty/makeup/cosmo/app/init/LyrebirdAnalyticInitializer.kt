/*
 * Sets up the analytics manager with the Firebase reporter during androidx.startup initialization,
 * with no other initializers it must wait for.
 */
package beauty.makeup.cosmo.app.init

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import analytics.AnalyticsManager
import net.elvalia.analyticslib.ReporterType

class LyrebirdAnalyticInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // initialize takes an Application, so the application context is cast.
        AnalyticsManager.instance.initialize(
            context.applicationContext as Application,
            ReporterType.FIREBASE
        )
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
