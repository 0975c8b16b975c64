/*
 * Runs process-wide setup once at app start: it registers activity callbacks, applies the stored
 * night mode, checks a Facebook feature and mutes RxJava's global error handler. It then starts
 * two long-lived collectors. The first, tied to the process lifecycle, waits for a known
 * acquisition type, completes the splash initializer's AppsFlyer signal and logs a conversion
 * event. The second runs on an IO scope that onTerminate cancels, and pushes each changed user id
 * to Facebook app events and to UXCam.
 */
package beauty.makeup.cosmo.app

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.theme.ThemeLocalDataSource
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.ThirdPartyManager
import beauty.makeup.cosmo.app.init.SplashInitializer
import beauty.makeup.cosmo.app.notif.AppOpenType
import beauty.makeup.cosmo.app.notif.FirebaseUserIdInitializer
import beauty.makeup.cosmo.app.ui.callback.CustomActivityLifecycleCallbacks
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.FeatureManager
import com.elvalia.acquisitionlib.AcquisitionManager
import com.elvalia.acquisitionlib.AcquisitionType
import com.uxcam.UXCam
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

@HiltAndroidApp
class CosmoApplication : Hilt_CosmoApplication() {

    @Inject
    lateinit var activityLifecycleCallback: CustomActivityLifecycleCallbacks

    @Inject
    lateinit var themeLocalDataSource: ThemeLocalDataSource

    @Inject
    lateinit var splashInitializer: SplashInitializer

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var sessionTracker: SessionTracker

    @Inject
    lateinit var firebaseUserIdInitializer: FirebaseUserIdInitializer

    @Inject
    lateinit var thirdPartyManager: ThirdPartyManager

    internal var previousUserId: String? = null

    var openTypeId = AppOpenType.OTHER.id

    /**
     * SupervisorJob keeps one failing child from cancelling the scope's other coroutines.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(activityLifecycleCallback)

        // The stored mode is read synchronously here, before any activity is created, so the first
        // screen opens in the right theme.
        if (themeLocalDataSource.isDark.value) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        FeatureManager.checkFeature(FeatureManager.Feature.AppEvents, FacebookFeatureCallback())
        // Errors that reach the global error handler are ignored.
        RxJavaPlugins.setErrorHandler {
        }

        // This scope lasts as long as the process, so the collector keeps running across activity
        // changes.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            AcquisitionManager.acquisitionDataFlow()
                .filter { acquisitionData ->
                    acquisitionData.acquisitionType != AcquisitionType.UNKNOWN
                }
                .collectLatest {
                    // complete only succeeds the first time. Later emissions leave the signal
                    // unchanged but still log another event.
                    splashInitializer.appsFlyerInitialized.complete(Unit)
                    // For example, a session count of 1 gives isFirstLaunch true, and 2 gives
                    // false.
                    val isFirstLaunch = sessionTracker.getSessionCount() == 1
                    analytics.logEvent("appsFlyerConvert", "isFirstLaunch" to isFirstLaunch)
                }
        }

        applicationScope.launch {
            // Holds the last id that was forwarded, so repeated emissions of the same id are sent
            // once.
            var previousUserId: String? = null
            net.elvalia.analyticslib.eventbox.EventBoxFacade.getUserId()
                .collect { newUserId ->
                    if (newUserId != previousUserId) {
                        previousUserId = newUserId
                        // Forward the new user id to the third-party SDKs.
                        val result: Result<Unit> = try {
                            AppEventsLogger.setUserID(newUserId)
                            if (UXCam.isRecording()) {
                                UXCam.setUserIdentity(newUserId)
                            }
                            Result.success(Unit)
                        } catch (e: TimeoutCancellationException) {
                            ErrorLogger.report(e)
                            Result.failure(e)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            ErrorLogger.report(e)
                            Result.failure(e)
                        }
                        // Failures are both reported in the catch blocks and logged here.
                        result.exceptionOrNull()?.let { ErrorLogger.log(it) }
                    }
                }
        }
        firebaseUserIdInitializer.observeUserId()
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android normally calls onTerminate only in emulated processes, so on devices this scope
        // ends when the process is killed.
        applicationScope.cancel()
    }
}
