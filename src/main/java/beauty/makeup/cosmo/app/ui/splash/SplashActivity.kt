/*
 * Shows the splash layout while it starts the view model's startup work, syncs the Perfect SDK and
 * forwards deep-link intents to DeepLinkHandler. It then waits for the view model's navigation
 * event. When the event arrives, it opens MainActivity with this intent's data URI and avatar flag
 * and finishes itself. An ad is loaded only on a first creation, and the Lottie cache is cleared
 * when the activity is destroyed.
 */
package beauty.makeup.cosmo.app.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.init.perfectsdk.PerfectSdkInitializer
import beauty.makeup.cosmo.app.ui.MainActivity
import beauty.makeup.cosmo.app.ui.theme.ThemeViewModel
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.deeplink.DeepLinkHandler
import com.airbnb.lottie.LottieCompositionFactory
import com.elvalia.adlib.AdControllerHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    @Inject
    lateinit var analytics: Analytics

    private val splashViewModel: SplashViewModel by viewModels()

    private val themeViewModel: ThemeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        splashViewModel.init()
        splashViewModel.sendAppOpen()
        splashViewModel.initUserLocalProperty()
        splashViewModel.startCountDownTimer()
        PerfectSdkInitializer.sync(applicationContext, analytics)
        // Either a data URI or the "notificationDeepLink" extra is enough to hand the intent to
        // the handler.
        if (intent.data != null||intent.hasExtra("notificationDeepLink")) {
            deepLinkHandler.handleDynamicLink(intent)
        }
        // A null bundle means a fresh start rather than a recreation, so a rotation does not load
        // a second ad.
        if (savedInstanceState == null) {
            // The ad library must have been initialized in the Application class
            val adController = AdControllerHolder.adController
                ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
            adController.loadAd()
        }

        // LiveData delivers its latest value to a newly registered observer, so the event still
        // arrives if startCountDownTimer set it before this observer was added.
        splashViewModel.navigationEvent.observe(this) {
            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                data = this@SplashActivity.intent.data
                if (this@SplashActivity.intent.hasExtra("aiAvatarData")) {
                    // Whatever value the original extra held, the new intent always gets the
                    // boolean true.
                    putExtra("aiAvatarData", true)  // Pass the flag to the new activity
                }
            }
            startActivity(intent)
            // Finishing removes the splash screen from the back stack, so Back from MainActivity
            // does not return here.
            finish()
        }
        AnalyticsHelper.tagScreenName("SplashVC")
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from clearing the cache is swallowed, so onDestroy always completes.
            LottieCompositionFactory.clearCache(this)
        } catch (e: Exception) {

        }
    }
}
