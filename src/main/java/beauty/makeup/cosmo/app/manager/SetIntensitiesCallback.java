/*
 * Adapts the applier's callback for setting intensities to a coroutine, resuming with the updated
 * bitmap or with an IllegalStateException failure.
 */
package beauty.makeup.cosmo.app.manager;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.VtoApplier;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.ApplyCallback]. */
public final class SetIntensitiesCallback implements VtoApplier.ApplyCallback {
    public final Continuation<Bitmap> continuation;

    public SetIntensitiesCallback(Continuation<Bitmap> continuation) {
        this.continuation = continuation;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        // The cause's message is appended right after the exclamation mark with no space; a null
        // throwable appends the text null.
        Object result = ResultKt.createFailure(new IllegalStateException("setIntensities didn't work!" + (throwable != null ? throwable.getMessage() : null), throwable));
        this.continuation.resumeWith(result);
    }
    @Override
    public final void onSuccess(Bitmap bitmap) {
        // A plain value given to resumeWith counts as success.
        this.continuation.resumeWith(bitmap);
    }
}
