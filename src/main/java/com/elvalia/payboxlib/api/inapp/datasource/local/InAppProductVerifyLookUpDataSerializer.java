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
 * A serializer for the [InAppProductVerifyLookUpData] object.
 * This serializer is responsible for reading and writing the InAppProductVerifyLookUpData object to and from the DataStore.
 */
public final class InAppProductVerifyLookUpDataSerializer implements Serializer<InAppProductVerifyLookUpData> {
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
    public final InAppProductVerifyLookUpData getDefaultValue() {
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
    public final Object readFrom(@NotNull InputStream fileInputStream, @NotNull Continuation<? super InAppProductVerifyLookUpData> continuation) {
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
     * @param output The output stream to which to write the data.
     * @param continuation The continuation for this function.
     * @return Unit.
     */
    @Override
    public final Object writeTo(InAppProductVerifyLookUpData data, @NotNull OutputStream output, @NotNull Continuation<? super Unit> continuation) {
        // DataStore calls this on its own IO dispatcher; the bytes are written at once.
        InAppProductVerifyLookUpDataWriterKt.writeInAppProductVerifyLookUpData(output, (InAppProductVerifyLookUpData) data);
        return Unit.INSTANCE;
    }
}
