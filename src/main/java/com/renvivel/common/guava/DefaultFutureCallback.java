/*
 * Callback defaults: success and finish do nothing, and a failure is logged at debug level.
 */
package com.renvivel.common.guava;

import com.renvivel.common.utility.Log;
import com.google.common.util.concurrent.FutureCallback;

public class DefaultFutureCallback<V> implements FinishableCallback<V>
{
    @Override
    public void onSuccess(V result)
    {
    }

    @Override
    public void onFailure(Throwable t)
    {
        Log.d("DefaultFutureCallback", "onFailure", t);
    }

    @Override
    public void onFinish()
    {
    }

    public final FutureCallback<V> promote()
    {
        // The adapter makes onFinish run after either outcome, even when the callback is
        // registered through plain Futures.addCallback.
        return new FutureCallbacks.FinishingCallbackAdapter<>(this);
    }
}
