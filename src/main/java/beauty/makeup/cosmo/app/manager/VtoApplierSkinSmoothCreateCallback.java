/*
 * Completes a coroutine that waits for a VtoApplier, and also switches the given PhotoMakeup to
 * face-only skin smoothing. On success the applier is stored in the static VtoManager.applier and
 * then returned. On failure, or when the applier is null, the awaiting call throws
 * IllegalStateException.
 */
package beauty.makeup.cosmo.app.manager;

import com.renvivel.perfectlib.PhotoMakeup;
import com.renvivel.perfectlib.VtoApplier;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.CreateCallback]. */
public final class VtoApplierSkinSmoothCreateCallback implements VtoApplier.CreateCallback {
    public final Continuation<VtoApplier> continuation;
    /**
     * Held only for the face-only smoothing call in onSuccess; onFailure does not touch it.
     */
    public final PhotoMakeup photoMakeup;

    public VtoApplierSkinSmoothCreateCallback(PhotoMakeup photoMakeup, Continuation<VtoApplier> continuation) {
        this.photoMakeup = photoMakeup;
        this.continuation = continuation;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        Object result = ResultKt.createFailure(new IllegalStateException("VtoApplier cannot be created", throwable));
        this.continuation.resumeWith(result);
    }
    @Override
    public final void onSuccess(VtoApplier applier) {
        // Restrict skin smoothing to the face only
        photoMakeup.enableSkinSmoothFaceOnly(true, new NoOpSkinSmoothCallback());
        Continuation<VtoApplier> continuation = this.continuation;
        if (applier != null) {
            // Stored before resuming, so code after the await can read the applier from
            // VtoManager; the null path leaves the field unchanged.
            VtoManager.applier = applier;
            Object result = applier;
            continuation.resumeWith(result);
        }
        else {
            Object result = ResultKt.createFailure(new IllegalStateException("VtoApplier is null"));
            continuation.resumeWith(result);
        }
    }
}
