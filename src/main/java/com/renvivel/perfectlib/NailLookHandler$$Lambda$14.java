/*
 * Callable bound to one handler; getList runs it on the io scheduler to get the look GUID list
 * from stored JSON or, when none is stored, from the database.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class NailLookHandler$$Lambda$14 implements Callable {
  private final NailLookHandler a;

  private NailLookHandler$$Lambda$14(NailLookHandler handler) {
    this.a = handler;
  }

  public static Callable a(NailLookHandler handler) {
    return new NailLookHandler$$Lambda$14(handler);
  }

  @Override
  public Object call() {
    return NailLookHandler.loadLooks(this.a);
  }
}
