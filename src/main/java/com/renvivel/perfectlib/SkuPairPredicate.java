/*
 * Stateless shared RxJava predicate that keeps an android Pair only when SkuHandler.isValidSkuPair
 * returns true for it.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Predicate;

final class SkuPairPredicate implements Predicate { 
  private static final SkuPairPredicate INSTANCE = new SkuPairPredicate();
  public static Predicate get() { return SkuPairPredicate.INSTANCE; }
  private SkuPairPredicate() {}
  @Override public final boolean test(Object pair) { return SkuHandler.isValidSkuPair((Pair)pair); }
  
}
