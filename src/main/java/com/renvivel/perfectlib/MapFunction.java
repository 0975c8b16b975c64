/*
 * An RxJava Function that pairs a Map fixed at creation with each incoming Map. It returns the
 * result of SkinCare3RecommendationHandler.a(map, incoming), in that argument order.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;

final class MapFunction implements Function
{
    private final Map map;

    private MapFunction(Map map)
    {
        this.map = map;
    }

    public static Function create(Map map)
    {
        return new MapFunction(map);
    }

    @Override
    public Object apply(Object otherMap)
        throws Exception
    {
        return SkinCare3RecommendationHandler.a(map, (Map) otherMap);
    }
}
