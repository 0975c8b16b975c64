/*
 * Starts the Leanplum SDK whenever user settings allow it. create injects the user repository,
 * then collects its leanplumEnabledFlow in the process lifecycle scope, so collection is tied to
 * the process rather than to any activity. On true it sets context, variables, activity callbacks,
 * production credentials and version, then starts; false values do nothing.
 */
package beauty.makeup.cosmo.app.init.leanplum

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import beauty.makeup.cosmo.app.data.user.UserRepository
import com.leanplum.Leanplum
import com.leanplum.LeanplumActivityHelper
import com.leanplum.annotations.Parser
import androidx.startup.Initializer
import di.InjectorProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LeanplumInitializer : Initializer<Unit> {

    @Inject lateinit var userRepository: UserRepository

    override fun create(context: Context) {
        val application = context.applicationContext as Application
        // Injection must happen before the flow is read, or reading the lateinit userRepository
        // throws UninitializedPropertyAccessException.
        InjectorProvider.instance
            .appComponent(context)
            .inject(this)

        // Leanplum is started each time the repository emits true
        userRepository
            .leanplumEnabledFlow()
            .onEach { isEnabled ->
                if (isEnabled) {
                    Leanplum.setApplicationContext(application)
                    Parser.parseVariables(application)
                    LeanplumActivityHelper.enableLifecycleCallbacks(application)
                    Leanplum.setAppIdForProductionMode(APP_ID, PRODUCTION_KEY)
                    Leanplum.setAppVersion("1.6.0")
                    // start comes last so that it sees the context, variables, credentials and
                    // version set above.
                    Leanplum.start(application)
                }
            }
            .launchIn(ProcessLifecycleOwner.get().lifecycleScope)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    companion object {
        private const val DEVELOPMENT_KEY = "YOUR_LEANPLUM_DEVELOPMENT_KEY"
        private const val PRODUCTION_KEY = "YOUR_LEANPLUM_PRODUCTION_KEY"
        private const val APP_ID = "YOUR_LEANPLUM_APP_ID"
    }
}
