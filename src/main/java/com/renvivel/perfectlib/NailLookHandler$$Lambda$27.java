/*
 * Guava Predicate bound to a list of server GUIDs; it keeps a local look ID only when notContains
 * reports it absent, marking that ID for deletion.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.List;

final class NailLookHandler$$Lambda$27 implements Predicate {
  private final List a;

  private NailLookHandler$$Lambda$27(List list) {
    this.a = list;
  }

  public static Predicate a(List list) {
    return new NailLookHandler$$Lambda$27(list);
  }

  @Override
  public boolean apply(Object obj) {
    return NailLookHandler.notContains(this.a, (String) obj);
  }
}
