package app.tracking

import android.content.Context
import android.os.Bundle
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * The cosplay screens' event logger: each event goes to EventBox with the bundle's values, plus the
 * feature [params] last set. Events logged before EventBox is initialized are dropped.
 */
class AppAnalytics(context: Context) {

    val appContext: Context = context.applicationContext

    var params: ArrayList<String>? = null

    /**
     * The collection ([propertyTag]) and path ([propertyLabel]) that events carry while set.
     */
    var propertyTag: String? = null
    var propertyLabel: String? = null

    fun logEvent(bundle: Bundle?, eventName: String) {
        val builder = EventRequest.EventRequestBuilder(eventName)
        bundle?.keySet()?.forEach { key ->
            bundle.get(key)?.let { builder.addDataItem(key to it) }
        }
        params?.let { builder.addDataItem("params" to it.toList()) }
        propertyTag?.let { builder.addDataItem("tag" to it) }
        propertyLabel?.let { builder.addDataItem("label" to it) }
        EventBox.eventBox?.send(builder.build())
    }

    companion object {
        @JvmStatic
        var instance: AppAnalytics? = null

        fun logEvent(bundle: Bundle?, eventName: String) {
            instance?.logEvent(bundle, eventName)
        }
    }
}
