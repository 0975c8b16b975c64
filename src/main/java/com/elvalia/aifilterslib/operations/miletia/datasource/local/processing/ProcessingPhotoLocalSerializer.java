/*
 * Lets a DataStore keep a single ProcessingData object on disk. DataStore calls readFrom to decode
 * stored bytes, writeTo to store a new value, and getDefaultValue when there is nothing stored
 * yet.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.local.processing;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import processingdata.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * Stores ProcessingData as UTF-8 JSON text. readFrom and writeTo use the same serializer, so written data
 * reads back.
 */
public final class ProcessingPhotoLocalSerializer implements Serializer<ProcessingData> {
    /**
     * The same instance, built with two null arguments, is returned on every getDefaultValue call.
     */
    @NotNull
    public final ProcessingData defaultPhoto = new ProcessingData(null, null);

    @Override
    public final ProcessingData getDefaultValue() {
        return this.defaultPhoto;
    }

    @Override
    public final Object readFrom(@NotNull InputStream input, @NotNull Continuation<? super ProcessingData> continuation) {
        // Reads the whole stream into memory before decoding; only SerializationException is
        // wrapped in CorruptionException, the type DataStore uses for unreadable data, while other
        // exceptions propagate unchanged.
        try {
            Json json = Json.Default;
            String string = StringsKt.decodeToString(ByteStreamsKt.readBytes(input));
            return json.decodeFromString(ProcessingData.Companion.serializer(), string);
        } catch (SerializationException serializationException) {
            throw rethrow(new CorruptionException("Unable to read ProcessingPhoto", serializationException));
        }
    }

    @Override
    public final Object writeTo(ProcessingData processingData, @NotNull OutputStream output, @NotNull Continuation<? super Unit> continuation) {
        Json json = Json.Default;
        try {
            // Writes the encoded bytes in one call and neither flushes nor closes output.
            output.write(StringsKt.encodeToByteArray(json.encodeToString(ProcessingData.Companion.serializer(), processingData)));
        } catch (IOException ioException) {
            throw rethrow(ioException);
        }
        return Unit.INSTANCE;
    }

    /**
     * Serializer's Kotlin methods declare no checked exceptions, yet DataStore expects
     * CorruptionException and IOException to reach it unchanged; this throws them as they are.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        // The unchecked cast lets the compiler treat the Throwable as E; the RuntimeException
        // return type only allows callers to write throw rethrow(...), since this method never
        // returns.
        throw (E) throwable;
    }
}
