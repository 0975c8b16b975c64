package com.elvalia.payboxlib.api.inapp.datasource.local;

import androidx.datastore.core.SingleProcessDataStore;
import androidx.datastore.core.j_2;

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
 * A serializer for the [InAppProductVerifyLookUpData] object.
 * This serializer is responsible for reading and writing the InAppProductVerifyLookUpData object to and from the DataStore.
 */
public final class InAppProductVerifyLookUpDataSerializer implements j_2 {
    /**
     * Created once per serializer with a null argument. a() and every failed read hand back this
     * one shared instance.
     */
    @NotNull
    public final InAppProductVerifyLookUpData defaultValue = new InAppProductVerifyLookUpData(null);

    /**
     * Returns the default value for the [InAppProductVerifyLookUpData] object.
     *
     * @return The default value for the InAppProductVerifyLookUpData object.
     */
    @Override
    public final Object a() {
        // DataStore uses this value when nothing has been stored yet.
        return this.defaultValue;
    }

    /**
     * Reads the InAppProductVerifyLookUpData object from the provided input stream.
     * The data is deserialized from JSON format using the companion object serializer;
     * the default value is returned if it cannot be deserialized.
     *
     * @param fileInputStream The input stream from which to read the data.
     * @return The deserialized InAppProductVerifyLookUpData object.
     */
    @Override
    public final Object b(@NotNull FileInputStream fileInputStream) {
        InAppProductVerifyLookUpData inAppProductVerifyLookUpData;

        // Reads the full stream into memory, decodes it as UTF-8 and parses the text as JSON with
        // the default settings.
        try {
            inAppProductVerifyLookUpData = (InAppProductVerifyLookUpData) Json.Default
                    .decodeFromString(InAppProductVerifyLookUpData.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException e) {
            // Only SerializationException is caught. Stream read failures and other exceptions
            // still reach the caller.
            inAppProductVerifyLookUpData = this.defaultValue;
        }

        return inAppProductVerifyLookUpData;
    }

    /**
     * Writes the provided InAppProductVerifyLookUpData object to the provided output stream.
     *
     * @param data The InAppProductVerifyLookUpData object to write.
     * @param stream The output stream to which to write the data.
     * @param continuation The continuation for this function.
     * @return Unit object, or the suspension marker if the write suspended.
     */
    @Override
    public final Object c(Object data, SingleProcessDataStore.b_2 stream, Continuation continuation) {
        // The write block's return value is dropped. Callers only see Unit or the suspension
        // marker.
        Object withContext = f_2.e(s0_2.b,
                new InAppProductVerifyLookUpDataSerializer$writeTo$2(stream, (InAppProductVerifyLookUpData) data, null), continuation);

        // Returning the suspension marker as-is lets the caller suspend until the write completes.
        // Replacing it with Unit would report the write as done too early.
        if (withContext != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return Unit.INSTANCE;
        }

        return withContext;
    }
}
