/*
 * Runnable bound to an ID list and a writable database; deleteLooksByServerResponse runs it inside
 * a transaction so removeLooksFromDb deletes cache files, metadata rows and stored timestamps for
 * each ID.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class NailLookHandler$$Lambda$28 implements Runnable {
  private final List a;
  private final SQLiteDatabase b;

  private NailLookHandler$$Lambda$28(List list, SQLiteDatabase database) {
    this.a = list;
    this.b = database;
  }

  public static Runnable a(List list, SQLiteDatabase database) {
    return new NailLookHandler$$Lambda$28(list, database);
  }

  @Override
  public void run() {
    NailLookHandler.removeLooksFromDb(this.a, this.b);
  }
}
