/*
 * Rebuilds an event for Firebase Analytics and sends it through the tool held by the instance
 * provider. reportEvent first flattens list and array values into separate flag entries and asks
 * the acceptance policy about the rebuilt request. It then substitutes a fallback name when the
 * name is empty and converts the data map into a Bundle with the private toBundle extension. The
 * tool must be set on the provider before any accepted event arrives, otherwise the call throws.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.firebase

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import androidx.core.app.BundleCompat
import mapper.FirebaseEventMapper
import java.io.Serializable
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventRequest.EventRequestBuilder
import net.elvalia.analyticslib.eventbox.internal.reporter.AcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.tools.ToolInstanceProvider
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseTool

internal class FirebaseEventReporter(
    private val toolsInstanceProvider: ToolInstanceProvider,
    acceptancePolicy: FirebaseEventReporterAcceptancePolicy,
    private val firebaseEventRequestMapper: FirebaseEventMapper
) : EventReporter {

    private val acceptancePolicy: AcceptancePolicy = acceptancePolicy

    override suspend fun reportEvent(eventRequest: EventRequest) {
        // List and array values are flattened into "item" -> true entries; null values are dropped
        val requestBuilder = EventRequestBuilder(eventRequest.eventName)
        for (entry in eventRequest.eventData.entries) {
            // The List and Array checks use nullable types, so a null value enters the List branch
            // and is dropped there. Flattened entries lose their original key, and items other
            // than String, Boolean or Long are skipped, so tags = ["a", 1L, 2] yields "a" -> true
            // and "1" -> true.
            when (val value = entry.value) {
                is List<*>? -> value?.forEach { item ->
                    when (item) {
                        is String -> requestBuilder.addDataItem(item to true)
                        is Boolean -> requestBuilder.addDataItem(item.toString() to true)
                        is Long -> requestBuilder.addDataItem(item.toString() to true)
                    }
                }
                is Array<*>? -> value?.forEach { item ->
                    when (item) {
                        is String -> requestBuilder.addDataItem(item to true)
                        is Boolean -> requestBuilder.addDataItem(item.toString() to true)
                        is Long -> requestBuilder.addDataItem(item.toString() to true)
                    }
                }
                else -> requestBuilder.addDataItem(entry.key to entry.value)
            }
        }
        val finalRequest = requestBuilder.build()
        // The policy sees the rebuilt request, not the one passed in.
        if (!acceptancePolicy.shouldReport(finalRequest)) return

        if (finalRequest.eventName.isEmpty()) {
            Log.e(FirebaseLogger.TAG, "Event name is not set! Set your event name. Request: $finalRequest")
        }

        // An empty name is logged above but not rejected; it is sent as "unknown".
        val eventName = finalRequest.eventName.ifEmpty { "unknown" }
        val firebaseTool: FirebaseTool? = toolsInstanceProvider.firebaseTool
        // A missing tool is treated as a setup error and thrown after the policy has already
        // accepted the event.
        if (firebaseTool == null) {
            throw IllegalStateException("FirebaseAnalytics is null. Did you forget to initialize Tools?")
        } else {
            firebaseTool.analytics.logEvent(eventName, finalRequest.eventData.toBundle())
        }
    }

    /**
     * Branch order decides the Bundle type. String comes before CharSequence, and Enum comes
     * before Serializable because every Kotlin enum is Serializable, so enums travel as their
     * name. Boxed numbers and Booleans have no branch of their own and reach putSerializable. An
     * ArrayList is typed by its first element alone, and an empty one matches Int? and is stored
     * as an integer list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.toBundle(): Bundle = Bundle().apply {
        forEach { (key, value) ->
            when (value) {
                is String -> putString(key, value)
                is IntArray -> putIntArray(key, value)
                is ShortArray -> putShortArray(key, value)
                is LongArray -> putLongArray(key, value)
                is ByteArray -> putByteArray(key, value)
                is FloatArray -> putFloatArray(key, value)
                is DoubleArray -> putDoubleArray(key, value)
                is BooleanArray -> putBooleanArray(key, value)
                is CharArray -> putCharArray(key, value)
                is CharSequence -> putCharSequence(key, value)
                is Bundle -> putBundle(key, value)
                is Array<*> -> when {
                    // isArrayOf checks whether the element type is assignable, so a String array
                    // already matches this CharSequence check and is stored as a CharSequence
                    // array.
                    value.isArrayOf<CharSequence>() -> {
                        putCharSequenceArray(
                            key,
                            value as Array<CharSequence>
                        )
                    }
                    value.isArrayOf<String>() -> {
                        putStringArray(key, value as Array<String>)
                    }
                    value.isArrayOf<Parcelable>() -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    else -> Log.e("analyticslib", "Array type ${value::class.java.canonicalName} is not supported")
                }
                is ArrayList<*> ->
                    when (value.firstOrNull()) {
                        is String -> putStringArrayList(key, value as ArrayList<String>)
                        is CharSequence -> putCharSequenceArrayList(
                            key,
                            value as ArrayList<CharSequence>
                        )
                        is Parcelable -> putParcelableArrayList(
                            key,
                            value as ArrayList<Parcelable>
                        )
                        is Int? -> putIntegerArrayList(key, value as ArrayList<Int>)
                        else -> Log.e(
                            "analyticslib",
                            "Type ${value.first()?.javaClass?.canonicalName} in ArrayList is not supported"
                        )
                    }
                is SparseArray<*> -> putSparseParcelableArray(key, value as SparseArray<Parcelable>?)
                is Binder -> BundleCompat.putBinder(this, key, value)
                is Parcelable -> putParcelable(key, value)
                is Enum<*> -> putString(key, value.name)
                is Serializable -> putSerializable(key, value)
                // A null value is stored as a null String entry rather than left out of the
                // Bundle.
                null -> putString(key, null)
                else -> putString(key, value.toString())
            }
        }
    }
}
