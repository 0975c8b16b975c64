package com.elvalia.aifilterslib.operations.miletia.datasource.local.processing;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.SingleProcessDataStore;
import androidx.datastore.core.j_2;

import java.io.FileInputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import nf.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * Stores ProcessingData as UTF-8 JSON text. b() and c() use the same serializer, so written data
 * reads back.
 */
public final class ProcessingPhotoLocalSerializer implements j_2 {
    @NotNull
    public final ProcessingData defaultPhoto = new ProcessingData(null, null);

    @Override
    public final Object a() {
        // Returns the same instance on every call.
        return this.defaultPhoto;
    }

    @Override
    public final Object b(@NotNull FileInputStream input) throws CorruptionException {
        // Only SerializationException becomes CorruptionException. Stream read errors propagate
        // unchanged.
        try {
            Json json = Json.Default;
            String string = StringsKt.decodeToString(ByteStreamsKt.readBytes(input));
            return json.decodeFromString(ProcessingData.Companion.serializer(), string);
        } catch (SerializationException serializationException) {
            throw new CorruptionException("Unable to read ProcessingPhoto", serializationException);
        }
    }

    @Override
    public final Object c(Object obj, SingleProcessDataStore.b_2 output, Continuation continuation) throws IOException {
        ProcessingData processingData = (ProcessingData) obj;
        Json json = Json.Default;
        // Writes synchronously and returns without suspending.
        output.write(StringsKt.encodeToByteArray(json.encodeToString(ProcessingData.Companion.serializer(), processingData)));
        return Unit.INSTANCE;
    }
}
