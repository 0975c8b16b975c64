/*
 * Sends analytics events down two separate paths. The instance logEvent, and the instance aliases
 * that call it, turn parameter pairs into a Bundle for a Facebook AppEventsLogger created lazily
 * from the context. The companion functions, along with the instance trackEvent, track and
 * trackEventWithParams, instead build data and payload maps and hand them to AnalyticsEventSender
 * with the EventBox facade. So an instance call to logEvent and a companion call to
 * Analytics.logEvent with the same arguments reach different backends.
 */
package beauty.makeup.cosmo.app.analytics

import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import androidx.core.app.BundleCompat
import beauty.makeup.cosmo.app.core.listToNonNullMap
import beauty.makeup.cosmo.app.core.toNonNullMap
import com.facebook.appevents.AppEventsLogger
import java.io.Serializable
import javax.inject.Inject
import net.elvalia.analyticslib.eventbox.EventBoxFacade

class Analytics @Inject constructor(val context: Context) {
    /**
     * Created on the first logged event, not when Analytics is constructed.
     */
    val logger by lazy {
        AppEventsLogger.newLogger(context)
    }

    @Suppress("UNCHECKED_CAST")
    fun logEvent(name: String, vararg params: Pair<String, Any?>) {
        val map = params.toNonNullMap()
        // Copy each parameter into the Bundle with the setter that fits its type.
        val bundle = Bundle()
        for ((key, value) in map) {
            // Branch order decides the setter: String is matched before CharSequence, and Enum
            // before Serializable, so enums are stored by name rather than serialized.
            when (value) {
                is String -> bundle.putString(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is BooleanArray -> bundle.putBooleanArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is Array<*> -> when {
                    // isArrayOf checks whether the element type is assignable, so an Array<String>
                    // already matches CharSequence here and is stored with putCharSequenceArray.
                    value.isArrayOf<CharSequence>() -> bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    value.isArrayOf<String>() -> bundle.putStringArray(key, value as Array<String>)
                    value.isArrayOf<Parcelable>() -> bundle.putParcelableArray(key, value as Array<Parcelable>)
                    else -> Log.e("analyticslib", "Array type " + value.javaClass.canonicalName + " is not supported")
                }
                is ArrayList<*> -> {
                    // The element type is judged from the first element alone: an empty list, or
                    // one starting with null, is stored with putIntegerArrayList whatever its
                    // later elements are.
                    val first = value.firstOrNull()
                    when {
                        first is String -> bundle.putStringArrayList(key, value as ArrayList<String>)
                        first is CharSequence -> bundle.putCharSequenceArrayList(key, value as ArrayList<CharSequence>)
                        first is Parcelable -> bundle.putParcelableArrayList(key, value as ArrayList<Parcelable>)
                        first is Int || first == null -> bundle.putIntegerArrayList(key, value as ArrayList<Int>)
                        else -> Log.e(
                            "analyticslib",
                            "Type " + value.first()!!.javaClass.canonicalName + " in ArrayList is not supported",
                        )
                    }
                }
                is SparseArray<*> -> bundle.putSparseParcelableArray(key, value as SparseArray<out Parcelable>)
                is Binder -> BundleCompat.putBinder(bundle, key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is Enum<*> -> bundle.putString(key, value.name)
                is Serializable -> bundle.putSerializable(key, value)
                null -> bundle.putString(key, null)
                else -> bundle.putString(key, value.toString())
            }
        }
        logger.logEvent(name, bundle)
    }

    // The names callers also use for logEvent.
    fun d(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun logEventWithItems(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun logEventParams(name: String, params: List<Pair<String, Any?>>) = logEvent(name, *params.toTypedArray())

    fun logHomeSelected(params: List<Pair<String, Any?>>) = logEventParams("homeSelected", params)

    fun logScreenView(name: String) = logScreen(name)

    /**
     * Goes through the instance logEvent, so app opens reach the Facebook logger, not EventBox.
     */
    fun sendAppOpen() = logEvent("appOpen")

    // The names callers also use for the EventBox forms.
    fun trackEvent(name: String, vararg params: Pair<String, Any?>) = trackEventWithPairs(name, *params)

    fun track(name: String, vararg params: Pair<String, Any?>) = trackEventWithPairs(name, *params)

    /**
     * Skips trackEventWithPairs, so the list reaches the companion trackEvent without first being
     * turned into a map.
     */
    fun trackEventWithParams(name: String, params: List<Pair<String, Any?>>) = Companion.trackEvent(name, params)

    companion object {
        // The names callers also use, without an instance, for trackEventWithPairs.
        fun logEvent(name: String, vararg params: Pair<String, Any?>) = trackEventWithPairs(name, *params)

        fun d(name: String, vararg params: Pair<String, Any?>) = trackEventWithPairs(name, *params)

        // Sends the screen name as an EventBox event with no parameters; the top-level
        // Analytics.logScreen extension instead sends it through the instance logEvent.
        fun logScreen(name: String) = trackEventWithPairs(name)

        fun trackEvent(name: String, params: List<Pair<String, Any?>>) {
            val facade = EventBoxFacade.instance
            // Build the event's data and payload maps, then send it through EventBox.
            val eventData = emptyMap<String, Any?>()
            // payloadMap is built while data is still empty; the caller's params are put into data
            // only afterwards.
            val payload = AnalyticsParamUtils.createPayload(name, "eventName", eventData, "eventData", "payload")
            val data = LinkedHashMap<String, Any?>()
            val payloadMap = MapMerger.merge(data, eventData, payload)
            data.putAll(params.listToNonNullMap())
            AnalyticsEventSender.send(name, data, payloadMap, facade)
        }

        fun trackEventWithPairs(name: String, vararg params: Pair<String, Any?>) {
            // Going through a map first collapses repeated keys before trackEvent sees the list.
            trackEvent(name, params.toNonNullMap().toList())
        }

        fun trackEventWithPair(
            name: String,
            list: Pair<String, Map<String, Any>>,
            vararg params: Pair<String, Any?>,
        ) {
            val facade = EventBoxFacade.instance
            // Build the event's data and payload maps, add the extra pair, then send it through EventBox.
            val eventData = emptyMap<String, Any?>()
            val payload = AnalyticsParamUtils.createPayload(name, "eventName", eventData, "eventData", "payload")
            val data = LinkedHashMap<String, Any?>()
            val payloadMap = MapMerger.merge(data, eventData, payload)
            data.putAll(params.toNonNullMap())
            // The extra pair is written after params, so it replaces any param with the same key.
            // For example, a param "items" to "x" with list "items" to mapOf("a" to 1) leaves
            // data["items"] holding the map.
            val pair = list.first to list.second
            data[pair.first] = pair.second
            AnalyticsEventSender.send(name, data, payloadMap, facade)
        }

        fun setUserProperties(vararg properties: Pair<String, Any?>) {
            // With repeated keys, the last value is kept; null values are left out.
            EventBoxFacade.setUserProperties(properties.toNonNullMap())
        }
    }
}

/** A screen's view event, under the screen's name. */
fun Analytics.logScreen(name: String) = logEvent(name)
