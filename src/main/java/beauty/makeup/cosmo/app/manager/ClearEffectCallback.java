/*
 * Turns the clear-effect callback into a coroutine result: the bitmap on success, or an
 * IllegalStateException that the awaiting call throws.
 */
package beauty.makeup.cosmo.app.manager;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.VtoApplier;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.ApplyCallback]. */
public final class ClearEffectCallback implements VtoApplier.ApplyCallback {
    public final Continuation<Bitmap> continuation;

    public ClearEffectCallback(Continuation<Bitmap> continuation) {
        this.continuation = continuation;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        // Only the fixed text forms the message; read the cause to see why clearing failed.
        Object result = ResultKt.createFailure(new IllegalStateException("clearEffect didn't work!", throwable));
        this.continuation.resumeWith(result);
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        // A plain value given to resumeWith counts as success.
        this.continuation.resumeWith(bitmap);
    }
}
