/*
 * Reads and writes the top-level data of the event subscription, which holds a single optional
 * subscribe_event object whose contents are handled by SubscriptionDataAdapter.
 */
package subscription.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.elvalia.aifilterslib.SubscribeEventSubscription

object SubscribeEventAdapter : Adapter<SubscribeEventSubscription.SubscribeEventData> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SubscribeEventSubscription.SubscribeEventData {
        var subscribeEvent: SubscribeEventSubscription.SubscribeEvent? = null
        while (true) {
            when (reader.selectName(responseKeys)) {
                // obj() supplies the object braces around the nested event, and nullable() lets a
                // JSON null yield null instead of reaching SubscriptionDataAdapter.
                0 -> subscribeEvent = SubscriptionDataAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If subscribe_event never appears, the result still builds with a null event, unlike the
        // required fields checked by the nested adapters.
        return SubscribeEventSubscription.SubscribeEventData(
            subscribeEvent = subscribeEvent
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SubscribeEventSubscription.SubscribeEventData,
    ) {
        writer.name("subscribe_event")
        SubscriptionDataAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.subscribeEvent)
    }

    val responseKeys =
        listOf(
            "subscribe_event",
        )
}
