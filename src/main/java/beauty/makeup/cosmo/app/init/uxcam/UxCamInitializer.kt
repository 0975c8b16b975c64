/*
 * Starts UXCam session recording at app startup through the AndroidX startup library. create fills
 * analytics through a Hilt entry point, then starts a session on roughly one launch in five, with
 * a fixed configuration. A verification listener logs failures and, on success, reports the
 * session URL to analytics. dependencies makes LyrebirdLibsInitializer run first.
 */
package beauty.makeup.cosmo.app.init.uxcam

import android.content.Context

import androidx.startup.Initializer

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.di.AppInitializerInjector
import beauty.makeup.cosmo.app.init.LyrebirdLibsInitializer

import com.uxcam.OnVerificationListener
import com.uxcam.UXCam
import com.uxcam.datamodel.UXConfig

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

import kotlin.random.Random

import timber.log.Timber

class UxCamInitializer : Initializer<Unit> {

    /**
     * Set by injectUxCamInitializer in create. The verification listener reads it, so injection
     * must happen before UXCam starts.
     */
    @Inject
    lateinit var analytics: Analytics

    override fun create(context: Context) {
        val app = context.applicationContext ?: throw IllegalStateException()
        EntryPointAccessors.fromApplication(app, AppInitializerInjector::class.java)
            .injectUxCamInitializer(this)

        // Sessions are recorded for about one launch in five
        if (Random.nextInt(5) == 0) {
            // Automatic screen-name tagging, multi-session recording and crash handling are all
            // turned off.
            val config: UXConfig = UXConfig.Builder(APP_KEY)
                .enableAutomaticScreenNameTagging(false)
                .enableMultiSessionRecord(false)
                .enableCrashHandling(false)
                .build()
            // The listener is added before startWithConfiguration, so it is in place when
            // verification reports back.
            UXCam.addVerificationListener(CosmoOnVerificationListener())
            UXCam.startWithConfiguration(config)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // The startup library runs LyrebirdLibsInitializer before this initializer.
        return listOf(LyrebirdLibsInitializer::class.java)
    }

    inner class CosmoOnVerificationListener : OnVerificationListener {
        override fun onVerificationFailed(errorMessage: String?) {
            Timber.w(null as Throwable?, "UXCam.onVerificationFailed: $errorMessage")
        }

        override fun onVerificationSuccess() {
            // A null or blank URL skips the event, so only sessions with a usable URL are logged.
            val url = UXCam.urlForCurrentSession()?.takeIf { it.isNotBlank() }
            if (url != null) {
                analytics.logEvent(
                    "uxCamStarted",
                    "url" to url,
                )
            }
        }
    }

    companion object {
        private const val APP_KEY: String = "YOUR_UXCAM_APP_KEY"
    }
}
