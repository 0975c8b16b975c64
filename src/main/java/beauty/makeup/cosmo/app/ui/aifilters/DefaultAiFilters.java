/*
 * Exposes a fixed list of two filter id strings as a public static constant.
 */
package beauty.makeup.cosmo.app.ui.aifilters;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class DefaultAiFilters {
    @NotNull()
    public static final java.util.List<java.lang.String> filterIds = CollectionsKt.listOf(new String[]{"he_curly_delta_f", "haircut_m"});
}
