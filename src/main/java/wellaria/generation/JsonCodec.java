/*
 * Holds one shared Gson instance and parses stored JSON text into WellaRiaGenerationContext when
 * rows are mapped.
 */
package wellaria.generation;

import com.google.gson.Gson;

import wellaria.context.WellaRiaGenerationContext;

import org.jetbrains.annotations.NotNull;

public final class JsonCodec {

    @NotNull
    public static final JsonCodec INSTANCE = new JsonCodec();
    @NotNull
    public static final Gson gson = new Gson();

    private JsonCodec() {
    }

    // Returns null for a null string or JSON that can't be parsed.
    public static WellaRiaGenerationContext decode(String string) {
        if (string == null) {
            return null;
        }
        try {
            // Every Throwable is caught, so a single bad stored value can't abort a whole query.
            return gson.fromJson(string, WellaRiaGenerationContext.class);
        } catch (Throwable t) {
            return null;
        }
    }
}
