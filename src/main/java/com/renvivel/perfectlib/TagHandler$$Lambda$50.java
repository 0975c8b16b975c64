/*
 * Bundles seven arguments into a Runnable whose run forwards them to
 * TagHandler.insertTagsIntoDatabase: a collection, a SQLite database, a tag type, three lists and
 * an iterable.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.List;

final class TagHandler$$Lambda$50 implements Runnable {
    private final Collection collection;
    private final SQLiteDatabase database;
    private final TagHandler.Type type;
    private final List firstList;
    private final Iterable iterable;
    private final List secondList;
    private final List thirdList;

    private TagHandler$$Lambda$50(Collection collection, SQLiteDatabase database, TagHandler.Type type, List firstList, Iterable iterable, List secondList, List thirdList) {
        this.collection = collection;
        this.database = database;
        this.type = type;
        this.firstList = firstList;
        this.iterable = iterable;
        this.secondList = secondList;
        this.thirdList = thirdList;
    }

    public static Runnable create(Collection collection, SQLiteDatabase database, TagHandler.Type type, List firstList, Iterable iterable, List secondList, List thirdList) {
        return new TagHandler$$Lambda$50(collection, database, type, firstList, iterable, secondList, thirdList);
    }

    @Override
    public final void run() {
        // Arguments keep constructor order, with the iterable between firstList and secondList, so
        // create's callers must match that position. The fields hold the references passed in
        // rather than copies, so changes made to those lists before run are visible to the insert.
        TagHandler.insertTagsIntoDatabase(this.collection, this.database, this.type, this.firstList, this.iterable, this.secondList, this.thirdList);
    }
}
