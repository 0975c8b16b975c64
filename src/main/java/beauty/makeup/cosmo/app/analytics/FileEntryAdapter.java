/*
 * Parses one Crashlytics files-payload entry from a JSON object and sends analytics events to
 * EventBox. parse consumes exactly one object, accepts its keys in any order and throws unless
 * both required values are present. logEvent does not depend on parsing and calls its EventBox
 * argument directly, so that argument must not be null.
 */
package beauty.makeup.cosmo.app.analytics;

import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import net.elvalia.analyticslib.eventbox.EventBox;
import net.elvalia.analyticslib.eventbox.EventRequest;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * Reads one JSON object with "filename" and Base64 "contents" into a files-payload File; any other key is
 * skipped.
 */
public final class FileEntryAdapter
    implements CrashlyticsReportJsonTransform.ObjectParser<CrashlyticsReport.FilesPayload.File> {
  @Override
  public CrashlyticsReport.FilesPayload.File parse(JsonReader reader) throws IOException {
    reader.beginObject();
    String filename = null;
    byte[] contents = null;

    // When a key repeats, the later value overwrites the earlier one.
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
          // Base64.decode throws IllegalArgumentException on malformed input, so a bad contents
          // string stops parsing.
          contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
          if (contents == null) {
              throw new NullPointerException("Null contents");
            }
          break;
        default:
          // skipValue consumes the whole value, including nested objects, so the next nextName()
          // call reads the following key.
          reader.skipValue();
      }
    }
    reader.endObject();
    // Example: {"filename":"a"} leaves contents null, which throws "Missing required properties:
    // contents"; when both keys are absent, the message names both.
    if (filename == null || contents == null) {
      StringBuilder missing = new StringBuilder();
      if (filename == null) {
        missing.append(" filename");
      }
      if (contents == null) {
        missing.append(" contents");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return CrashlyticsReport.FilesPayload.File.builder()
        .setFilename(filename)
        .setContents(contents)
        .build();
  }

  public static void logEvent(String name, LinkedHashMap<String, Object> lastParam,
      LinkedHashMap<String, Object> userProperties, EventBox eventBoxFacade) {
    // The name and both maps go into a single request that is passed to EventBox.sendEvent.
    EventRequest eventRequest = new EventRequest(name, lastParam, userProperties);
    eventBoxFacade.sendEvent(eventRequest);
  }
}
