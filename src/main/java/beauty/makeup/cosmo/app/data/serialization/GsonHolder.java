/*
 * Holds one default-configured Gson, built at class initialization and shared by every caller.
 */
package beauty.makeup.cosmo.app.data.serialization;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public final class GsonHolder {
    @NotNull
    public static final Gson gson;

    static {
        gson = new Gson();
    }
}
