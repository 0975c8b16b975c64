/*
 * Passes the context to the Kasa manager's initialization when androidx.startup runs, with no
 * prerequisite initializers.
 */
package beauty.makeup.cosmo.app.init

import android.content.Context
import androidx.startup.Initializer
import kasa.KasaManager

class LyrebirdKasaInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        KasaManager.instance.initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
