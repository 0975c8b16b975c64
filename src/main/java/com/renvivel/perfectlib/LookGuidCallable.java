/*
 * Callable that defers MakeupCamInternal.loadLook for the look GUID captured at creation, so the
 * load runs only when, and each time, call is invoked.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class LookGuidCallable implements Callable
{
    private final String lookGuid;

    private LookGuidCallable(String lookGuid)
    {
        this.lookGuid = lookGuid;
    }

    public static Callable create(String lookGuid)
    {
        return new LookGuidCallable(lookGuid);
    }

    @Override
    public final Object call()
    {
        return MakeupCamInternal.loadLook(lookGuid);
    }
}
