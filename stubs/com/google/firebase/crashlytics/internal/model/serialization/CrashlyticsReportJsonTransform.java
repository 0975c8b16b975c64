// Stand-in for Firebase Crashlytics' JSON transform (com.google.firebase:firebase-crashlytics, not
// served here): the parser type that reads one object of a report from a JsonReader.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import java.io.IOException;

public final class CrashlyticsReportJsonTransform {

    private CrashlyticsReportJsonTransform() {
    }

    public interface ObjectParser<T> {
        T parse(JsonReader jsonReader) throws IOException;
    }
}
