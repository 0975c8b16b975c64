/*
 * Helpers for Guava futures. They register callbacks so that a FinishableCallback also gets its
 * onFinish call, and they block for a result while rethrowing the original cause of a failure.
 */
package com.renvivel.common.guava;

import com.google.common.util.concurrent.Futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.common.util.concurrent.Uninterruptibles;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class FutureCallbacks
{
    public static <V> void addCallback(ListenableFuture<V> future,
                                       FutureCallback<V> callback, Executor executor)
    {
        // Without this wrap, Futures.addCallback would call only onSuccess or onFailure and never
        // onFinish.
        if (callback instanceof FinishableCallback)
        {
            // perform promotion for convenience
            callback = new FinishingCallbackAdapter<>((FinishableCallback<V>) callback);
        }

        Futures.addCallback(future, callback, executor);
    }

    public static <V> V getUnwrapped(Future<V> future)
    {
        try
        {
            // Waits through interrupts, then sets the thread's interrupt flag again before
            // returning. A cancelled future throws CancellationException, which is not caught
            // here.
            return Uninterruptibles.getUninterruptibly(future);
        }
        catch (ExecutionException executionException)
        {
            // rethrow the cause without wrapping it
            throw rethrow(executionException.getCause());
        }
    }

    /**
     * Throws any throwable, including a checked one, without declaring it. T is inferred as
     * RuntimeException at the call site and the cast is erased, so the original object is thrown.
     * The method never returns; its RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    public static final class FinishingCallbackAdapter<V> implements FutureCallback<V>
    {
        public final FinishableCallback<V> delegate;

        public FinishingCallbackAdapter(FinishableCallback<V> delegate)
        {
            Objects.requireNonNull(delegate);
            this.delegate = delegate;
        }

        @Override
        public final void onSuccess(V result)
        {
            final FinishableCallback<V> delegate = this.delegate;
            try
            {
                delegate.onSuccess(result);
            }
            finally
            {
                // Placed in finally so onFinish runs even when onSuccess throws. That exception
                // still propagates afterwards, unless onFinish throws one of its own.
                delegate.onFinish();
            }
        }

        @Override
        public final void onFailure(Throwable t)
        {
            final FinishableCallback<V> delegate = this.delegate;
            try
            {
                delegate.onFailure(t);
            }
            finally
            {
                delegate.onFinish();
            }
        }
    }
}
