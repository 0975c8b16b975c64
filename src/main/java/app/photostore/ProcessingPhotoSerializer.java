/*
 * Converts EraserProcessingData to and from UTF-8 JSON for a DataStore, using the same generated
 * kotlinx serializer in both directions. readFrom reads the whole stream and decodes it, and turns
 * a SerializationException into a CorruptionException. writeTo encodes the whole value and writes
 * it in one call, rethrowing any IOException. Both methods pass checked exceptions through
 * sneakyThrow, because their signatures declare none.
 */
package app.photostore;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import app.eraser.data.EraserProcessingData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

// Stores the processing photo state as JSON.
public final class ProcessingPhotoSerializer implements Serializer<EraserProcessingData> {
   /**
    * Both fields are null; DataStore returns this value when there is no stored data to read.
    */
   @NotNull
   public final EraserProcessingData defaultValue = new EraserProcessingData(null, null);

   @Override
   public final EraserProcessingData getDefaultValue() {
      return this.defaultValue;
   }

   @Override
   public final Object readFrom(@NotNull InputStream stream, @NotNull Continuation<? super EraserProcessingData> continuation) {
      try {
         Json json = Json.Default;
         // Bytes are decoded as UTF-8, matching the UTF-8 encoding in writeTo, so both sides must change
         // together.
         String text = StringsKt.decodeToString(ByteStreamsKt.readBytes(stream));
         // JSON that is malformed or doesn't match the class throws SerializationException, which
         // is caught below.
         return json.decodeFromString(EraserProcessingData.Companion.serializer(), text);
      } catch (SerializationException e) {
         // The CorruptionException keeps the original error as its cause, so the JSON failure
         // stays visible.
         throw ProcessingPhotoSerializer.<RuntimeException>sneakyThrow(new CorruptionException("Unable to read ProcessingPhoto", e));
      }
   }

   @Override
   public final Object writeTo(EraserProcessingData data, @NotNull OutputStream output, @NotNull Continuation<? super Unit> continuation) {
      Json json = Json.Default;
      try {
         // The value is fully encoded before any byte is written, so an encoding failure leaves
         // the stream untouched.
         output.write(StringsKt.encodeToByteArray(json.encodeToString(EraserProcessingData.Companion.serializer(), data)));
      } catch (IOException e) {
         throw ProcessingPhotoSerializer.<RuntimeException>sneakyThrow(e);
      }
      // Unit.INSTANCE is the coroutine result for a write that finishes without suspending.
      return Unit.INSTANCE;
   }

   // The DataStore serializer interface declares no exceptions, while DataStore expects
   // CorruptionException and IOException to reach it unchanged.
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> E sneakyThrow(Throwable e) throws E {
      // The cast is unchecked and erased at runtime, so the exception is thrown with its original
      // type.
      throw (E) e;
   }
}
