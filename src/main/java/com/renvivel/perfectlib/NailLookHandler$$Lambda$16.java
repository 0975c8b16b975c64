/*
 * Shared, stateless Predicate passing only present Optionals, so getList drops GUIDs whose
 * metadata lookup came back empty before the values are unwrapped.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Predicate;

final class NailLookHandler$$Lambda$16 implements Predicate {
  private static final NailLookHandler$$Lambda$16 a = new NailLookHandler$$Lambda$16();

  public static Predicate a() {
    return a;
  }

  private NailLookHandler$$Lambda$16() {
  }

  @Override
  public boolean test(Object obj) {
    return ((Optional) obj).isPresent();
  }
}
