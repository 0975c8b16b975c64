package beauty.makeup.cosmo.app.ui.cosplay.steps.history;

import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts newest first: second is compared against first, so larger start times come earlier. A
 * null start time counts as 0, so those results sort last.
 */
public final class StartTimeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Long secondStart = ((CosplayResult) second).getCosplayResult().getStartTime();
        long firstStartTime = 0;
        long secondStartTime = secondStart != null ? secondStart.longValue() : 0L;
        Long firstStart = ((CosplayResult) first).getCosplayResult().getStartTime();
        if (firstStart != null) {
            firstStartTime = firstStart.longValue();
        }
        return ComparisonsKt.compareValues(Long.valueOf(secondStartTime), Long.valueOf(firstStartTime));
    }
}
