package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.Serializer;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

/**
 * A serializer for the [SubscriptionData] object.
 * This serializer is responsible for reading and writing the SubscriptionData object to and from the DataStore.
 */
public final class SubscriptionDataSerializer implements Serializer<SubscriptionData> {
    /**
     * Built once in the constructor. a() and every failed read return this same object.
     */
    @NotNull
    public final SubscriptionData.Default defaultValue;

    public SubscriptionDataSerializer() {
        SubscriptionData.Companion.getClass();
        this.defaultValue = SubscriptionData.Factory.createDefault();
    }

    /**
     * Returns the default value for the [SubscriptionData] object.
     *
     * @return The default value for the SubscriptionData object.
     */
    @Override
    public final SubscriptionData getDefaultValue() {
        // DataStore falls back to this value when there is no stored data yet.
        return this.defaultValue;
    }

    /**
     * Reads the SubscriptionData object from the provided input stream.
     * The data is deserialized from JSON format using the companion object serializer;
     * the default value is returned if it cannot be deserialized.
     *
     * @param fileInputStream The input stream from which to read the data.
     * @return The deserialized SubscriptionData object.
     */
    @Override
    public final Object readFrom(@NotNull InputStream fileInputStream, @NotNull Continuation<? super SubscriptionData> continuation) {
        SubscriptionData subscriptionData;

        // The whole stream is buffered in memory and decoded as UTF-8 before JSON parsing with the
        // default settings.
        try {
            subscriptionData = (SubscriptionData) Json.Default
                    .decodeFromString(SubscriptionData.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException e) {
            // Only SerializationException leads to the default. Read errors on the stream
            // propagate unchanged.
            subscriptionData = this.defaultValue;
        }

        return subscriptionData;
    }

    /**
     * Writes the provided SubscriptionData object to the provided output stream.
     *
     * @param data The SubscriptionData object to write.
     * @param output The output stream to which to write the data.
     * @param continuation The continuation for this function.
     * @return Unit.
     */
    @Override
    public final Object writeTo(SubscriptionData data, @NotNull OutputStream output, @NotNull Continuation<? super Unit> continuation) {
        // DataStore calls this on its own IO dispatcher; the bytes are written at once.
        SubscriptionDataWriterKt.writeSubscriptionData(output, (SubscriptionData) data);
        return Unit.INSTANCE;
    }
}
