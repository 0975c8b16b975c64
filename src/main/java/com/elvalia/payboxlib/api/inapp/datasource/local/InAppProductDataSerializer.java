package com.elvalia.payboxlib.api.inapp.datasource.local;

import androidx.datastore.core.Serializer;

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
 * A serializer for the [InAppProductData] object.
 * This serializer is responsible for reading and writing the InAppProductData object to and from the DataStore.
 */
public final class InAppProductDataSerializer implements Serializer<InAppProductData> {
    /**
     * Built once per serializer. a() and every failed read return this same instance.
     */
    @NotNull
    public final InAppProductData.NotVerified defaultValue;

    public InAppProductDataSerializer() {
        InAppProductData.Companion.getClass();
        this.defaultValue = InAppProductData.Companion.createNotVerified();
    }

    /**
     * Returns the default value for the [InAppProductData] object.
     *
     * @return The default value for the InAppProductData object.
     */
    @Override
    public final InAppProductData getDefaultValue() {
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
    public final Object readFrom(@NotNull InputStream fileInputStream, @NotNull Continuation<? super InAppProductData> continuation) {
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
     * @param output The output stream to which to write the data.
     * @param continuation The continuation for this function.
     * @return Unit.
     */
    @Override
    public final Object writeTo(InAppProductData data, @NotNull OutputStream output, @NotNull Continuation<? super Unit> continuation) {
        // DataStore calls this on its own IO dispatcher; the bytes are written at once.
        InAppProductDataWriterKt.writeInAppProductData(output, (InAppProductData) data);
        return Unit.INSTANCE;
    }
}
