/*
 * Delays a call to SkinCare3RecommendationHandler.a, with a collection and SQLiteDatabase fixed at
 * creation, until run() is invoked. The pair can then go to any thread or executor that takes a
 * plain Runnable.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;

final class CollectionWriteRunnable implements Runnable
{
    private final Collection collection;
    private final SQLiteDatabase database;

    private CollectionWriteRunnable(Collection collection, SQLiteDatabase database)
    {
        this.collection = collection;
        this.database = database;
    }

    public static Runnable create(Collection collection, SQLiteDatabase database)
    {
        return new CollectionWriteRunnable(collection, database);
    }

    @Override
    public void run()
    {
        SkinCare3RecommendationHandler.a(collection, database);
    }
}
