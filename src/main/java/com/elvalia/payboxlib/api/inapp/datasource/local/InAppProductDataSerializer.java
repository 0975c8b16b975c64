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
 * A serializer for the [InAppProductData] object.
 * This serializer is responsible for reading and writing the InAppProductData object to and from the DataStore.
 */
public final class InAppProductDataSerializer implements j_2 {
    /**
     * Built once per serializer. a() and every failed read return this same instance.
     */
    @NotNull
    public final InAppProductData.NotVerified defaultValue;

    public InAppProductDataSerializer() {
        InAppProductData.Companion.getClass();
        this.defaultValue = InAppProductData.Factory.createNotVerified();
    }

    /**
     * Returns the default value for the [InAppProductData] object.
     *
     * @return The default value for the InAppProductData object.
     */
    @Override
    public final Object a() {
        // DataStore falls back to this value when no stored data exists yet.
        return this.defaultValue;
    }

    /**
     * Reads the InAppProductData object from the provided input stream.
     * The data is deserialized from JSON format using the companion object serializer;
     * the default value is returned if it cannot be deserialized.
     *
     * @param fileInputStream The input stream from which to read the data.
     * @return The deserialized InAppProductData object.
     */
    @Override
    public final Object b(@NotNull FileInputStream fileInputStream) {
        InAppProductData inAppProductData;

        // The whole stream is read into memory and decoded as UTF-8 text before parsing, so file
        // size bounds memory use.
        try {
            inAppProductData = (InAppProductData) Json.Default
                    .decodeFromString(InAppProductData.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException e) {
            // Only SerializationException falls back to the default. I/O errors from reading the
            // stream still propagate to the caller.
            inAppProductData = this.defaultValue;
        }

        return inAppProductData;
    }

    /**
     * Writes the provided InAppProductData object to the provided output stream.
     *
     * @param data The InAppProductData object to write.
     * @param stream The output stream to which to write the data.
     * @param continuation The continuation for this function.
     * @return Unit object, or the suspension marker if the write suspended.
     */
    @Override
    public final Object c(Object data, SingleProcessDataStore.b_2 stream, Continuation continuation) {
        // The block's own result is discarded. Any non-suspended outcome is reported as Unit.
        Object withContext = f_2.e(s0_2.b,
                new InAppProductDataSerializer$writeTo$2(stream, (InAppProductData) data, null), continuation);

        // COROUTINE_SUSPENDED must be returned unchanged so the caller waits for resumption
        // instead of treating the write as finished.
        if (withContext != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return Unit.INSTANCE;
        }

        return withContext;
    }
}
