/*
 * A stateless RxJava Function, shared through a single instance, that casts each input to List. It
 * returns whatever SkinCare3RecommendationHandler.b(List) produces for that list.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ListToResultFunction implements Function
{
    private static final ListToResultFunction instance = new ListToResultFunction();

    private ListToResultFunction()
    {
    }

    public static Function getInstance()
    {
        return instance;
    }

    @Override
    public Object apply(Object list)
        throws Exception
    {
        return SkinCare3RecommendationHandler.b((List) list);
    }
}
