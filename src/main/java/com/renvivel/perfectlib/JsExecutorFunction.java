/*
 * An RxJava Function that passes each incoming String, together with the JsExecutor fixed at
 * creation, to SkinCare3RecommendationHandler.a and returns its result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class JsExecutorFunction implements Function
{
    private final JsExecutor executor;

    private JsExecutorFunction(JsExecutor executor)
    {
        this.executor = executor;
    }

    public static Function create(JsExecutor executor)
    {
        return new JsExecutorFunction(executor);
    }

    @Override
    public Object apply(Object value)
        throws Exception
    {
        return SkinCare3RecommendationHandler.a(executor, (String) value);
    }
}
