/*
 * Bridges the applier's apply callback to a coroutine: a bitmap resumes the caller normally, and a
 * failure makes the awaiting call throw IllegalStateException.
 */
package beauty.makeup.cosmo.app.manager;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.VtoApplier;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.ApplyCallback]. */
public final class ApplyEffectCallback implements VtoApplier.ApplyCallback {
    public final Continuation<Bitmap> continuation;

    public ApplyEffectCallback(Continuation<Bitmap> continuation) {
        this.continuation = continuation;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        // Keeps the original throwable as the cause and copies its message into the new one; a
        // null throwable yields the text null at the end.
        Object result = ResultKt.createFailure(new IllegalStateException("applyEffect didn't work! " + (throwable != null ? throwable.getMessage() : null), throwable));
        this.continuation.resumeWith(result);
    }
    @Override
    public final void onSuccess(Bitmap bitmap) {
        // Passed as a plain value, which resumeWith treats as success.
        this.continuation.resumeWith(bitmap);
    }
}
