/*
 * Adapts the applier's reshape-intensities callback to a coroutine that returns a map from reshape
 * effect to intensity. A reported failure is logged and becomes an empty map. A success that
 * carries a null map instead becomes an IllegalStateException thrown at the awaiting call.
 */
package beauty.makeup.cosmo.app.manager;

import com.renvivel.perfectlib.ReshapeEffect;
import com.renvivel.perfectlib.VtoApplier;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.ReshapeIntensitiesCallback]. */
public final class ReshapeIntensitiesCallback implements VtoApplier.ReshapeIntensitiesCallback {
    public final Continuation<Map<ReshapeEffect, Integer>> continuation;

    public ReshapeIntensitiesCallback(Continuation<Map<ReshapeEffect, Integer>> continuation) {
        this.continuation = continuation;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        // Logged before resuming, so the error is still recorded even though the caller only sees
        // an empty map.
        beauty.makeup.cosmo.app.core.ErrorLogger.logThrowable(throwable);
        Object result = MapsKt.emptyMap();
        this.continuation.resumeWith(result);
    }
    @Override
    public final void onSuccess(Map<ReshapeEffect, Integer> map) {
        Continuation<Map<ReshapeEffect, Integer>> continuation = this.continuation;
        if (map != null) {
            Object result = map;
            continuation.resumeWith(result);
        }
        else {
            // Here null is treated as an error rather than mapped to an empty map, so callers get
            // a non-null map on every successful return.
            Object result = ResultKt.createFailure(new IllegalStateException("Reshape intensities are null!"));
            continuation.resumeWith(result);
        }
    }
}
