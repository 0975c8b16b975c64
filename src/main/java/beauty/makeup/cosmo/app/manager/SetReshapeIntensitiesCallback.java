/*
 * Adapts the applier's callback for setting reshape intensities to a coroutine, resuming with the
 * resulting bitmap or making the awaiting call throw.
 */
package beauty.makeup.cosmo.app.manager;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.VtoApplier;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.ApplyCallback]. */
public final class SetReshapeIntensitiesCallback implements VtoApplier.ApplyCallback {
    public final Continuation<Bitmap> continuation;

    public SetReshapeIntensitiesCallback(Continuation<Bitmap> continuation) {
        this.continuation = continuation;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        // The message is fixed text, and the throwable is kept only as the cause.
        Object result = ResultKt.createFailure(new IllegalStateException("setReshapeIntensities didn't work!", throwable));
        this.continuation.resumeWith(result);
    }
    @Override
    public final void onSuccess(Bitmap bitmap) {
        // A plain value given to resumeWith counts as success.
        this.continuation.resumeWith(bitmap);
    }
}
