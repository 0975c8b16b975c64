/*
 * Sets up the PerfectLib SDK in the background after installing a process-wide HTTP response
 * cache. sync is the entry point: it skips all work if init is already running or done, then
 * collects initPerfectLib, which turns PerfectLib's init callback into a flow. A successful init
 * with no preload errors applies the country, locale and cache settings through setSdkConfig
 * before emitting. Failed attempts are retried after a fixed delay, and collection stops at the
 * first success.
 */
package beauty.makeup.cosmo.app.init.perfectsdk

import android.content.Context
import android.net.http.HttpResponseCache
import android.telephony.TelephonyManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import com.renvivel.perfectlib.Configuration
import com.renvivel.perfectlib.DownloadCacheStrategy
import com.renvivel.perfectlib.Functionality
import com.renvivel.perfectlib.Path
import com.renvivel.perfectlib.PerfectLib
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import timber.log.Timber

object PerfectSdkInitializer {

    private const val CACHE_SIZE = 100

    /**
     * Wait before each retry in sync, in milliseconds (10 seconds).
     */
    private const val RETRY_DELAY_MS = 10_000L

    internal fun enableHttpCache(context: Context) {
        val httpCacheDir = File(context.cacheDir, "http")
        // 100 * 1024 * 1024 = 104,857,600 bytes, 100 MiB.
        val httpCacheSize = 100 * 1024 * 1024L

        try {
            HttpResponseCache.install(httpCacheDir, httpCacheSize)
            // The cast picks Timber's overload that takes a Throwable first.
            Timber.d(null as Throwable?, "[enableHttpCache] succeed.")
        } catch (e: IOException) {
            Timber.d(null as Throwable?, "[enableHttpCache] failed. $e")
        }
    }

    /**
     * The getter builds a new Configuration on every access.
     */
    internal val configuration: Configuration
        get() {
            return Configuration.builder()
                .setModelPath(PerfectLib.ModelPath.assets("model")) // read AI models from assets
                .setPreloadPath(Path.assets("preload")) // read preloaded files from assets
                .setImageSource(Configuration.ImageSource.FILE)
                .setDeveloperMode(false)
                .setMappingMode(false)
                .setPreviewMode(false)
                .build()
        }

    /**
     * Lets sync skip a second init while one is running or after it has finished.
     */
    internal fun initAlreadyCalled(): Boolean =
        PerfectLib.getState() == PerfectLib.State.INITIALIZING ||
            PerfectLib.getState() == PerfectLib.State.INITIALIZED

    internal fun initPerfectLib(context: Context, analytics: Analytics) = callbackFlow {
        PerfectLib.init(
            context,
            configuration,
            object : PerfectLib.InitialCallback {
                override fun onFailure(throwable: Throwable?, preloadError: Map<String, Throwable>?) {
                    analytics.logEvent(
                        "LIBINIT_FAIL",
                        "errorDesc" to throwable,
                    )
                    ErrorLogger.logThrowable(throwable)
                    // Ends this attempt's producer scope, so no value is emitted for it.
                    cancel(CancellationException("PerfectLib init error"))
                }

                override fun onInitialized(availableFunctionalities: Set<Functionality>, preloadError: Map<String, Throwable>?) {
                    // A non-empty preload error map counts as a failure even though init itself
                    // succeeded.
                    if (preloadError != null && !preloadError.isEmpty()) {
                        cancel(CancellationException("PerfectLib preloadError error"))
                    } else {
                        setSdkConfig(context)
                        // The single emitted value is what first() in sync waits for.
                        trySend(Unit)
                    }
                }
            },
        )

        // Keeps the producer open until a callback ends it; without awaitClose, callbackFlow fails
        // as soon as its block returns.
        awaitClose {
            // do nothing
        }
    }

    internal fun setSdkConfig(context: Context) {
        try {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val countryCode = telephonyManager.networkCountryIso.lowercase()
            // For example, language "en" and network country "us" give "en_US".
            val localeCode = "${Locale.getDefault().language}_${(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso.uppercase()}" // sample: zh_TW/en_US
            // The non-short-circuit and calls both setters; if either returns false, both fall
            // back to "us" and "en_US".
            if (!(PerfectLib.setCountryCode(countryCode) and PerfectLib.setLocaleCode(localeCode))) {
                PerfectLib.setCountryCode("us")
                PerfectLib.setLocaleCode("en_US")
            }
        } catch (e: Exception) {
            PerfectLib.setCountryCode("us")
            PerfectLib.setLocaleCode("en_US")
        }

        // These settings apply whatever the locale outcome.
        PerfectLib.setMaxCacheSize(CACHE_SIZE)
        PerfectLib.setDownloadCacheStrategy(DownloadCacheStrategy.CACHE_FIRST)
    }

    fun sync(context: Context, analytics: Analytics) {
        // Runs on a fresh IO scope so the caller returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            if (initAlreadyCalled()) {
                return@launch
            }

            enableHttpCache(context)

            // The init flow runs in the process lifecycle scope, on the main dispatcher.
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                // retry restarts init 10 s after every upstream failure, with no limit; first()
                // stops collecting after one success.
                initPerfectLib(context, analytics).retry { delay(RETRY_DELAY_MS); true }.first()
            }
        }
    }
}
