package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingRunnable;

/**
 * Holds no state, so one shared instance calls the no-argument d each time it runs.
 */
final class ResetRunnable implements ThrowingRunnable
{
    private static final ResetRunnable instance = new ResetRunnable();

    private ResetRunnable()
    {
    }

    public static ThrowingRunnable getInstance()
    {
        return instance;
    }

    @Override
    public void run()
        throws Exception
    {
        SkinCare3RecommendationHandler.d();
    }
}
