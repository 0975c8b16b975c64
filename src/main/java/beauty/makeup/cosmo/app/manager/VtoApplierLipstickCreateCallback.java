/*
 * Completes a coroutine that waits for a VtoApplier. On success it publishes the new applier
 * through the static VtoManager.applier field before resuming.
 */
package beauty.makeup.cosmo.app.manager;

import com.renvivel.perfectlib.VtoApplier;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result of [VtoApplier.CreateCallback]. */
public final class VtoApplierLipstickCreateCallback implements VtoApplier.CreateCallback {
    public final Continuation<VtoApplier> continuation;

    public VtoApplierLipstickCreateCallback(Continuation<VtoApplier> continuation) {
        this.continuation = continuation;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        Object result = ResultKt.createFailure(new IllegalStateException("VtoApplier cannot be created", throwable));
        this.continuation.resumeWith(result);
    }

    @Override
    public final void onSuccess(VtoApplier applier) {
        Continuation<VtoApplier> continuation = this.continuation;
        if (applier != null) {
            // Assigned before resumeWith, so code that continues after the await already sees this
            // applier in VtoManager; on the null path the field keeps its previous value.
            VtoManager.applier = applier;
            // Calls setLipstickTransition with the arguments 400 and -1 on each applier this
            // callback receives, before the awaiting code can use it.
            applier.setLipstickTransition(400, -1);
            Object result = applier;
            continuation.resumeWith(result);
        }
        else {
            // A success that carries no applier is reported to the caller as a failure, like
            // onFailure.
            Object result = ResultKt.createFailure(new IllegalStateException("VtoApplier is null"));
            continuation.resumeWith(result);
        }
    }
}
