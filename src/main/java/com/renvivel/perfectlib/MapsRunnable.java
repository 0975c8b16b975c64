/*
 * An RxJava Action that holds two maps, a list and an h_2 instance. When run, it passes all four
 * to SkinCare3RecommendationHandler.a in that order.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

import java.util.List;
import java.util.Map;

final class MapsRunnable implements Action
{
    private final Map map;
    private final Map otherMap;
    private final List list;
    private final com.google.common.collect.h_2 multimap;

    private MapsRunnable(Map map, Map otherMap, List list, com.google.common.collect.h_2 multimap)
    {
        this.map = map;
        this.otherMap = otherMap;
        this.list = list;
        this.multimap = multimap;
    }

    public static Action create(Map map, Map otherMap, List list, com.google.common.collect.h_2 multimap)
    {
        return new MapsRunnable(map, otherMap, list, multimap);
    }

    @Override
    public void run()
        throws Exception
    {
        // Argument order matters here. map and otherMap share a type, so swapping them at create
        // would compile but change what a receives.
        SkinCare3RecommendationHandler.a(map, otherMap, list, multimap);
    }
}
