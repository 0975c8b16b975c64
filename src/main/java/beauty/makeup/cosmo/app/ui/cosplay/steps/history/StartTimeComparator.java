package beauty.makeup.cosmo.app.ui.cosplay.steps.history;

import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts newest first: t2 is compared against t, so larger start times come earlier. A null start
 * time counts as 0, so those results sort last.
 */
public final class StartTimeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        Long startTime = ((CosplayResult) t2).getCosplayResult().getStartTime();
        long j = 0;
        long longValue = startTime != null ? startTime.longValue() : 0L;
        Long startTime2 = ((CosplayResult) t).getCosplayResult().getStartTime();
        if (startTime2 != null) {
            j = startTime2.longValue();
        }
        return ComparisonsKt.compareValues(Long.valueOf(longValue), Long.valueOf(j));
    }
}
