/*
 * Packages a collection and a SQLite database into a Runnable whose run hands both, unchanged and
 * in that order, to TagHandler.collectAndDeleteTagImages. The private constructor leaves create as
 * the only way to build one.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;

final class TagHandler$$Lambda$46 implements Runnable {
    private final Collection collection;
    private final SQLiteDatabase database;

    private TagHandler$$Lambda$46(Collection collection, SQLiteDatabase database) {
        this.collection = collection;
        this.database = database;
    }

    public static Runnable create(Collection collection, SQLiteDatabase database) {
        return new TagHandler$$Lambda$46(collection, database);
    }

    @Override
    public final void run() {
        TagHandler.collectAndDeleteTagImages(this.collection, this.database);
    }
}
