/*
 * Converts the process part of a subscription event between JSON and
 * SubscribeEventSubscription.ProcessState. fromJson gathers four named fields in whatever order
 * the reader reports them and builds the state after the loop, while toJson writes the same four
 * names in a fixed order.
 */
package subscription.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.elvalia.aifilterslib.SubscribeEventSubscription

object ProcessStatusAdapter : Adapter<SubscribeEventSubscription.ProcessState> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SubscribeEventSubscription.ProcessState {
        var correlationId: String? = null
        var deleteTime: Double? = null
        var state: String? = null
        var subState: String? = null

        // A key seen twice keeps its last value, and the loop stops when selectName returns
        // anything other than 0..3. Each branch number must match that key's position in
        // responseKeys, so the list and the when must change together.
        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> {
                    correlationId = StringAdapter.fromJson(reader, customScalarAdapters)
                }

                1 -> {
                    deleteTime = DoubleAdapter.fromJson(reader, customScalarAdapters)
                }

                2 -> {
                    state = StringAdapter.fromJson(reader, customScalarAdapters)
                }

                3 -> {
                    subState = StringAdapter.fromJson(reader, customScalarAdapters)
                }

                else -> break
            }
        }

        // All four fields are required: if any key never appeared, its !! throws
        // NullPointerException instead of returning a partial state.
        return SubscribeEventSubscription.ProcessState(
            correlationId = correlationId!!,
            deleteTime = deleteTime!!,
            state = state!!,
            subState = subState!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SubscribeEventSubscription.ProcessState,
    ) {
        // Only names and values are written, with no object braces; SubscriptionDataAdapter wraps
        // this adapter with obj() to supply them.
        writer.name("correlation_id")
        StringAdapter.toJson(writer, customScalarAdapters, value.correlationId)
        writer.name("delete_time")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.deleteTime)
        writer.name("state")
        StringAdapter.toJson(writer, customScalarAdapters, value.state)
        writer.name("sub_state")
        StringAdapter.toJson(writer, customScalarAdapters, value.subState)
    }

    val responseKeys =
        listOf(
            "correlation_id",
            "delete_time",
            "state",
            "sub_state",
        )
}
