/*
 * Bridges the applier's apply callback to a Kotlin coroutine: onSuccess resumes the waiting
 * continuation with the bitmap, and onFailure resumes it with a failure so the awaiting call
 * throws.
 */
package beauty.makeup.cosmo.app.manager;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.VtoApplier;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.ApplyCallback]. */
public final class ApplyEffectBitmapCallback implements VtoApplier.ApplyCallback {
    public final Continuation<Bitmap> continuation;

    public ApplyEffectBitmapCallback(Continuation<Bitmap> continuation) {
        this.continuation = continuation;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        // Wraps the cause in an IllegalStateException; when throwable is null the message ends in
        // the text null, e.g. "applyEffect didn't work! null".
        Object result = ResultKt.createFailure(new IllegalStateException("applyEffect didn't work! " + (throwable != null ? throwable.getMessage() : null), throwable));
        this.continuation.resumeWith(result);
    }
    @Override
    public final void onSuccess(Bitmap bitmap) {
        // A plain value passed to resumeWith counts as a successful Result, so the awaiting call
        // returns this bitmap.
        this.continuation.resumeWith(bitmap);
    }
}
