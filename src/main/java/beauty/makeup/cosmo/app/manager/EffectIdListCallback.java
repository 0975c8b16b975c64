/*
 * Turns the applier's effect-id callback into a coroutine result that never fails: a reported
 * failure and a null list both resume the continuation with an empty list.
 */
package beauty.makeup.cosmo.app.manager;

import com.renvivel.perfectlib.EffectId;
import com.renvivel.perfectlib.VtoApplier;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.EffectIdCallback]. */
public final class EffectIdListCallback implements VtoApplier.EffectIdCallback {
    public final Continuation<List<EffectId>> continuation;

    public EffectIdListCallback(Continuation<List<EffectId>> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // The throwable is dropped, so a caller cannot tell a failed lookup from one that found no
        // effects.
        Object result = CollectionsKt.emptyList();
        this.continuation.resumeWith(result);
    }

    @Override
    public final void onSuccess(List<EffectId> list) {
        // A non-null list is passed through as the same object.
        Object result = list == null ? CollectionsKt.emptyList() : list;
        this.continuation.resumeWith(result);
    }
}
