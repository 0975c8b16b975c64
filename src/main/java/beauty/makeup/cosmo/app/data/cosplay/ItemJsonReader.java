/*
 * Reads one JSON object into an o_2 from its baseAddress, size, name and optional uuid. It fails
 * with an IllegalStateException that names each missing required field. Two static helpers sit
 * alongside that the reader doesn't call: one appends a list and a suffix to a StringBuilder, and
 * one writes an id and an Integer to a Parcel.
 */
package beauty.makeup.cosmo.app.data.cosplay;

import android.os.Parcel;
import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.common.p_2;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.o_2;

import java.io.IOException;
import java.util.List;

import jsonparse.JsonTransform;

public final class ItemJsonReader implements JsonTransform.ObjectReader {
    /**
     * Mutates the given builder and returns its whole content, not just the appended part; the
     * list is appended through its toString.
     */
    public static String appendToBuilder(StringBuilder builder, List list, String suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        long size = 0;
        String name = null;
        String uuid = null;
        long baseAddress = 0;

        // bit 1: baseAddress read, bit 2: size read
        int setFlags = 0;

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String fieldName = jsonReader.nextName();
            switch (fieldName) {
                case "name":
                    name = jsonReader.nextString();

                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "size":
                    size = jsonReader.nextLong();
                    setFlags |= 2;
                    break;
                case "uuid":
                    // The uuid is Base64 text decoded to bytes and then to a String with
                    // CrashlyticsReport.a; it is optional, so it sets no flag.
                    uuid = new String(Base64.decode(jsonReader.nextString(), 2), CrashlyticsReport.a);
                    break;
                case "baseAddress":
                    baseAddress = jsonReader.nextLong();
                    setFlags |= 1;
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Example: with name and baseAddress but no size, setFlags is 1, so only " size" is added
        // and the exception lists size.
        if (setFlags == 3 && name != null) {
            return new o_2(baseAddress, size, name, uuid);
        }
        StringBuilder missing = new StringBuilder();
        if ((setFlags & 1) == 0) {
            missing.append(" baseAddress");
        }
        if ((setFlags & 2) == 0) {
            missing.append(" size");
        }
        if (name == null) {
            missing.append(" name");
        }
        throw new IllegalStateException(p_2.a("Missing required properties:", missing));
    }

    /**
     * value is unboxed by writeInt, so a null Integer throws NullPointerException.
     */
    public static void writeIdAndValue(Parcel parcel, int id, Integer value) {
        parcel.writeInt(id);
        parcel.writeInt(value);
    }
}
