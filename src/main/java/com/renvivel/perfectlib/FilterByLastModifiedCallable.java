/*
 * Callable that holds an Iterable and an SQLiteDatabase and returns
 * ApplyEffectUtility.filterByLastModified for them when call() runs.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

final class FilterByLastModifiedCallable implements Callable {
    private final Iterable iterable;
    private final SQLiteDatabase database;
    public static Callable create(Iterable iterable, SQLiteDatabase database) {
        return new FilterByLastModifiedCallable(iterable, database);
    }
    @Override
    public Object call() {
        // The database is only used when call() runs, so it must still be usable at that point and
        // not just when create() was called.
        return ApplyEffectUtility.filterByLastModified(this.iterable, this.database);
    }
    private FilterByLastModifiedCallable(Iterable iterable, SQLiteDatabase database) {
        this.iterable = iterable;
        this.database = database;
    }
}
