package beauty.makeup.cosmo.app.analytics;

import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.common.p_2;
import com.google.firebase.crashlytics.internal.model.g_2;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * Reads one JSON object with "filename" and Base64 "contents" into a g_2; any other key is
 * skipped.
 */
public final class FileEntryAdapter implements tb.c_2.a_2 {
  @Override
  public Object b(JsonReader reader) throws IOException {
    reader.beginObject();
    String filename = null;
    byte[] contents = null;

    while (reader.hasNext()) {
      String name = reader.nextName();
      switch(name){
        case "filename":
          filename = reader.nextString();
          if (filename == null) {
              throw new NullPointerException("Null filename");
            }
          break;
        case "contents":
          // NO_WRAP decoding; malformed Base64 makes decode throw IllegalArgumentException before
          // the null check.
          contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
          if (contents == null) {
              throw new NullPointerException("Null contents");
            }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    // Both keys are required, and each missing name is collected so that all of them are reported
    // in one exception.
    if (filename == null || contents == null) {
      StringBuilder missing = new StringBuilder();
      if (filename == null) {
        missing.append(" filename");
      }
      if (contents == null) {
        missing.append(" contents");
      }
      throw new IllegalStateException(p_2.a("Missing required properties:", missing));
    }
    return new g_2(filename, contents);
  }

  public static void logEvent(String name, LinkedHashMap lastParam, LinkedHashMap userProperties,
      net.elvalia.analyticslib.eventbox.c_2 eventBoxFacade) {
    // The name and both maps go into a single request that is passed to c_2.d.
    net.elvalia.analyticslib.eventbox.d_2 eventRequest =
        new net.elvalia.analyticslib.eventbox.d_2(name, lastParam, userProperties);
    net.elvalia.analyticslib.eventbox.c_2.d(eventRequest);
  }
}
