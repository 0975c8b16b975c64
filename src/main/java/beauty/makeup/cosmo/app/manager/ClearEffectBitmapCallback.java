/*
 * Adapts the applier's callback for clearing an effect to a coroutine, resuming with the returned
 * bitmap or with an IllegalStateException failure.
 */
package beauty.makeup.cosmo.app.manager;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.VtoApplier;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.ApplyCallback]. */
public final class ClearEffectBitmapCallback implements VtoApplier.ApplyCallback {
    public final Continuation<Bitmap> continuation;

    public ClearEffectBitmapCallback(Continuation<Bitmap> continuation) {
        this.continuation = continuation;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        // The cause is attached, but unlike the apply callbacks its message is not copied into the
        // new exception's message.
        Object result = ResultKt.createFailure(new IllegalStateException("clearEffect didn't work!", throwable));
        this.continuation.resumeWith(result);
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        // A plain value given to resumeWith counts as success.
        this.continuation.resumeWith(bitmap);
    }
}
