/*
 * Callback with a step that the FutureCallbacks adapter runs after success or failure.
 */
package com.renvivel.common.guava;

import com.google.common.util.concurrent.FutureCallback;

public interface FinishableCallback<V> extends FutureCallback<V>
{
    void onFinish();
}
