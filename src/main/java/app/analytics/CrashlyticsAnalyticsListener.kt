/*
 * Holds one class that implements three unrelated callback interfaces, and the constructor's
 * target is cast to a different type depending on which callback runs. The types are an
 * AnalyticsDeferredProxy for handle, a function taking EraserFragmentLiveEvent for
 * onFragmentResult, and a FetchResponse for then. handle registers a listener on the analytics
 * connector under the "clx" origin and retries under "crash" if that fails. When either succeeds,
 * handle publishes a breadcrumb receiver and an event logger into the proxy. An instance should
 * serve a single callback, because a mismatched target throws ClassCastException.
 */
package app.analytics

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentResultListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.elvalia.eraserlib.EraserFragmentLiveEvent
import java.util.concurrent.TimeUnit
import com.google.firebase.crashlytics.CrashlyticsAnalyticsListener as OriginEventListener

/**
 * Shared callback; [target] holds the captured value used by whichever callback is invoked.
 */
internal class CrashlyticsAnalyticsListener(val target: Any) :
    Deferred.DeferredHandler<AnalyticsConnector>,
    SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse>,
    FragmentResultListener {

    /**
     * Registers an analytics listener once the analytics bridge becomes available,
     * falling back to the legacy "crash" origin.
     */
    override fun handle(eventProviderForRegistration: Provider<AnalyticsConnector>) {
        // Throws ClassCastException unless target is an AnalyticsDeferredProxy; each callback
        // expects a different target type.
        val proxy = target as AnalyticsDeferredProxy
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        // The provider is resolved only here, once the deferred analytics dependency is available,
        // and the same connector backs both the origin logger and the listener registration.
        val connector = eventProviderForRegistration.get()
        val originLogger = CrashlyticsOriginAnalyticsEventLogger(connector)
        val originListener = OriginEventListener()
        // A null handle means registration under "clx" failed, so the code retries under "crash"
        // before giving up.
        var handle = connector.registerAnalyticsConnectorListener("clx", originListener)
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            handle = connector.registerAnalyticsConnectorListener("crash", originListener)
            // The upgrade warning is logged only when the fallback origin succeeds.
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        // The handle serves only as a success flag and is not kept.
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val receiver = BreadcrumbAnalyticsEventReceiver()
            val timedLogger = BlockingAnalyticsEventLogger(originLogger, TimeUnit.MILLISECONDS)
            // Copying the handlers and making both assignments inside one synchronized block on
            // proxy means any code that also locks proxy sees either none or all of the new
            // receiver and logger state.
            synchronized(proxy) {
                for (handler in proxy.breadcrumbHandlerList) {
                    receiver.registerBreadcrumbHandler(handler)
                }
                // The listener is wired to the same receiver and logger that are stored in proxy,
                // so events arriving through the connector reach the handlers copied above.
                originListener.setBreadcrumbEventReceiver(receiver)
                originListener.setCrashlyticsOriginEventReceiver(timedLogger)
                proxy.breadcrumbSource = receiver
                proxy.analyticsEventLogger = timedLogger
            }
        } else {
            Log.w(
                "FirebaseCrashlytics",
                "Could not register Firebase Analytics listener; a listener is already registered.",
                null
            )
        }
    }

    /**
     * requestKey is ignored, and when the bundle lacks the key or holds null under it, the target
     * function is not invoked.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        @Suppress("UNCHECKED_CAST")
        val liveEventListener = target as (EraserFragmentLiveEvent) -> Unit
        val eraserFragmentLiveEvent =
            bundle.getParcelable<EraserFragmentLiveEvent>("ERASER_FRAGMENT_LIVE_EVENT_BUNDLE_KEY")

        if (eraserFragmentLiveEvent != null) {
            liveEventListener.invoke(eraserFragmentLiveEvent)
        }
    }

    /**
     * The fetched ConfigContainer is ignored, and the returned task is already complete with
     * target as its result.
     */
    override fun then(result: ConfigContainer?): Task<ConfigFetchHandler.FetchResponse> {
        return Tasks.forResult(target as ConfigFetchHandler.FetchResponse)
    }
}
