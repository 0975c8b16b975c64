package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.Serializer;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData;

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
 * A serializer for the [SubscriptionVerifyLookUpData] object.
 * This serializer is responsible for reading and writing the SubscriptionVerifyLookUpData object to and from the DataStore.
 */
public final class SubscriptionVerifyLookUpDataSerializer implements Serializer<SubscriptionVerifyLookUpData> {
    /**
     * Created once per serializer with the argument 0. a() and every failed read return this
     * shared instance.
     */
    @NotNull
    public final SubscriptionVerifyLookUpData defaultValue = new SubscriptionVerifyLookUpData();

    /**
     * Returns the default value for the [SubscriptionVerifyLookUpData] object.
     *
     * @return The default value for the SubscriptionVerifyLookUpData object.
     */
    @Override
    public final SubscriptionVerifyLookUpData getDefaultValue() {
        // DataStore uses this value when nothing has been stored yet.
        return this.defaultValue;
    }

    /**
     * Reads the SubscriptionVerifyLookUpData object from the provided input stream.
     * The data is deserialized from JSON format using the companion object serializer;
     * the default value is returned if it cannot be deserialized.
     *
     * @param fileInputStream The input stream from which to read the data.
     * @return The deserialized SubscriptionVerifyLookUpData object.
     */
    @Override
    public final Object readFrom(@NotNull InputStream fileInputStream, @NotNull Continuation<? super SubscriptionVerifyLookUpData> continuation) {
        SubscriptionVerifyLookUpData subscriptionVerifyLookUpData;

        // Buffers the whole stream in memory, decodes it as UTF-8 and parses the text with the
        // default JSON settings.
        try {
            subscriptionVerifyLookUpData = (SubscriptionVerifyLookUpData) Json.Default
                    .decodeFromString(SubscriptionVerifyLookUpData.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException e) {
            // The fallback covers SerializationException only. Errors while reading the stream are
            // not caught here and reach the caller.
            subscriptionVerifyLookUpData = this.defaultValue;
        }

        return subscriptionVerifyLookUpData;
    }

    /**
     * Writes the provided SubscriptionVerifyLookUpData object to the provided output stream.
     *
     * @param data The SubscriptionVerifyLookUpData object to write.
     * @param output The output stream to which to write the data.
     * @param continuation The continuation for this function.
     * @return Unit.
     */
    @Override
    public final Object writeTo(SubscriptionVerifyLookUpData data, @NotNull OutputStream output, @NotNull Continuation<? super Unit> continuation) {
        // DataStore calls this on its own IO dispatcher; the bytes are written at once.
        SubscriptionVerifyLookUpDataWriterKt.writeSubscriptionVerifyLookUpData(output, (SubscriptionVerifyLookUpData) data);
        return Unit.INSTANCE;
    }
}
