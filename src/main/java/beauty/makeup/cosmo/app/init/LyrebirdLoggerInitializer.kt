package beauty.makeup.cosmo.app.init

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.lifecycle.AppLifecycleObserver

/**
 * Registers the app lifecycle observer for component callbacks,
 * activity lifecycle callbacks and assist data requests.
 */
class LyrebirdLoggerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initLogger(context)
    }

    private fun initLogger(context: Context) {
        (context as Application).apply {
            // The same observer object receives all three callback types. Each call to create
            // registers it again.
            val observer = AppLifecycleObserver
            /**
             * Set up component callbacks.
             */
            registerComponentCallbacks(observer)
            /**
             * Set up activity lifecycle callbacks.
             */
            registerActivityLifecycleCallbacks(observer)
            /**
             * Set up a callback for providing assist data for all activities.
             */
            registerOnProvideAssistDataListener(observer)
        }
    }

    /**
     * There are no App Startup dependencies, so ordering relative to other initializers is not
     * enforced.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
