/*
 * RxJava function that binds one SkuSet, fixed at creation, to each incoming android Pair and
 * returns what SkuHandler.createSkuSetInfo builds from the two.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final class CreateSkuSetInfoFunction implements Function {
  private final com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet skuSet;
  public static Function create(final com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet skuSet) { return new CreateSkuSetInfoFunction(skuSet); }
  private CreateSkuSetInfoFunction(final com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet skuSet) { super(); this.skuSet = skuSet; }
  /**
   * Input that is not a Pair throws ClassCastException.
   */
  @Override public final Object apply(Object o) { return SkuHandler.createSkuSetInfo(skuSet, (Pair)o); }
  
}
