package wellaria.generation;

import com.google.gson.Gson;

import wellaria.WellaRiaGenerationContext;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

/**
 * The single Gson is shared by every decode, which Gson allows across threads.
 */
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
        Object result;
        // Any Throwable from parsing is caught, so a bad row yields null instead of failing the
        // whole read.
        try {
            result = Result.constructor_impl((WellaRiaGenerationContext) gson.e(WellaRiaGenerationContext.class, string));
        } catch (Throwable t) {
            result = Result.constructor_impl(ResultKt.createFailure(t));
        }
        return (WellaRiaGenerationContext) (Result.isFailure_impl(result) ? null : result);
    }
}
