/*
 * Hosts the app's Compose UI, hands it analytics, the session tracker and the ad manager through
 * composition locals, and gets the Perfect SDK initialized. Initialization is tried once in
 * onCreate and retried by a default-network callback that is registered only between onStart and
 * onStop. Both the launch intent and intents that arrive later through MainActivityIntentListener
 * go to handleIntent. It sends links to the deep-link handler and turns an AI avatar extra into a
 * trigger on the shared view model.
 */
package beauty.makeup.cosmo.app.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import beauty.makeup.cosmo.app.ads.CosmoAdManager
import beauty.makeup.cosmo.app.ads.LocalAdManager
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.user.LocalSessionTracker
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.init.perfectsdk.PerfectSdkInitializer

import com.renvivel.perfectlib.PerfectLib

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import cosplay.CosplayShareViewModel

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var analytics: Analytics
    @Inject lateinit var sessionTracker: SessionTracker
    @Inject lateinit var cosmoAdManager: CosmoAdManager

    /**
     * Both view models are scoped to this activity by viewModels(), so they survive configuration
     * changes and are created lazily on first use in handleIntent.
     */
    private val viewModel by viewModels<CosplayShareViewModel>()
    private val mainViewModel by viewModels<MainViewModel>()

    // Initializes the Perfect SDK once a network becomes available.
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // The state is checked on every callback, so switching networks after a successful
            // init does not call sync again.
            if (PerfectLib.getState() != PerfectLib.State.INITIALIZED) {
                PerfectSdkInitializer.sync(applicationContext, analytics)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Forces the decor view to be installed.
        window.decorView
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, true)

        // Any composable under this provider can read the three injected objects without having
        // them passed down as parameters.
        setContent {
            CompositionLocalProvider(
                LocalAnalytics provides analytics,
                LocalSessionTracker provides sessionTracker,
                LocalAdManager provides cosmoAdManager,
            ) {
                mainActivityContent()
            }
        }

        // If the SDK is still not initialized after this call, the network callback registered in
        // onStart retries when a network becomes available.
        if (PerfectLib.getState() != PerfectLib.State.INITIALIZED) {
            PerfectSdkInitializer.sync(this.applicationContext, analytics)
        }

        // Registering in onStart and unregistering in onStop keeps the pairing balanced for the
        // same callback instance, because unregistering a callback that is not registered throws
        // IllegalArgumentException.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            }

            override fun onStop(owner: LifecycleOwner) {
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        })

        // The listener covers intents delivered while the activity is already running, and the
        // next line handles the intent that started it.
        addOnNewIntentListener(MainActivityIntentListener(this))
        intent?.let { handleIntent(it) }
    }

    fun handleIntent(intent: Intent) {
        // A link that reaches the running app goes to the deep-link handler, as the splash's does.
        if (intent.data != null || intent.hasExtra("notificationDeepLink")) {
            mainViewModel.deepLinkHandler.handleDynamicLink(intent)
        }
        // Only the presence of this extra matters, because its value is never read.
        if (intent.hasExtra("aiAvatarData")) {
            viewModel.setTriggerAiAvatar(true)
            // Clear the extra
            getIntent()?.removeExtra("aiAvatarData")
        }
    }
}
