package com.renvivel.common.guava;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.b_2;
import com.google.common.util.concurrent.t_2;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/**
 * Wraps a ListenableFuture so transformations can be chained.
 */
public final class ChainableFuture<V> extends t_2.a_2<V>
{
    public ChainableFuture(ListenableFuture future)
    {
        super(future);
    }

    /**
     * An existing ChainableFuture is returned as is, so wrapping twice adds no layer.
     */
    public static <V> ChainableFuture<V> wrap(ListenableFuture<V> future)
    {
        if (future instanceof ChainableFuture)
        {
            return (ChainableFuture) future;
        }
        else
        {
            return new ChainableFuture<>(future);
        }
    }

    /**
     * The result is wrapped again so further map and flatMap calls can follow.
     */
    public final <O> ChainableFuture<O> map(Function<? super V, ? extends O> function)
    {
        final Executor executor = MoreExecutors.directExecutor();
        final ListenableFuture<O> future = b_2.i(b, function, executor);
        return wrap(future);
    }

    /**
     * Like map, but the function returns a ListenableFuture, and the chain continues from that
     * future's result.
     */
    public final <O> ChainableFuture<O> flatMap(AsyncFunction<? super V, ? extends O> function)
    {
        final Executor executor = MoreExecutors.directExecutor();
        final ListenableFuture<O> future = b_2.j(b, function, executor);
        return wrap(future);
    }
}
