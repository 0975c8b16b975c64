/*
 * Runnable that defers LookHandler.deleteLooksInDb until it is run, keeping the List and
 * SQLiteDatabase it was created with.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final /* synthetic */ class LookHandler$$Lambda$56 implements Runnable {
    private final List arg$1;
    private final SQLiteDatabase arg$2;

    /**
     * Both references are stored as given and passed on to deleteLooksInDb in the same order.
     */
    private LookHandler$$Lambda$56(List list, SQLiteDatabase sQLiteDatabase) {
        this.arg$1 = list;
        this.arg$2 = sQLiteDatabase;
    }

    public static Runnable lambdaFactory$(List list, SQLiteDatabase sQLiteDatabase) {
        return new LookHandler$$Lambda$56(list, sQLiteDatabase);
    }

    @Override
    public void run() {
        LookHandler.deleteLooksInDb(this.arg$1, this.arg$2);
    }
}
