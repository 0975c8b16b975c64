/*
 * Base for callbacks that need no finish step: onFinish is final and empty, so subclasses only
 * supply onSuccess and onFailure.
 */
package com.renvivel.common.guava;

public abstract class BaseFinishableCallback<V> implements FinishableCallback<V>
{
    public BaseFinishableCallback()
    {
        new ConstructorGuard();
    }

    @Override
    public final void onFinish()
    {

    }

    public static final class ConstructorGuard extends RuntimeException
    {
        private ConstructorGuard()
        {
        }
    }
}
