package app.photostore;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.SingleProcessDataStore;
import androidx.datastore.core.j_2;

import app.eraser.data.EraserProcessingData;

import java.io.FileInputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;

import org.jetbrains.annotations.NotNull;

// Stores the processing photo state as JSON.
public final class ProcessingPhotoSerializer implements j_2 {
   /**
    * This one instance, with both fields null, is handed out every time as the default.
    */
   @NotNull
   public final EraserProcessingData defaultValue = new EraserProcessingData(null, null);

   @Override
   public final Object a() {
      return this.defaultValue;
   }

   @Override
   public final Object b(@NotNull FileInputStream stream) throws CorruptionException {
      // Only SerializationException becomes CorruptionException; an IOException from reading the
      // stream passes through unchanged.
      try {
         kotlinx.serialization.json.a_2 json = kotlinx.serialization.json.a_2.d;
         // Bytes are decoded as UTF-8, matching the UTF-8 encoding in c, so both sides must change
         // together.
         String text = StringsKt.decodeToString(ByteStreamsKt.readBytes(stream));
         return json.a(EraserProcessingData.Companion.serializer(), text);
      } catch (SerializationException e) {
         throw new CorruptionException("Unable to read ProcessingPhoto", e);
      }
   }

   @Override
   public final Object c(Object t1, SingleProcessDataStore.b_2 output, Continuation continuation) throws IOException {
      EraserProcessingData data = (EraserProcessingData)t1;
      kotlinx.serialization.json.a_2 json = kotlinx.serialization.json.a_2.d;
      // The whole JSON text is written in one call.
      output.write(StringsKt.encodeToByteArray(json.b(EraserProcessingData.Companion.serializer(), data)));
      return Unit.INSTANCE;
   }
}
