/*
 * A shared, stateless RxJava Action whose run() calls the no-argument
 * SkinCare3RecommendationHandler.d(). Any exception it throws passes out of run().
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class ResetRunnable implements Action
{
    private static final ResetRunnable instance = new ResetRunnable();

    private ResetRunnable()
    {
    }

    public static Action getInstance()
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
