/*
 * Converts one subscription event between JSON and SubscribeEventSubscription.SubscribeEvent,
 * which holds a channel string, an untyped context, the process state and a list of signed URLs.
 * fromJson collects the four fields by name, hands the process object to ProcessStatusAdapter, and
 * builds the event once the loop ends. toJson writes the fields back in a fixed order and wraps
 * ProcessStatusAdapter with obj() for its braces.
 */
package subscription.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.elvalia.aifilterslib.SubscribeEventSubscription

object SubscriptionDataAdapter : Adapter<SubscribeEventSubscription.SubscribeEvent> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SubscribeEventSubscription.SubscribeEvent {
        var channel: String? = null
        var context: Any? = null
        var process: SubscribeEventSubscription.ProcessState? = null
        var signedUrls: List<String?>? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> channel = StringAdapter.fromJson(reader, customScalarAdapters)
                // AnyAdapter keeps context as whatever structure the JSON holds, such as maps,
                // lists or primitives, without a fixed type.
                1 -> context = AnyAdapter.fromJson(reader, customScalarAdapters)
                2 -> process =
                    ProcessStatusAdapter.obj().fromJson(reader, customScalarAdapters)

                // Entries of the URL array may be JSON null, so each element is read as nullable.
                3 -> signedUrls = ListAdapter(NullableStringAdapter).fromJson(
                    reader,
                    customScalarAdapters
                )

                else -> break
            }
        }

        // Every field is required, and a missing one throws on !!. Signed URLs lose their null
        // entries here, so ["a", null, "b"] becomes ["a", "b"].
        return SubscribeEventSubscription.SubscribeEvent(
            channel = channel!!,
            context = context!!,
            process = process!!,
            signedUrls = signedUrls!!.filterNotNull(),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SubscribeEventSubscription.SubscribeEvent,
    ) {
        writer.name("channel")
        StringAdapter.toJson(writer, customScalarAdapters, value.channel)
        writer.name("context")
        AnyAdapter.toJson(writer, customScalarAdapters, value.context)
        writer.name("process")
        ProcessStatusAdapter.obj().toJson(writer, customScalarAdapters, value.process)
        writer.name("signed_urls")
        ListAdapter(
            NullableStringAdapter
        ).toJson(writer, customScalarAdapters, value.signedUrls)
    }

    val responseKeys =
        listOf(
            "channel",
            "context",
            "process",
            "signed_urls",
        )
}
