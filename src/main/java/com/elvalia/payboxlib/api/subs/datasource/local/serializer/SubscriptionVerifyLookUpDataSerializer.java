package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.SingleProcessDataStore;
import androidx.datastore.core.j_2;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData;

import java.io.FileInputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.f_2;
import kotlinx.coroutines.s0_2;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

/**
 * A serializer for the [SubscriptionVerifyLookUpData] object.
 * This serializer is responsible for reading and writing the SubscriptionVerifyLookUpData object to and from the DataStore.
 */
public final class SubscriptionVerifyLookUpDataSerializer implements j_2 {
    /**
     * Created once per serializer with the argument 0. a() and every failed read return this
     * shared instance.
     */
    @NotNull
    public final SubscriptionVerifyLookUpData defaultValue = new SubscriptionVerifyLookUpData(0);

    /**
     * Returns the default value for the [SubscriptionVerifyLookUpData] object.
     *
     * @return The default value for the SubscriptionVerifyLookUpData object.
     */
    @Override
    public final Object a() {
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
    public final Object b(@NotNull FileInputStream fileInputStream) {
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
     * @param stream The output stream to which to write the data.
     * @param continuation The continuation for this function.
     * @return Unit object, or the suspension marker if the write suspended.
     */
    @Override
    public final Object c(Object data, SingleProcessDataStore.b_2 stream, Continuation continuation) {
        // The write block's own result is ignored. The caller sees Unit or the suspension marker.
        Object withContext = f_2.e(s0_2.b,
                new SubscriptionVerifyLookUpDataSerializer$writeTo$2(stream, (SubscriptionVerifyLookUpData) data, null), continuation);

        // The suspension marker must be returned as-is so the caller suspends until the write
        // finishes, instead of treating it as complete.
        if (withContext != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return Unit.INSTANCE;
        }

        return withContext;
    }
}
