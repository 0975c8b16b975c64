/*
 * Runnable that bundles six values: two Maps, an SQLiteDatabase, two Lists and an h_2 collection.
 * On run it passes them to SkinCare3RecommendationHandler.writeToDatabase, so the write can be
 * handed to anything that runs a Runnable.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Map;

final class SkinCare3RecommendationHandler$$Lambda$31 implements Runnable {
    private final Map arg$1;
    /**
     * run passes the same handle that the factory captured, not a fresh one.
     */
    private final SQLiteDatabase arg$2;
    private final List arg$3;
    private final List arg$4;
    private final Map arg$5;
    private final com.google.common.collect.h_2 arg$6;

    private SkinCare3RecommendationHandler$$Lambda$31(Map map, SQLiteDatabase database, List list, List otherList, Map otherMap, com.google.common.collect.h_2 collection) {
        this.arg$1 = map;
        this.arg$2 = database;
        this.arg$3 = list;
        this.arg$4 = otherList;
        this.arg$5 = otherMap;
        this.arg$6 = collection;
    }

    public static Runnable lambdaFactory$(Map map, SQLiteDatabase database, List list, List otherList, Map otherMap, com.google.common.collect.h_2 collection) {
        return new SkinCare3RecommendationHandler$$Lambda$31(map, database, list, otherList, otherMap, collection);
    }

    @Override
    public void run() {
        // Two raw Maps and two raw Lists travel side by side, so the compiler cannot catch a
        // swapped pair; the order must match writeToDatabase.
        SkinCare3RecommendationHandler.writeToDatabase(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6);
    }
}
