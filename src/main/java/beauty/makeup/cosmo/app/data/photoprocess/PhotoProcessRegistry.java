/*
 * Single injected holder of an insertion-ordered map from a triple of strings to an AppliedFilter,
 * which callers read and change directly.
 */
package beauty.makeup.cosmo.app.data.photoprocess;

import java.util.LinkedHashMap;

import kotlin.Triple;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@Singleton
public final class PhotoProcessRegistry {
    @NotNull
    public final LinkedHashMap<Triple<String, String, String>, AppliedFilter> entries = new LinkedHashMap<>();

    @Inject
    public PhotoProcessRegistry() {
    }
}
