package com.renvivel.common.downloader;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

// Cancels the pending parts future when the final future has been cancelled.
public final class CancelPropagationListener implements FutureCallback {
    public com.google.common.util.concurrent.d_2 future;
    public ListenableFuture<?> pending;

    @Override
    public void onSuccess(Object ignored) {
        // Ignore
    }

    @Override
    public void onFailure(Throwable t) {
        // Other failures leave pending alone; an interrupt is requested only if the thread running
        // this callback is itself interrupted.
        if (future.isCancelled()) {
            final boolean interrupted = Thread.currentThread().isInterrupted();
            pending.cancel(interrupted);
        }
    }
}
