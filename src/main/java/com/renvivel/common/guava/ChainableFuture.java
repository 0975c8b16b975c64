/*
 * Wraps a ListenableFuture so that transforms can be chained fluently, with each step returning
 * another ChainableFuture.
 */
package com.renvivel.common.guava;

import com.google.common.util.concurrent.Futures;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class ChainableFuture<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V>
{
    public ChainableFuture(ListenableFuture<V> future)
    {
        super(future);
    }

    public static <V> ChainableFuture<V> wrap(ListenableFuture<V> future)
    {
        if (future instanceof ChainableFuture)
        {
            // A future that is already wrapped is returned as is, so chaining never nests
            // wrappers.
            return (ChainableFuture) future;
        }
        else
        {
            return new ChainableFuture<>(future);
        }
    }

    public final <O> ChainableFuture<O> map(Function<? super V, ? extends O> function)
    {
        // With the direct executor, the function runs on the thread that completes the input
        // future, or on the caller's thread if the input is already done. A slow function
        // therefore holds up that thread.
        final Executor executor = MoreExecutors.directExecutor();
        // A failure of the input is passed to the result without calling the function, and an
        // exception thrown by the function fails the result.
        final ListenableFuture<O> future = Futures.transform(delegate(), function, executor);
        return wrap(future);
    }

    public final <O> ChainableFuture<O> flatMap(AsyncFunction<? super V, ? extends O> function)
    {
        final Executor executor = MoreExecutors.directExecutor();
        // The function returns a future, and that future's outcome becomes the result of this
        // step.
        final ListenableFuture<O> future = Futures.transformAsync(delegate(), function, executor);
        return wrap(future);
    }
}
