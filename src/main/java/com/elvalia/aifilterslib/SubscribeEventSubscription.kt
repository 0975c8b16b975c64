/*
 * Defines an Apollo Kotlin subscription operation by hand. It supplies the GraphQL document, an id
 * derived from that document, the single channel variable, and an adapter that parses each
 * incoming payload into SubscribeEventData. The Apollo runtime writes the variables through
 * serializeVariables and decodes each response through adapter(), producing nested SubscribeEvent
 * and ProcessState values. All of these classes compare and hash by value, so two subscriptions on
 * the same channel are equal.
 */
package com.elvalia.aifilterslib

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import subscription.adapter.SubscribeEventAdapter

class SubscribeEventSubscription(
    val channel: String,
) : Subscription<SubscribeEventSubscription.SubscribeEventData> {

    /**
     * obj() wraps SubscribeEventAdapter in an object adapter, so its field reads run between the
     * begin and end of a JSON object.
     */
    override fun adapter(): Adapter<SubscribeEventData> = SubscribeEventAdapter.obj()

    override fun document(): String = OPERATION_DOCUMENT

    /**
     * Writes only the name/value pair, because the caller opens and closes the variables object.
     * Adding a variable therefore needs another name plus adapter write here and a matching
     * declaration in OPERATION_DOCUMENT.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("channel")
        StringAdapter.toJson(writer, customScalarAdapters, this.channel)
    }

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    /**
     * Builds the root as a field named data of type Subscription, with no selections attached.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Subscription").build()).build()

    override fun toString(): String {
        return "Subscribe_eventSubscription(channel=${channel})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribeEventSubscription) return false

        if (channel != other.channel) return false

        return true
    }

    override fun hashCode(): Int {
        return channel.hashCode()
    }

    /**
     * The payload may be absent, so hashCode falls back to 0 for a null event.
     */
    class SubscribeEventData(
        val subscribeEvent: SubscribeEvent?,
    ) : Subscription.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscribeEventData) return false

            if (subscribeEvent != other.subscribeEvent) return false

            return true
        }

        override fun hashCode(): Int {
            return subscribeEvent?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(subscribe_event=${subscribeEvent})"
        }
    }

    /**
     * context is typed Any, so equality and hashing rely on whatever equals and hashCode the
     * parsed object provides.
     */
    class SubscribeEvent(
        val channel: String,
        val context: Any,
        val process: ProcessState,
        val signedUrls: List<String>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscribeEvent) return false

            if (channel != other.channel) return false
            if (context != other.context) return false
            if (process != other.process) return false
            if (signedUrls != other.signedUrls) return false

            return true
        }

        override fun hashCode(): Int {
            var result = channel.hashCode()
            result = 31 * result + context.hashCode()
            result = 31 * result + process.hashCode()
            result = 31 * result + signedUrls.hashCode()
            return result
        }

        override fun toString(): String {
            return "Subscribe_event(channel=${channel}, context=${context}, process=${process}, signed_urls=${signedUrls})"
        }
    }

    class ProcessState(
        val correlationId: String,
        val deleteTime: Double,
        val state: String,
        val subState: String
    ) {
        override fun hashCode(): Int {
            var result = correlationId.hashCode()
            // Double.hashCode hashes the bit pattern. This agrees with the total-order equality in
            // equals, so equal instances always hash alike.
            result = 31 * result + deleteTime.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + subState.hashCode()
            return result
        }

        override fun toString(): String {
            return "Process(correlation_id=${correlationId}, delete_time=${deleteTime}, state=${state}, sub_state=${subState})"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProcessState) return false

            if (correlationId != other.correlationId) return false
            // Total-order comparison, so NaN equals NaN and 0.0 differs from -0.0
            if (deleteTime.compareTo(other.deleteTime) != 0) return false
            if (state != other.state) return false
            if (subState != other.subState) return false

            return true
        }
    }

    companion object {
        /**
         * Matches the operation name written inside OPERATION_DOCUMENT.
         */
        const val OPERATION_NAME: String = "Subscribe_event"

        /** The subscription over the fields the adapters read. */
        val OPERATION_DOCUMENT: String =
            "subscription Subscribe_event(\$channel: String!) { subscribe_event(channel: \$channel) " +
                "{ channel context process { correlation_id delete_time state sub_state } signed_urls } }"

        /**
         * String.hashCode can be negative, so the id may begin with a minus sign. Any edit to the
         * document text yields a different id.
         */
        val OPERATION_ID: String = OPERATION_DOCUMENT.hashCode().toString()
    }
}
