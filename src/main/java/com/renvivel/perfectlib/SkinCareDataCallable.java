/*
 * A Callable that defers SkinCare3RecommendationHandler.a(data, key), using a
 * SkinCareRecommendationData and a key captured at creation. call() returns the result as Object
 * and lets exceptions pass to the caller.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkinCareDataCallable implements Callable
{
    private final SkinCareRecommendationData data;
    private final String key;

    private SkinCareDataCallable(SkinCareRecommendationData data, String key)
    {
        this.data = data;
        this.key = key;
    }

    public static Callable create(SkinCareRecommendationData data, String key)
    {
        return new SkinCareDataCallable(data, key);
    }

    @Override
    public Object call()
        throws Exception
    {
        return SkinCare3RecommendationHandler.a(data, key);
    }
}
