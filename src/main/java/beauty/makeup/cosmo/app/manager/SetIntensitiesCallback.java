package beauty.makeup.cosmo.app.manager;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.VtoApplier;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.ApplyCallback]. */
public final class SetIntensitiesCallback implements VtoApplier.ApplyCallback {
    /**
     * Resumed once by either callback; a second resume throws from SafeContinuation.
     */
    public final Continuation<Bitmap> continuation;

    public SetIntensitiesCallback(Continuation<Bitmap> continuation) {
        this.continuation = continuation;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        Result.Companion companion = Result.Companion;
        // Every failure surfaces as IllegalStateException; the library throwable, which may be
        // null, becomes its cause.
        Object result = Result.constructor_impl(ResultKt.createFailure(new IllegalStateException(androidx.constraintlayout.motion.widget.e_2.a("setIntensities didn't work!", throwable != null ? throwable.getMessage() : null), throwable)));
        this.continuation.resumeWith(result);
    }
    @Override
    public final void onSuccess(Bitmap bitmap) {
        this.continuation.resumeWith(Result.constructor_impl(bitmap));
    }
}
